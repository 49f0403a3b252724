/*
 * Static helpers for a staggered list: screen width, visible item positions merged across the
 * grid's spans, a system-property check for Flyme builds and capped count text. The four position
 * helpers share one pattern. Each reads only spans 0 and 1, returns the other span's value when
 * one is -1, and otherwise picks the min for "first" or the max for "last". They return -1 on a
 * null manager, an empty array or any exception.
 */
package com.jd.lib.community.base.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ListUtil {


    /**
     * Precondition: context must be an Activity, or the cast throws ClassCastException. The result
     * is the default display's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    public static int getFirstCompletelyVisiblePosition(StaggeredGridLayoutManager layoutManager){
        int firstCompletelyVisiblePosition = -1;
        try {
            // Each findFirstCompletelyVisibleItemPositions(null) call builds a new array, so the
            // array is fetched again for every check and read.
            if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPositions(null) != null && layoutManager.findFirstCompletelyVisibleItemPositions(null).length > 0) {
                // A span reports -1 when it has no fully visible item, so the other span's value
                // is used. For example, {-1, 7} returns 7.
                if (layoutManager.findFirstCompletelyVisibleItemPositions(null)[0] == -1) {
                    return layoutManager.findFirstCompletelyVisibleItemPositions(null)[1];
                }
                if (layoutManager.findFirstCompletelyVisibleItemPositions(null)[1] == -1) {
                    return layoutManager.findFirstCompletelyVisibleItemPositions(null)[0];
                }
                // With both spans set, the smaller position is the first one on screen. For
                // example, {4, 7} gives 4.
                firstCompletelyVisiblePosition = Math.min(layoutManager.findFirstCompletelyVisibleItemPositions(null)[0], layoutManager.findFirstCompletelyVisibleItemPositions(null)[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return firstCompletelyVisiblePosition;
    }


    public static int getLastCompletelyVisiblePosition(StaggeredGridLayoutManager layoutManager){
        int lastCompletelyVisiblePosition = -1;
        try {
            if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPositions(null) != null && layoutManager.findLastCompletelyVisibleItemPositions(null).length > 0) {
                if (layoutManager.findLastCompletelyVisibleItemPositions(null)[0] == -1) {
                    return layoutManager.findLastCompletelyVisibleItemPositions(null)[1];
                }
                if (layoutManager.findLastCompletelyVisibleItemPositions(null)[1] == -1) {
                    return layoutManager.findLastCompletelyVisibleItemPositions(null)[0];
                }
                // The larger position is the last one on screen. For example, {10, 12} gives 12,
                // and {10, -1} returns 10 earlier.
                lastCompletelyVisiblePosition = Math.max(layoutManager.findLastCompletelyVisibleItemPositions(null)[0], layoutManager.findLastCompletelyVisibleItemPositions(null)[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastCompletelyVisiblePosition;
    }


    /**
     * The same merge as the fully visible variant, but it counts partly shown items. For example,
     * {3, -1} gives 3 and {3, 5} gives 3.
     */
    public static int getFirstVisiblePosition(StaggeredGridLayoutManager layoutManager){
        int firstVisiblePosition = -1;
        try {
            if (layoutManager != null && layoutManager.findFirstVisibleItemPositions(null) != null && layoutManager.findFirstVisibleItemPositions(null).length > 0) {
                if (layoutManager.findFirstVisibleItemPositions(null)[0] == -1) {
                    return layoutManager.findFirstVisibleItemPositions(null)[1];
                }
                if (layoutManager.findFirstVisibleItemPositions(null)[1] == -1) {
                    return layoutManager.findFirstVisibleItemPositions(null)[0];
                }
                firstVisiblePosition = Math.min(layoutManager.findFirstVisibleItemPositions(null)[0], layoutManager.findFirstVisibleItemPositions(null)[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstVisiblePosition;
    }


    /**
     * Partly shown items count here. For example, {8, 9} gives 9, and a null or empty array leaves
     * the result at -1.
     */
    public static int getLastVisiblePosition(StaggeredGridLayoutManager layoutManager){
        int lastVisiblePosition = -1;
        try {
            if (layoutManager != null && layoutManager.findLastVisibleItemPositions(null) != null && layoutManager.findLastVisibleItemPositions(null).length > 0) {
                if (layoutManager.findLastVisibleItemPositions(null)[0] == -1) {
                    return layoutManager.findLastVisibleItemPositions(null)[1];
                }
                if (layoutManager.findLastVisibleItemPositions(null)[1] == -1) {
                    return layoutManager.findLastVisibleItemPositions(null)[0];
                }
                lastVisiblePosition = Math.max(layoutManager.findLastVisibleItemPositions(null)[0], layoutManager.findLastVisibleItemPositions(null)[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastVisiblePosition;
    }


    public static boolean isFlymeOs() {
        String displayId = getSystemProperty("ro.build.display.id", "");
        // getSystemProperty returns null when the lookup fails, and TextUtils.isEmpty treats that
        // as empty, so the result is false. The lower-cased check makes the match ignore case, so
        // "Flyme" also counts.
        return !TextUtils.isEmpty(displayId) && (displayId.contains("flyme") || displayId.toLowerCase().contains("flyme"));
    }

    /**
     * Reads a hidden platform property through reflection on
     * android.os.SystemProperties.get(String, String). Any reflection failure is logged and leaves
     * the result null, not defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is a static method, so the first argument to invoke is ignored as a receiver.
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (ClassNotFoundException e) {
            Log.d("NiceVideoPlayer", e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.d("NiceVideoPlayer", e.getMessage());
        } catch (IllegalAccessException e) {
            Log.d("NiceVideoPlayer", e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.d("NiceVideoPlayer", e.getMessage());
        } catch (InvocationTargetException e) {
            Log.d("NiceVideoPlayer", e.getMessage());
        }
        return value;
    }


    /**
     * Values above 9999 collapse to a fixed label. For example, 10000 gives "9999+", while 9999, 0
     * and negative values print as they are.
     */
    public static String formatCount(int value) {
        String result = String.valueOf(value);
        if (value > 9999) {
            result = "9999+";
        }
        return result;
    }

}
