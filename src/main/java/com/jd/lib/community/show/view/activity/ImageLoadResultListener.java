/*
 * Receives image-loader callbacks for one image holder and moves each outcome onto the UI thread.
 * A completed load posts a CacheBitmapRunnable carrying the URI. A failure is reported and then
 * posts a VisibleRefreshRunnable. Start and cancel events do nothing.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

/**
 * 图片加载 - 加载结果
 */
final class ImageLoadResultListener extends JDSimpleImageLoadingListener {
    final CommunityImageActivity.ImageActionHolder loader;

    ImageLoadResultListener(CommunityImageActivity.ImageActionHolder loader) {
        this.loader = loader;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Without an activity there is no UI thread to post to, so the completed result is
        // dropped.
        if (loader.activity != null) {
            loader.activity.runOnUiThread(new CacheBitmapRunnable(this, imageUri));
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // The failure is reported before the activity check, so it is recorded even when the
        // holder has no activity.
        ExceptionReporter.reportBitmapException(imageUri, failReason, CommunityImageActivity.class.getSimpleName());
        if (loader.activity != null) {
            loader.activity.runOnUiThread(new VisibleRefreshRunnable(this));
        }
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }
}
