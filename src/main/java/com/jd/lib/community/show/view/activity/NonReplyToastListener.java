/*
 * Click handler that shows the activity's comment toast only when commenting is switched off, that
 * is, when the switch is not 1. While commenting is on, taps do nothing here.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

import com.weltetia.jdsdk.widget.ToastUtils;

final class NonReplyToastListener implements View.OnClickListener {
    final CommentDetailActivity activity;

    NonReplyToastListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commentSwitch != 1) {
            ToastUtils.shortToast(activity.commentToast);
        }
    }
}
