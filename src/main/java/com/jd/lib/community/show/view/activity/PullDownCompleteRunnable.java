/*
 * Stops the pull-down refresh animation on the sku list; the pull-down handler posts it one second
 * after the refresh request.
 */
package com.jd.lib.community.show.view.activity;

final class PullDownCompleteRunnable implements Runnable {
    final SkuRefreshListener listener;

    PullDownCompleteRunnable(SkuRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshRecyclerView.onRefreshComplete();
    }
}
