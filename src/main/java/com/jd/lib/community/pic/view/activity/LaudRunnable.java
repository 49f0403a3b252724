package com.jd.lib.community.pic.view.activity;

final class LaudRunnable implements Runnable {
    final PicContributeDetailActivity activity;

    LaudRunnable(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Toggles the laud. A lauded show goes through showCancelVoteDialog, otherwise a vote of type
        // 1 is sent.
        if (activity.detailResult.hasLaud) {
            activity.showCancelVoteDialog();
        } else {
            activity.getPresenter().voteShow(activity, activity.showId, activity.activityId, 1);
        }
    }
}
