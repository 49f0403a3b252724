/*
 * Performs the reply call prepared by CommentLikeLoginListener.
 */
package com.jd.lib.community.show.adapter;

final class CommentLikeLoginRunnable implements Runnable {
    final CommentLikeLoginListener parent;

    CommentLikeLoginRunnable(CommentLikeLoginListener parent) {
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
