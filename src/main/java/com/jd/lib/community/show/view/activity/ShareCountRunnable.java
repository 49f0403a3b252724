/*
 * Counts one more finished share step in the activity's pageState and calls captureAndShare, with
 * no bitmap to apply.
 */
package com.jd.lib.community.show.view.activity;

/**
 * 图片分享 - 回调线程
 */
final class ShareCountRunnable implements Runnable {
    final CommunityShareActivity activity;

    ShareCountRunnable(CommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pageState++;
        activity.captureAndShare();
    }
}
