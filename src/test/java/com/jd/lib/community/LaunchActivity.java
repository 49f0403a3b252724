package com.jd.lib.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import com.jd.lib.community.server.ReplacementServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Not a test: the start of the program. The host app starts this module's Activities with intents; here
 * Robolectric is the host. Its name doesn't match Surefire's default includes, so `mvn test` skips it.
 * System properties: activity (class name, short or full), extras ("k=v,k2=v2"; ints when numeric),
 * steps (";"-separated: click:ID_OR_TEXT, type:ID=TEXT, refresh, scroll, back, follow),
 * png (a file to save a screenshot to; needs -Drobolectric.graphicsMode=NATIVE, x86 only),
 * pin (the signed-in user, community.loginPin; unset = signed out). The replacement API server answers the requests.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivity {

    private Activity activity;
    private ReplacementServer server;

    @Test
    public void launch() throws Exception {
        if (System.getProperty("pin") != null) System.setProperty("community.loginPin", System.getProperty("pin"));
        server = ReplacementServer.startAsGateway();
        System.out.println("== server " + server.url() + " pin=" + System.getProperty("community.loginPin", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass(System.getProperty("activity", "")));
        for (String kv : System.getProperty("extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            String k = kv.substring(0, eq), v = kv.substring(eq + 1);
            if (v.matches("-?\\d{1,9}")) intent.putExtra(k, Integer.parseInt(v)); else intent.putExtra(k, v);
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
        if (step.startsWith("click:")) {
            View v = find(activity.getWindow().getDecorView(), arg);
            if (v == null) throw new IllegalArgumentException("no view " + arg);
            v.performClick();
        } else if (step.startsWith("type:")) {
            String id = arg.substring(0, arg.indexOf('=')), text = arg.substring(arg.indexOf('=') + 1);
            View v = find(activity.getWindow().getDecorView(), id);
            if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + id);
            ((EditText) v).setText(text);
        } else if (step.equals("refresh")) {
            View v = findRefreshable(activity.getWindow().getDecorView());
            if (v == null) throw new IllegalArgumentException("nothing to refresh");
            try {
                v.getClass().getMethod("setRefreshing", boolean.class).invoke(v, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else if (step.equals("scroll")) {
            scrollToEnd(activity.getWindow().getDecorView());
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("follow")) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) throw new IllegalStateException("no Activity was started");
            if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.jd.lib.community.")) {
                start(next);
            } else {
                System.out.println("== outside this module: " + describe(next));
            }
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() != View.NO_ID && key.equals(idName(v))) return v;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
            return v.isClickable() || !(v.getParent() instanceof View) ? v : clickableParent(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickableParent(View v) {
        View p = v;
        while (!p.isClickable() && p.getParent() instanceof View) p = (View) p.getParent();
        return p.isClickable() ? p : v;
    }

    private static View findRefreshable(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        try {
            v.getClass().getMethod("setRefreshing", boolean.class);
            return v;
        } catch (NoSuchMethodException ignored) {
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findRefreshable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void scrollToEnd(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) v;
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
        if (activity.isFinishing()) System.out.println("== finishing " + activity.getClass().getSimpleName());
        dump(activity.getWindow().getDecorView(), 0);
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
