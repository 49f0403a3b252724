// Stand-in for the host app's layout inflate helpers (without a context: the application context).
package com.weltetia.common.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ImageUtil {

    public static View inflate(int layoutRes, ViewGroup root) {
        return inflate(ActivityThread.currentApplication(), layoutRes, root);
    }

    public static View inflate(Context context, int layoutRes, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutRes, root);
    }
}
