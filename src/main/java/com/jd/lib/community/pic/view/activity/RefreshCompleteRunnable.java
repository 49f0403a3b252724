/*
 * Closes the refresh indicator of the detail's RecyclerView, reaching the activity through the
 * PullRefreshListener that posted it.
 */
package com.jd.lib.community.pic.view.activity;

final class RefreshCompleteRunnable implements Runnable {
    final PullRefreshListener refreshListener;


    RefreshCompleteRunnable(PullRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public final void run() {
        refreshListener.activity.recyclerView.onRefreshComplete();
    }
}
