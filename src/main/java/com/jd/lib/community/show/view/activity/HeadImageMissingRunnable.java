/*
 * Marks the avatar as done without setting any bitmap, then shares the screenshot if the detail
 * picture is already done.
 */
package com.jd.lib.community.show.view.activity;

/**
 * 分享卡片 - 无头像时计为完成，两者都完成后截图分享
 */
final class HeadImageMissingRunnable implements Runnable {
    final JShowCommunityShareActivity activity;

    HeadImageMissingRunnable(JShowCommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.headImgDone = true;
        if (activity.pictureDone) {
            activity.shareScreenshot();
        }
    }
}
