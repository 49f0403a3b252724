/*
 * Switches status bar icons to dark and back by trying three routes in order: a vendor extra flag
 * reached by reflection on android.view.MiuiWindowManager$LayoutParams, a Meizu-style flag field
 * on the window's layout params, and on API 23+ the standard light-status-bar system UI flag. Each
 * enable method returns a code for the route that worked: 1, 2 or 3, or 0 if none did.
 * resetDarkStatusBar takes that code and undoes the same route, so callers keep the returned
 * value. enableDarkStatusBarByRom tries the routes only when DeviceUtils.isMiui() reports true.
 */
package com.jd.lib.community.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtil {

    public static int enableDarkStatusBar(Activity activity){
        // Routes are tried only from API 19 on, and the first that reports success ends the
        // search, so later routes are skipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(setMiuiDarkIcon(activity,true)) {
                return 1;
            }
            if(setMeizuDarkIcon(activity.getWindow() ,true)) {
                return 2;
            }
            // This fallback needs API 23 for SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; the layout flags let
            // content draw under the now transparent bar.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

                return 3;
            }
        }
        return 0;
    }

    public static int enableDarkStatusBarByRom(Activity activity) {

        // The route order matches enableDarkStatusBar, but the gate is DeviceUtils.isMiui() rather
        // than the API level, so other devices always get 0.
        if(DeviceUtils.isMiui()) {
            if(setMiuiDarkIcon(activity,true)) {
                return 1;
            }
            if(setMeizuDarkIcon(activity.getWindow() ,true)) {
                return 2;
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

                return 3;
            }
        }

        return 0;
    }

    public static void resetDarkStatusBar(Activity activity, int way) {
        // way is expected to be a code from an enable method; 0 or any unknown value does nothing.
        if(way == 1) {
            setMiuiDarkIcon(activity,false);
        } else if(way == 2) {
            setMeizuDarkIcon(activity.getWindow() ,false);
        } else if(way == 3) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the light-status-bar flag is dropped; the layout flags stay so content
                // keeps drawing under the bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    private static boolean setMeizuDarkIcon(Window window, boolean dark) {
        // Reads the bit from a static field and ORs it into, or masks it out of, the per-window
        // flag field. Any reflection failure, such as the fields being absent on this platform,
        // returns false.
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                // The modified params must be set back on the window before it applies the change.
                window.setAttributes(params);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    private static boolean setMiuiDarkIcon(Activity activity, boolean dark) {
        // Returns false if the window is null or any reflection step throws. Once setExtraFlags
        // succeeds it returns true, even if the later system UI step fails.
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");

                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

                int darkModeFlag = field.getInt(layoutParams);
                // Both calls pass the flag as the second argument; the first argument is the flag
                // itself to turn dark icons on, or 0 to turn them off.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if(dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                return false;
            }

            // On API 23+ the standard flags are set as well. Exceptions here are swallowed so they
            // can't change the result.
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        // Setting 0 clears every system UI visibility flag, not just the
                        // light-status-bar one.
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                0
                        );
                    }
                }
            } catch (Exception e) {

            }

            return true;
        }
        return false;
    }

}
