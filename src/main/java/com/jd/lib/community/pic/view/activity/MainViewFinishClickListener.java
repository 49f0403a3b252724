/*
 * Closes the main picture screen when the bound view is tapped, by finishing the activity given at
 * construction.
 */
package com.jd.lib.community.pic.view.activity;

import android.view.View;

final class MainViewFinishClickListener implements View.OnClickListener {
    final PicMainViewActivity activity;

    MainViewFinishClickListener(PicMainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
