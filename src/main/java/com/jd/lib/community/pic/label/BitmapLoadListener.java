/*
 * Receives image loading events for one ImageView. Once the bitmap arrives, it optionally crops it
 * toward the target size and then shows it with CENTER_CROP scaling.
 */
package com.jd.lib.community.pic.label;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.community.base.util.ImageUtils;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * 图片加载回调
 */
final class BitmapLoadListener implements JDImageLoadingListener {
    final MaterialAdapter owner;
    final int targetHeight;
    final int targetWidth;
    final ImageView imageView;
    final boolean cropEnabled;

    BitmapLoadListener(MaterialAdapter owner,
                       boolean cropEnabled,
                       int targetWidth,
                       int targetHeight,
                       ImageView imageView) {
        this.owner = owner;
        this.cropEnabled = cropEnabled;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * Failure and cancellation leave the ImageView unchanged, so whatever it showed before stays
     * visible.
     */
    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Bitmap bitmap = loadedImage;
        // With cropEnabled, the bitmap goes through ImageUtils.cropToRatio with targetWidth and
        // targetHeight; otherwise the loaded bitmap is used as is.
        if (cropEnabled) {
            bitmap = ImageUtils.cropToRatio(loadedImage, targetWidth, targetHeight);
        }
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Requests a redraw once the new bitmap and scale type are both set.
        imageView.invalidate();
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
