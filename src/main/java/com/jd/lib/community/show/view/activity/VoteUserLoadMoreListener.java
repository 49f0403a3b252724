/*
 * Requests the next block of likers when the adapter asks for more, only while the activity
 * reports more pages. It marks the load, moves the stored range forward and asks the presenter for
 * that range.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.show.adapter.CommentDetailAdapter;

final class VoteUserLoadMoreListener implements CommentDetailAdapter.OnLoadMoreListener {
    final AllVoteUserActivity activity;

    VoteUserLoadMoreListener(AllVoteUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.hasNext) {
            AllVoteUserActivity.markLoadMore(activity);
            // next range of ten items, following the last loaded one
            activity.offset = activity.pageSize + 1;
            activity.pageSize = activity.offset + 9;
            activity.getPresenter().loadLaudList(activity, activity.showId, activity.offset, activity.pageSize);
        }
    }
}
