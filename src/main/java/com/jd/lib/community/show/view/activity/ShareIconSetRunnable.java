/*
 * UI-thread step after the background loads. It increments pageState and puts the bitmap into
 * backgroundImage before calling captureAndShare, so the image is shown by the time that call
 * runs.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;

/**
 * 图片分享 - 设置背景图
 */
final class ShareIconSetRunnable implements Runnable {
    final ShareIconLoadingListener listener;
    final Bitmap bitmap;

    ShareIconSetRunnable(ShareIconLoadingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        listener.activity.pageState++;
        listener.activity.backgroundImage.setImageBitmap(bitmap);
        listener.activity.captureAndShare();
    }
}
