package com.jd.lib.community.show.view.widget;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class ImmerseToolBarInsetsListener implements OnApplyWindowInsetsListener {
    final ImmerseToolBar toolBar;

    ImmerseToolBarInsetsListener(ImmerseToolBar immerseToolBar) {
        this.toolBar = immerseToolBar;
    }

    /**
     * The insets returned here are the result of applying insets to this view. Whatever
     * applyWindowInsets returns is what callers get.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return ImmerseToolBar.applyWindowInsets(this.toolBar, windowInsetsCompat);
    }
}
