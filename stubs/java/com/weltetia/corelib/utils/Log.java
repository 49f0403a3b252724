// Stand-in for the host app's log wrapper: android.util.Log.
package com.weltetia.corelib.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
