#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin copied the AAR/apklib files into target/aars/{main,test}.
# 1. unzips every AAR; puts its classes.jar (+ libs/*.jar) contents into
#    target/classes (main scope) or target/test-classes (test scope)
# 2. writes an aapt2 stable-ids file from the hand-written R.java
# 3. aapt2 compile + link: src/main/res and stubs/res (host) over all AAR res -> target/aapt/resources.apk
#    (package id 0x33), plus R.java for each AAR package (not for ours)
# 4. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
T=${2:-$BASE/target}
PKG=com.jd.lib.community
RJAVA=$BASE/src/main/java/com/jd/lib/community/R.java
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}

command -v "$AAPT2" >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aars/x" "$T/aapt" "$T/generated-sources/aapt-r" "$T/generated-sources/apklib"
mkdir -p "$T/aars/x" "$T/aapt/compiled" "$T/generated-sources/aapt-r" "$T/generated-sources/apklib" \
         "$T/classes" "$T/test-classes/com/android/tools"

# ---- 1. unzip AARs / apklibs ---------------------------------------------------------
LIB_PKGS=()
LIB_RES=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for f in "$T/aars/$scope"/*.aar "$T/aars/$scope"/*.apklib; do
    [ -e "$f" ] || continue
    d=$T/aars/x/$(basename "$f")
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
    [ -d "$d/src" ] && cp -r "$d/src/." "$T/generated-sources/apklib/"      # apklib = sources
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      LIB_PKGS+=("$p")
      LIB_RES+=("$d/res")
    fi
  done
done

# ---- 2. stable ids from R.java ----------------------------------------------------------
# R.java field names have '.' turned into '_' (styles): map back to the names in res/values.
{ grep -rhoE '<style[^>]* name="[^"]+"' "$BASE/src/main/res" 2>/dev/null | sed -E 's/.*name="([^"]+)"/style \1/' || true; } > "$T/aapt/res-names.txt"
awk -v pkg=$PKG '
  FNR == NR { real[$1 "/" gensub_dot($2)] = $2; next }
  /static final class/ { type = $5; next }
  type != "styleable" && /public static final int [A-Za-z0-9_]+ = -?[0-9]+;/ {
    name = $5; v = $7; sub(";", "", v); key = type "/" name
    if (key in real) name = real[key]
    printf "%s:%s/%s = 0x%08x\n", pkg, type, name, v
  }
  function gensub_dot(s) { gsub(/\./, "_", s); return s }
' "$T/aapt/res-names.txt" "$RJAVA" > "$T/aapt/stable-ids.txt"

# ---- 3. aapt2 compile + link --------------------------------------------------------------
i=0
OVERLAYS=()
for r in "${LIB_RES[@]}"; do
  i=$((i+1)); out=$T/aapt/compiled/lib$i.zip
  "$AAPT2" compile --dir "$r" -o "$out"
  OVERLAYS+=(-R "$out")
done
"$AAPT2" compile --dir "$BASE/stubs/res" -o "$T/aapt/compiled/host.zip"   # host (com.weltetia.common) resources
OVERLAYS+=(-R "$T/aapt/compiled/host.zip")
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$T/aapt/compiled/main.zip"
OVERLAYS+=(-R "$T/aapt/compiled/main.zip")    # last overlay wins: ours over the AARs'

LIB_PKGS+=(com.weltetia.common)
EXTRA=$(IFS=:; echo "${LIB_PKGS[*]}")
"$AAPT2" link -o "$T/aapt/resources.apk" \
  -I "$FRAMEWORK" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --package-id 0x33 --allow-reserved-package-id \
  --stable-ids "$T/aapt/stable-ids.txt" \
  --auto-add-overlay "${OVERLAYS[@]}" \
  --java "$T/generated-sources/aapt-r" --extra-packages "$EXTRA" \
  --emit-ids "$T/aapt/emitted-ids.txt"
# our R.java is hand-written and must win: drop aapt2's copy of it
mv "$T/generated-sources/aapt-r/com/jd/lib/community/R.java" "$T/aapt/R.generated.java.txt"

# ---- 4. Robolectric build-system properties --------------------------------------------------
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/aapt/resources.apk
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOF
