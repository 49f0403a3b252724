/*
 * Posted when the detail image fails. It shows the share error toast and finishes the activity,
 * without touching pageState or calling captureAndShare.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.R;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 图片分享 - Toast
 */
final class ShareErrorToastRunnable implements Runnable {
    final ShareImageLoadingListener listener;

    ShareErrorToastRunnable(ShareImageLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ToastUtils.shortToast(R.string.share_error);
        listener.activity.finish();
    }
}
