package com.jd.lib.community.pic.view.activity;

/**
 * Wraps playThumbsUpAnimation so it can be handed over as a Runnable.
 */
final class InitDetailRunnable implements Runnable {
    final PicContributeDetailActivity activity;

    InitDetailRunnable(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.playThumbsUpAnimation();
    }
}
