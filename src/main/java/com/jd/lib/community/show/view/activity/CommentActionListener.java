/*
 * Adapter callback that asks the comment detail presenter for one page of replies under a comment.
 * It passes the comment id as text, the requested page and size, and the activity's stored server
 * time.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.show.adapter.CommentDetailAdapter;

final class CommentActionListener implements CommentDetailAdapter.OnCommentActionListener {
    final CommentDetailActivity activity;

    CommentActionListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadSubComments(long commentId, int page, int pageSize) {
        activity.getPresenter().loadSecondCommentList(activity, String.valueOf(commentId), page, pageSize, false, activity.serverTime);
    }
}
