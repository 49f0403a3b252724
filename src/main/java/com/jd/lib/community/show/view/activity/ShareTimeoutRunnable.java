/*
 * Deferred check on the share page. If shareLaunched is still false when this runs, it shows the
 * share error toast and finishes the activity; otherwise it does nothing.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.R;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 图片分享 - 未分享时提示并结束
 */
final class ShareTimeoutRunnable implements Runnable {
    final CommunityShareActivity activity;

    ShareTimeoutRunnable(CommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.shareLaunched) {
            ToastUtils.shortToast(R.string.share_error);
            activity.finish();
        }
    }
}
