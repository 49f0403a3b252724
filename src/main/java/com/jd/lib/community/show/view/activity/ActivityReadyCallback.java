/*
 * Runnable that, when run, fills the share activity through showShareContent, using the activity's
 * own share field.
 */
package com.jd.lib.community.show.view.activity;

/**
 * 分享卡片 - 页面就绪后填充内容
 */
final class ActivityReadyCallback implements Runnable {
    final JShowCommunityShareActivity activity;

    ActivityReadyCallback(JShowCommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showShareContent(activity.share);
    }
}
