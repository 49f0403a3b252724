// Stand-in for the host app's status-bar tint helper: sets the window's status-bar colour.
package com.weltetia.common.unification.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class UnStatusBarTintUtil {

    public static void setBackgroundColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
