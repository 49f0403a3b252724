/*
 * Loads the next block of comments when the adapter asks for more, but only while the activity
 * reports further pages. It marks time sorting, moves the stored range forward and requests that
 * range.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.show.adapter.CommentDetailAdapter;

final class CommentLoadMoreListener implements CommentDetailAdapter.OnLoadMoreListener {
    final CommentDetailActivity activity;

    CommentLoadMoreListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.hasNext) {
            CommentDetailActivity.markSortByTime(activity);
            // next range of ten items, following the last loaded one
            activity.page = activity.pageSize + 1;
            activity.pageSize = activity.page + 9;
            activity.getPresenter().loadCommentList(activity, activity.showId, activity.page, activity.pageSize, activity.initialTime);
        }
    }
}
