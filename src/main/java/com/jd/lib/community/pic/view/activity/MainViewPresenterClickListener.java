/*
 * On tap, has the activity's presenter load the category frame for that activity; the listener
 * keeps no state besides the activity.
 */
package com.jd.lib.community.pic.view.activity;

import android.view.View;

import com.jd.lib.community.pic.presenter.PicCatePresenter;

final class MainViewPresenterClickListener implements View.OnClickListener {
    final PicMainViewActivity activity;

    MainViewPresenterClickListener(PicMainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getPresenter().loadCateFrame(activity);
    }
}
