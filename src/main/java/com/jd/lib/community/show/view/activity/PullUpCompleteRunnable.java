/*
 * Stops the pull-up refresh animation on the sku list; it is posted right after a pull-up, since
 * no load is made.
 */
package com.jd.lib.community.show.view.activity;

final class PullUpCompleteRunnable implements Runnable {
    final SkuRefreshListener listener;

    PullUpCompleteRunnable(SkuRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshRecyclerView.onRefreshComplete();
    }
}
