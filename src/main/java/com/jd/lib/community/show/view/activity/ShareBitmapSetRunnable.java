/*
 * UI-thread step after the detail image loads. It stores the bitmap as the activity's logoBitmap,
 * shows it in detailImage, counts one more finished step in pageState, then calls captureAndShare.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;

/**
 * 图片分享 - 设置 bitmap
 */
final class ShareBitmapSetRunnable implements Runnable {
    final ShareImageLoadingListener listener;
    final Bitmap bitmap;

    ShareBitmapSetRunnable(ShareImageLoadingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        listener.activity.logoBitmap = bitmap;
        listener.activity.detailImage.setImageBitmap(listener.activity.logoBitmap);
        listener.activity.pageState++;
        listener.activity.captureAndShare();
    }
}
