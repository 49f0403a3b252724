package com.jd.lib.community.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DeviceUtils {

    /**
     * Screen width in pixels from the resources, so any Context will do.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width of the default display as the window manager reports it.
     */
    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Size (both sides) a previewed picture is decoded at: the screen width.
     */
    public static int getPreviewSize(Context context) {
        return getScreenWidth(context);
    }

    /**
     * The system's status bar height, 0 if the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Content can draw under a transparent status bar from 4.4 (API 19).
     */
    public static boolean isTransparentStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean canUseStatusBarTransparent() {
        return isTransparentStatusBarSupported();
    }

    /**
     * True where status bar icons can't be turned dark (before 6.0, except on MIUI and Flyme), so
     * a light transparent bar would hide them.
     */
    public static boolean needsCustomStatusBar() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isMiui() && !ListUtil.isFlymeOs();
    }

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
