/*
 * Writes debug and error messages to Logcat under one tag and substitutes a fixed note for null
 * messages.
 */
package com.jd.lib.community.base.util;

import android.os.SystemClock;
import android.util.Log;

public final class GlobalLog {
    public static void logDebug(String log) {
        if (log == null) {
            Log.d("JD-COMMUNITY", "use GlobalLog with null message");
        } else {
            Log.d("JD-COMMUNITY", log);
        }
    }

    public static void logError(String errorMessage) {
        if (errorMessage == null) {
            Log.e("JD-COMMUNITY", "use GlobalLog with null message");
        } else {
            Log.e("JD-COMMUNITY", "--" + errorMessage);
        }
    }

    /**
     * Appends elapsedRealtime, the milliseconds since boot including deep sleep, so log lines can
     * be timed against each other.
     */
    public static void logWithUptime(String str) {
        Log.d("JD-COMMUNITY", str + "-currentTime since boot-" + SystemClock.elapsedRealtime() + "ms");
    }
}
