/*
 * Fills the share card's detail picture from the local file at shareBitmapPath rather than from a
 * network load. A picture is decoded with 300dp, converted to pixels, as both bounds, and a video
 * gives a MINI_KIND thumbnail from ThumbnailUtils. The run then takes part in the same done-flag
 * handshake as the loaders.
 */
package com.jd.lib.community.show.view.activity;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.jd.lib.community.base.util.image.ImageDecoder;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 分享卡片 - 本地缩略图（share_flag 2）
 */
final class ShareFlagPictureRunnable implements Runnable {
    final JShowCommunityShareActivity activity;

    ShareFlagPictureRunnable(JShowCommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Type 1 is a picture file, type 2 a video file; any other type gets no picture.
        if (activity.shareType == 1) {
            activity.pictureBitmap = ImageDecoder.decodeSampledBitmap(activity.shareBitmapPath, DPIUtil.dip2px(300f), DPIUtil.dip2px(300f));
        } else if (activity.shareType == 2) {
            activity.pictureBitmap = ThumbnailUtils.createVideoThumbnail(activity.shareBitmapPath, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        // A decode or thumbnail that returns null leaves the view unchanged, yet the picture still
        // counts as done so the share is not held up.
        if (activity.pictureBitmap != null) {
            activity.detailImg.setImageBitmap(activity.pictureBitmap);
        }
        activity.pictureDone = true;
        if (activity.headImgDone) {
            activity.shareScreenshot();
        }
    }
}
