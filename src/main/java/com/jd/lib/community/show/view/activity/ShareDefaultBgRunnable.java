/*
 * Posted when the background image fails. It increments pageState, puts the bundled share_bg
 * drawable into backgroundImage instead, and only then calls captureAndShare.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.R;

/**
 * 图片分享 - 背景图加载失败时使用默认背景
 */
final class ShareDefaultBgRunnable implements Runnable {
    final ShareIconLoadingListener listener;

    ShareDefaultBgRunnable(ShareIconLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.pageState++;
        listener.activity.backgroundImage.setImageResource(R.drawable.share_bg);
        listener.activity.captureAndShare();
    }
}
