/*
 * UI-thread step after the avatar loads. It stores the bitmap as posterBitmap, shows it in
 * userIcon, increments pageState and then calls captureAndShare, so the avatar is in place before
 * that call.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;

/**
 * 图片分享 - 设置bitmap
 */
final class ShareCoverSetRunnable implements Runnable {
    final ShareCoverLoadingListener listener;
    final Bitmap bitmap;

    ShareCoverSetRunnable(ShareCoverLoadingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        listener.activity.posterBitmap = bitmap;
        listener.activity.userIcon.setImageBitmap(listener.activity.posterBitmap);
        listener.activity.pageState++;
        listener.activity.captureAndShare();
    }
}
