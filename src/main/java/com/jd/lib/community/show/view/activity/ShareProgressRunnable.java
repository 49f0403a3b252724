/*
 * Advances the activity's pageState by one and calls captureAndShare; the body is the same as
 * ShareCountRunnable.
 */
package com.jd.lib.community.show.view.activity;

/**
 * 图片分享 - 计数并继续
 */
final class ShareProgressRunnable implements Runnable {
    final CommunityShareActivity activity;

    ShareProgressRunnable(CommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pageState++;
        activity.captureAndShare();
    }
}
