package com.jd.lib.community.pic.view.activity;

import com.jd.lib.community.pic.presenter.PicDetailPresenter;

/**
 * Passes index unchanged to followUser, together with the activity's current homePin.
 */
final class PresenterIndexRunnable implements Runnable {
    final PicContributeDetailActivity activity;
    final int index;

    PresenterIndexRunnable(PicContributeDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        ((PicDetailPresenter) activity.getPresenter()).followUser(activity, activity.homePin, index);
    }
}
