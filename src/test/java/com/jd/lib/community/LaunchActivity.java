package com.jd.lib.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.framework.json.JDJSON;
import com.jd.lib.community.server.ReplacementServer;
import com.jd.lib.community.show.bean.JShowShareDetail;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the start of the program. The host app starts this module's Activities with intents; here
 * Robolectric is the host. Its name doesn't match Surefire's default includes, so `mvn test` skips it.
 * System properties: activity (class name, short or full), extras ("k=v,k2=v2"; ints when numeric, strings when quoted '3001'; {server} is the
 * server's URL; share_project=SHOWID puts the server's jshowShare answer for that show),
 * steps (";"-separated: click:ID_OR_TEXT, type:ID=TEXT, refresh, scroll, back, follow),
 * png (a file to save a screenshot to; needs -Drobolectric.graphicsMode=NATIVE, x86 only),
 * pin (the signed-in user, community.loginPin; unset = signed out), grant (permissions the user granted, e.g.
 * "READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE"), media (files on the device, in the media store: "DCIM/a.png,DCIM/b.mp4";
 * ".mp4" a 5 s video, else a 160x120 image, 160x160 when the name holds "square"). Extras true/false are booleans.
 * Steps also: click:ID#N (the Nth child of view ID, e.g. a grid cell), result:k=v,... (RESULT_OK with these extras
 * for the Activity last followed outside this module; {sd} is external storage; {3001:1 3002:2} a HashMap<Long,Integer>).
 * A showing popup window is printed and clicked (its list rows by their text) before the screen.
 * scroll:PX scrolls lists by PX; wait:MS lets MS milliseconds pass (delayed tasks run); refresh pulls a PullToRefreshBase, or a *RefreshLayout when no view has setRefreshing; a shown dialog is printed and clicked first.
 * The replacement API server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivity {

    private Activity activity;
    private ReplacementServer server;
    private Intent outside;

    @Test
    public void launch() throws Exception {
        if (System.getProperty("pin") != null) System.setProperty("community.loginPin", System.getProperty("pin"));
        server = ReplacementServer.startAsGateway();
        System.out.println("== server " + server.url() + " pin=" + System.getProperty("community.loginPin", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass(System.getProperty("activity", "")));
        for (String kv : System.getProperty("extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            String k = kv.substring(0, eq), v = kv.substring(eq + 1).replace("{server}", server.url());
            if (k.equals("share_project")) intent.putExtra(k, shareProject(v));
            else if (v.matches("'.*'")) intent.putExtra(k, v.substring(1, v.length() - 1));
            else if (v.matches("-?\\d{1,9}")) intent.putExtra(k, Integer.parseInt(v));
            else if (v.matches("true|false")) intent.putExtra(k, Boolean.parseBoolean(v)); else intent.putExtra(k, v);
        }
        for (String p : System.getProperty("grant", "").split(",")) {
            if (!p.isEmpty()) Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + p);
        }
        for (String m : System.getProperty("media", "").split(",")) {
            if (!m.isEmpty()) System.out.println("== media " + DeviceMedia.add(m, 160, m.contains("square") ? 160 : 120));
        }
        start(intent);
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("== step " + step.trim());
            perform(step.trim());
            idle();
            show();
        }
        String png = System.getProperty("png", "");
        if (!png.isEmpty()) screenshot(png);
    }

    /** share_project=SHOWID: the share screens' Parcelable, read from the server's jshowShare answer for that show. */
    private JShowShareDetail shareProject(String showId) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/client.action?functionId=jshowShare").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"showId\":\"" + showId + "\"}").getBytes(StandardCharsets.UTF_8));
        return JDJSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JShowShareDetail.class);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        if (name.contains(".")) return (Class<? extends Activity>) Class.forName(name);
        for (String pkg : new String[]{"show.view.activity.", "pic.view.activity."}) {
            try {
                return (Class<? extends Activity>) Class.forName("com.jd.lib.community." + pkg + name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new ClassNotFoundException(name);
    }

    private void start(Intent intent) {
        System.out.println("== start " + describe(intent));
        activity = Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
        idle();
        show();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void perform(String step) {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("click:") && arg.contains("#")) {
            View v = find(activity.getWindow().getDecorView(), arg.substring(0, arg.indexOf('#')));
            if (!(v instanceof ViewGroup)) throw new IllegalArgumentException("no view group " + arg);
            ((ViewGroup) v).getChildAt(Integer.parseInt(arg.substring(arg.indexOf('#') + 1))).performClick();
        } else if (step.startsWith("click:")) {
            View v = dialog() != null ? find(dialog().getWindow().getDecorView(), arg) : null;
            if (v == null && popup() != null) v = find(popup().getContentView(), arg);
            if (v == null) v = find(activity.getWindow().getDecorView(), arg);
            if (v == null) throw new IllegalArgumentException("no view " + arg);
            if (v instanceof AbsListView) clickRow((AbsListView) v, arg); else v.performClick();
        } else if (step.startsWith("type:")) {
            String id = arg.substring(0, arg.indexOf('=')), text = arg.substring(arg.indexOf('=') + 1);
            View v = find(activity.getWindow().getDecorView(), id);
            if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + id);
            ((EditText) v).setText(text);
        } else if (step.equals("refresh")) {
            View v = findRefreshable(activity.getWindow().getDecorView());
            // a PullToRefreshBase's setRefreshing doesn't call its refresh listener: a finger pulls it too
            if (v instanceof PullToRefreshBase || v == null && (v = findPullable(activity.getWindow().getDecorView())) != null) {
                pull(v);
                return;
            }
            if (v == null) throw new IllegalArgumentException("nothing to refresh");
            try {
                v.getClass().getMethod("setRefreshing", boolean.class).invoke(v, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else if (step.equals("scroll")) {
            scrollToEnd(activity.getWindow().getDecorView());
        } else if (step.startsWith("scroll:")) {
            scrollBy(activity.getWindow().getDecorView(), Integer.parseInt(arg));
        } else if (step.startsWith("wait:")) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("follow")) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) throw new IllegalStateException("no Activity was started");
            if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.jd.lib.community.")) {
                start(next);
            } else {
                System.out.println("== outside this module: " + describe(next));
                outside = next;
            }
        } else if (step.startsWith("result:")) {
            Intent data = new Intent();
            for (String kv : arg.split(",")) {
                String k = kv.substring(0, kv.indexOf('=')), v = kv.substring(kv.indexOf('=') + 1)
                        .replace("{sd}", android.os.Environment.getExternalStorageDirectory().getPath());
                if (v.matches("-?\\d{1,9}")) data.putExtra(k, Integer.parseInt(v));
                else if (v.matches("true|false")) data.putExtra(k, Boolean.parseBoolean(v));
                else if (v.matches("\\{.*\\}")) data.putExtra(k, longIntMap(v)); else data.putExtra(k, v);
            }
            Shadows.shadowOf(activity).receiveResult(outside, Activity.RESULT_OK, data);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The first visible view whose id name is key, or the clickable view around the first visible text key. */
    private static View find(View root, String key) {
        View v = ScreenTestSupport.firstView(root, x -> hasIdName(x, key) || hasText(x, key));
        return v == null || hasIdName(v, key) ? v : clickableParent(v);
    }

    private static boolean hasIdName(View v, String key) {
        return v.getId() != View.NO_ID && key.equals(idName(v));
    }

    private static boolean hasText(View v, String text) {
        return v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    private static View clickableParent(View v) {
        View p = v;
        while (!p.isClickable() && p.getParent() instanceof View) p = (View) p.getParent();
        return p.isClickable() ? p : v;
    }

    /** The first visible view with a setRefreshing(boolean). */
    private static View findRefreshable(View root) {
        return ScreenTestSupport.firstView(root, v -> {
            try {
                v.getClass().getMethod("setRefreshing", boolean.class);
                return true;
            } catch (NoSuchMethodException e) {
                return false;
            }
        });
    }

    /** scroll:PX scrolls the visible lists by PX pixels (down when positive). */
    private static void scrollBy(View v, int px) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView) {
            v.scrollBy(0, px);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollBy(((ViewGroup) v).getChildAt(i), px);
        }
    }

    private static void scrollToEnd(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) v;
            rv.scrollBy(0, 100000); // scrolled by distance first, so that scroll listeners see it
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            rv.scrollBy(0, 1);
        } else if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) {
            AbsListView lv = (AbsListView) v;
            lv.setSelection(lv.getAdapter().getCount() - 1);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollToEnd(((ViewGroup) v).getChildAt(i));
        }
    }

    private void show() {
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("== started " + describe(next));
        if (activity.isFinishing()) System.out.println("== finishing " + activity.getClass().getSimpleName() + " result "
                + Shadows.shadowOf(activity).getResultCode() + (Shadows.shadowOf(activity).getResultIntent() == null ? ""
                : " " + describe(Shadows.shadowOf(activity).getResultIntent())));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("== toast " + (lastToast = toast));
        dump(activity.getWindow().getDecorView(), 0);
        if (popup() != null) {
            System.out.println("== popup");
            dump(popup().getContentView(), 1);
        }
        if (dialog() != null) {
            System.out.println("== dialog");
            dump(dialog().getWindow().getDecorView(), 1);
        }
    }

    private String lastToast;

    /** A showing popup window (e.g. a "more" menu); its list rows are clicked by their text. */
    private static PopupWindow popup() {
        PopupWindow w = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w != null && w.isShowing() ? w : null;
    }

    private static void clickRow(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScreenTestSupport.firstView(list.getChildAt(i), v -> hasText(v, text)) != null) {
                int p = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), p, list.getItemIdAtPosition(p));
                return;
            }
        }
        list.performClick();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** A result value "{3001:1 3002:2}": a HashMap<Long, Integer> (e.g. the personal home's laud changes). */
    private static HashMap<Long, Integer> longIntMap(String v) {
        HashMap<Long, Integer> map = new HashMap<>();
        for (String e : v.substring(1, v.length() - 1).trim().split("\\s+")) {
            if (!e.isEmpty()) map.put(Long.parseLong(e.split(":")[0]), Integer.parseInt(e.split(":")[1]));
        }
        return map;
    }

    /** A layout that refreshes when pulled down (no setRefreshing): the first visible *RefreshLayout. */
    private static View findPullable(View root) {
        return ScreenTestSupport.firstView(root, v -> v.getClass().getSimpleName().endsWith("RefreshLayout"));
    }

    /** A finger pulls the list down by 400px and lets go; then the layout's animations and delayed tasks run (2 s). */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 420; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, x, 420, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder(String.valueOf(intent.getComponent() != null
                ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData()));
        Bundle extras = intent.getExtras();
        if (extras != null) for (String k : extras.keySet()) sb.append(' ').append(k).append('=').append(extras.get(k));
        return sb.toString();
    }

    private static void idle() {
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) sb.append(" #").append(idName(v));
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private void screenshot(String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File(png).getAbsoluteFile();
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot -> " + f);
    }
}
