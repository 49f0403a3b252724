// Stand-in for the host app's toast helper: shows a short Toast on the main thread.
package com.weltetia.jdsdk.widget;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    /** Callable from any thread: the toast is shown on the main thread. */
    public static void shortToast(final Context context, final String msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void shortToast(String msg) {
        shortToast(ActivityThread.currentApplication(), msg);
    }

    public static void shortToast(int stringRes) {
        Context context = ActivityThread.currentApplication();
        shortToast(context, context.getString(stringRes));
    }
}
