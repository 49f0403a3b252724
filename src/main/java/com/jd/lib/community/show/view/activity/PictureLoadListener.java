/*
 * Receives the image loader's callbacks for the share card's detail picture and moves the result
 * onto the activity through activity.post. A completed load keeps the bitmap and posts this same
 * object; its run sets the bitmap on detailImg and marks pictureDone. A failed load posts
 * PictureMissingRunnable instead, while start and cancel do nothing. Whichever of the picture and
 * avatar paths finishes second calls shareScreenshot, because each one checks the other's done
 * flag after setting its own.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * 分享卡片 - 详情图加载
 * The loaded bitmap is set on the UI thread (run); a failed load takes the missing path, so the
 * card is still shared.
 */
final class PictureLoadListener implements JDImageLoadingListener, Runnable {
    final JShowCommunityShareActivity activity;
    Bitmap bitmap;

    PictureLoadListener(JShowCommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        activity.post(new PictureMissingRunnable(activity));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Kept in a field because run takes no arguments and this object is posted as its own
        // Runnable.
        bitmap = loadedImage;
        activity.post(this);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void run() {
        activity.pictureBitmap = bitmap;
        activity.detailImg.setImageBitmap(activity.pictureBitmap);
        activity.pictureDone = true;
        // Only the path that finishes second finds both flags set, so that path is the one that
        // shares.
        if (activity.headImgDone) {
            activity.shareScreenshot();
        }
    }
}
