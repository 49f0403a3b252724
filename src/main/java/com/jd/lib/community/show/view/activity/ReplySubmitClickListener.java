/*
 * Send-button handler that submits the current input text with the activity id, but only while the
 * comment switch is 1; otherwise the tap does nothing here.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class ReplySubmitClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;

    ReplySubmitClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commentSwitch == 1) {
            CommentDetailActivity.submitComment(activity, activity.inputEdit.getText().toString(), activity.activityId);
        }
    }
}
