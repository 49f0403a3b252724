// Stand-in for the host app's screen-density helper, from the application's display metrics.
package com.weltetia.jdsdk.utils;

import android.app.ActivityThread;
import android.util.DisplayMetrics;

public class DPIUtil {

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /** Screen height in pixels. */
    public static int getHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return ActivityThread.currentApplication().getResources().getDisplayMetrics();
    }
}
