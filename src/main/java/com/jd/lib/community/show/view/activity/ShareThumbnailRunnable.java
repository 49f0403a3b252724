/*
 * Builds the preview bitmap from the local file at bitmapPath. shareType 1 decodes an image
 * sampled toward a 300 dp square, 2 makes a video thumbnail, and any other value sets logoBitmap
 * to null. The bitmap is shown only when non-null, but pageState advances and captureAndShare runs
 * in every case.
 */
package com.jd.lib.community.show.view.activity;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.jd.lib.community.base.util.image.ImageDecoder;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 图片分享 - 生成缩略图
 */
final class ShareThumbnailRunnable implements Runnable {
    final CommunityShareActivity activity;

    ShareThumbnailRunnable(CommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.shareType == 1) {
            //图片
            activity.logoBitmap = ImageDecoder.decodeSampledBitmap(activity.bitmapPath, DPIUtil.dip2px(300f), DPIUtil.dip2px(300f));
        } else if (activity.shareType == 2) {
            //视频
            activity.logoBitmap = ThumbnailUtils.createVideoThumbnail(activity.bitmapPath, MediaStore.Images.Thumbnails.MINI_KIND);
        } else {
            activity.logoBitmap = null;
        }
        // A failed decode or thumbnail returns null, in which case detailImage keeps whatever it
        // already showed.
        if (activity.logoBitmap != null) {
            activity.detailImage.setImageBitmap(activity.logoBitmap);
        }
        activity.pageState++;
        activity.captureAndShare();
    }
}
