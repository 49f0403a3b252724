package com.jd.lib.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jd.lib.community.server.ReplacementServer;
import de.greenrobot.event.EventBus;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The screens' tests start here: a fresh replacement server per test, signed in as jd_alice unless a test signs out. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestSupport {

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.startAsGateway();
        signIn("jd_alice");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("community.loginPin");
        // An answer still on its way when a test ends leaves EventBus's main-thread poster waiting for a message that
        // the next test's looper never runs: each test gets a fresh EventBus.
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void signIn(String pin) {
        if (pin == null) System.clearProperty("community.loginPin"); else System.setProperty("community.loginPin", pin);
    }

    protected static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (answers arrive from the server on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run one frame (layout passes and the pull-to-refresh scroll run on frames). */
    protected static boolean frame() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** A finger drags the list down past the refresh header and lets go; the header's animations then run. */
    protected static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 420; y += 20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, 100, 420, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A show of product SKU in campaign 1001, published by PIN through the server. */
    protected void publish(String pin, String sku) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/client.action?functionId=jshowPush").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", "pin=" + pin);
        c.getOutputStream().write(("{\"activityId\":1001,\"skuId\":\"" + sku + "\",\"materialType\":1,\"content\":\"同款\","
                + "\"materialInfo\":[{\"imgUrl\":\"/img/show/x_600x600.png\"}]}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    /** Whether the server received a request with this functionId whose body contains the fragment. */
    protected boolean received(String functionId, String fragment) {
        for (String r : server.received) if (r.startsWith(functionId + " ") && r.contains(fragment)) return true;
        return false;
    }

    /** The first visible TextView under root whose text contains the fragment, or null. */
    protected static TextView findText(View root, String fragment) {
        return (TextView) firstView(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(fragment));
    }

    /** The first visible view under root (root first, then depth first) that matches, or null; the launcher's too. */
    static View firstView(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstView(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
