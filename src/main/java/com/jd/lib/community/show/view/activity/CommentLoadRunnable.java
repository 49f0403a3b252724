/*
 * Sends the typed text from the comment detail screen when run. The activity's replying flag
 * decides whether it goes out as a top-level comment or as a reply.
 */
package com.jd.lib.community.show.view.activity;

final class CommentLoadRunnable implements Runnable {
    final CommentDetailActivity activity;
    final String content;
    final int type;

    CommentLoadRunnable(CommentDetailActivity activity, String content, int type) {
        this.activity = activity;
        this.content = content;
        this.type = type;
    }

    @Override
    public void run() {
        if (!activity.isReplying) {
            // Top-level case: the show id is passed twice, the parent id is empty and the int
            // argument is 1.
            activity.getPresenter().commitComment(activity, activity.showId, activity.showId, "", activity.replyHint, 1, content, type);
        } else {
            // Reply case: the target comment id and the root comment id go as text, with int
            // argument 2. The reply callback stores these fields before it marks the activity as
            // replying.
            activity.getPresenter().commitComment(activity, activity.showId, String.valueOf(activity.replyTargetId), String.valueOf(activity.parentCommentId), activity.replyHint, 2, content, type);
        }
    }
}
