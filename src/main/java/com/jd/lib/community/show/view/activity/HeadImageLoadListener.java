/*
 * Receives the image loader's callbacks for the share card's avatar and moves the result onto the
 * activity through activity.post. A completed load keeps the bitmap and posts this same object;
 * its run sets the bitmap on shareUserIcon and marks headImgDone. A failed load posts
 * HeadImageMissingRunnable instead, while start and cancel do nothing. Whichever of the avatar and
 * picture paths finishes second calls shareScreenshot, because each one checks the other's done
 * flag after setting its own.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * 分享卡片 - 头像加载
 * The loaded bitmap is set on the UI thread (run); a failed load takes the missing path, so the
 * card is still shared.
 */
final class HeadImageLoadListener implements JDImageLoadingListener, Runnable {
    final JShowCommunityShareActivity activity;
    Bitmap bitmap;

    HeadImageLoadListener(JShowCommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        activity.post(new HeadImageMissingRunnable(activity));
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
        activity.headBitmap = bitmap;
        activity.shareUserIcon.setImageBitmap(activity.headBitmap);
        activity.headImgDone = true;
        // Only the path that finishes second finds both flags set, so that path is the one that
        // shares.
        if (activity.pictureDone) {
            activity.shareScreenshot();
        }
    }
}
