/*
 * Calls the activity's captureAndShare without advancing pageState, unlike the other share
 * runnables.
 */
package com.jd.lib.community.show.view.activity;

/**
 * 图片分享 - render
 */
final class ShareUpdateRunnable implements Runnable {
    final CommunityShareActivity activity;

    ShareUpdateRunnable(CommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.captureAndShare();
    }
}
