package com.jd.lib.community.pic.view.activity;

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
        activity.getPresenter().followUser(activity, activity.homePin, index);
    }
}
