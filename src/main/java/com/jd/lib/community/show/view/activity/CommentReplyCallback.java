/*
 * Starts a reply when a comment is tapped. If commenting is enabled, it sets the input hint to a
 * reply prompt with the nickname, opens the keyboard, stores the reply target in the activity and
 * scrolls to the tapped item; otherwise it shows the activity's comment toast.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.R;
import com.jd.lib.community.show.adapter.CommentDetailAdapter;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CommentReplyCallback implements CommentDetailAdapter.OnReplyListener {
    final CommentDetailActivity activity;

    CommentReplyCallback(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(long rootCommentId, String nickName, long replyTargetId, int position, String commentContent) {
        // Only switch value 1 allows replying; any other value leads to the toast.
        if (activity.commentSwitch == 1) {
            String replyText = activity.getResources().getString(R.string.activity_comment_detail_third_replay);
            // The hint is the prompt string, a space, the nickname and a colon.
            activity.inputEdit.setHint(replyText + " " + nickName + ":");
            activity.showKeyboard(activity.inputEdit);
            // Target, root comment, position and hint are stored before markReplying and the later
            // send.
            activity.replyTargetId = replyTargetId;
            activity.parentCommentId = rootCommentId;
            activity.replyPosition = position;
            activity.replyHint = commentContent;
            CommentDetailActivity.markReplying(activity);
            // Posted rather than run directly, so the scroll happens on a later pass of the
            // message queue, after the keyboard request above.
            activity.post(new ScrollToReplyRunnable(this, position));
        } else {
            ToastUtils.shortToast(activity.commentToast);
        }
    }
}
