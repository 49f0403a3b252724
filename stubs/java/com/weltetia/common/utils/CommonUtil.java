// Stand-in for the host app's common utilities: the host's SharedPreferences, from the application context.
package com.weltetia.common.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class CommonUtil {

    public static SharedPreferences getJdSharedPreferences() {
        return ActivityThread.currentApplication().getSharedPreferences("host_common", Context.MODE_PRIVATE);
    }
}
