package com.jd.lib.community.base.util;

import android.app.Activity;

public final class ActivityHelper {

    /**
     * Runs the callback on the main thread once the activity's window has been laid out.
     */
    public static void execute(Activity activity, Runnable callback) {
        activity.getWindow().getDecorView().post(callback);
    }
}
