/*
 * Performs the sub-comment reply prepared by SubCommentReplyLoginListener.
 */
package com.jd.lib.community.show.adapter;

final class SubCommentReplyLoginRunnable implements Runnable {
    final SubCommentReplyLoginListener parent;

    SubCommentReplyLoginRunnable(SubCommentReplyLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // 回复子评论
        if (parent.owner.adapter.replyListener != null && parent.subComment.getUserInfo() != null) {
            // Passes the parent comment's id, then the sub-comment's nickname and target id, the
            // row position and the sub-comment's pin.
            parent.owner.adapter.replyListener.onReply(parent.comment.getCommentId(), parent.subComment.getUserInfo().getNickName(), parent.subComment.getTargetId(), parent.position, parent.subComment.getUserInfo().getPin());
        }
    }
}
