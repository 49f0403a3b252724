/*
 * Pull-to-refresh hook for the comment list: pulling down reloads comments through the activity,
 * and pulling up does nothing here.
 */
package com.jd.lib.community.show.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final CommentDetailActivity activity;

    CommentRefreshListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.loadComments();
    }

    /**
     * Left empty, so a pull-up gesture starts no request from this listener.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }
}
