/*
 * Listens to the avatar image load for the share page and posts the outcome to the activity.
 * Success posts ShareCoverSetRunnable with the bitmap, and failure posts ShareCoverCountRunnable.
 * Either way pageState advances once, so the count is the same whether the avatar loaded or not.
 * Start and cancel post nothing.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * 图片分享 - 头像图片加载
 */
final class ShareCoverLoadingListener implements JDImageLoadingListener {
    final CommunityShareActivity activity;

    ShareCoverLoadingListener(CommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        activity.post(new ShareCoverCountRunnable(this));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.post(new ShareCoverSetRunnable(this, loadedImage));
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
