/*
 * Marks the detail picture as done without setting any bitmap, then shares the screenshot if the
 * avatar is already done.
 */
package com.jd.lib.community.show.view.activity;

/**
 * 分享卡片 - 无详情图时计为完成，两者都完成后截图分享
 */
final class PictureMissingRunnable implements Runnable {
    final JShowCommunityShareActivity activity;

    PictureMissingRunnable(JShowCommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pictureDone = true;
        if (activity.headImgDone) {
            activity.shareScreenshot();
        }
    }
}
