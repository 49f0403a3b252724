/*
 * Performs the reply call prepared by CommentReplyLoginListener.
 */
package com.jd.lib.community.show.adapter;

final class CommentReplyLoginRunnable implements Runnable {
    final CommentReplyLoginListener parent;

    CommentReplyLoginRunnable(CommentReplyLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Nothing happens without a reply listener or user info; otherwise the comment id goes in
        // as both the first and the third argument.
        if (parent.owner.adapter.replyListener != null && parent.comment.getUserInfo() != null) {
            parent.owner.adapter.replyListener.onReply(parent.comment.getCommentId(), parent.comment.getUserInfo().getNickName(), parent.comment.getCommentId(), parent.position, parent.comment.getUserInfo().getPin());
        }
    }
}
