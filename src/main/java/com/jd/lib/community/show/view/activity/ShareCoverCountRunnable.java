/*
 * Posted when the avatar image fails. A failure still advances pageState just as a success does,
 * but leaves posterBitmap unset before captureAndShare runs.
 */
package com.jd.lib.community.show.view.activity;

/**
 * 图片分享 - post
 */
final class ShareCoverCountRunnable implements Runnable {
    final ShareCoverLoadingListener listener;

    ShareCoverCountRunnable(ShareCoverLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.pageState++;
        listener.activity.captureAndShare();
    }
}
