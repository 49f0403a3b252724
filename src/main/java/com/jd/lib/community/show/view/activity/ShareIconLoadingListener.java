/*
 * Listens to the background image load of the share page. Success posts ShareIconSetRunnable with
 * the bitmap, and failure posts ShareDefaultBgRunnable, which substitutes a bundled background.
 * Both outcomes advance pageState once, so a failed background still counts as a finished step.
 * Start and cancel post nothing.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * 图片分享 - 背景图加载
 */
final class ShareIconLoadingListener implements JDImageLoadingListener {
    final CommunityShareActivity activity;

    ShareIconLoadingListener(CommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        activity.post(new ShareDefaultBgRunnable(this));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.post(new ShareIconSetRunnable(this, loadedImage));
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
