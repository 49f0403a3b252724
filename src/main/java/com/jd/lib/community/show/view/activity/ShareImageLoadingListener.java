/*
 * Listens to the detail image load. Success posts ShareBitmapSetRunnable, which stores the bitmap
 * and advances pageState. Failure posts ShareErrorToastRunnable, which shows a toast and finishes
 * the activity. Unlike the avatar and background listeners, a failure here is never counted as a
 * step. Start and cancel are ignored.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * 图片分享 - 详情图加载
 */
final class ShareImageLoadingListener implements JDImageLoadingListener {
    final CommunityShareActivity activity;

    ShareImageLoadingListener(CommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        activity.post(new ShareErrorToastRunnable(this));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.post(new ShareBitmapSetRunnable(this, loadedImage));
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
