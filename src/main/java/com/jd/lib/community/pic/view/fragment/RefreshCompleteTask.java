/*
 * Posted with a delay by RefreshListener to close the pull-down refresh header.
 */
package com.jd.lib.community.pic.view.fragment;

final class RefreshCompleteTask implements Runnable {
    final RefreshListener listener;

    RefreshCompleteTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.refreshView.onRefreshComplete();
    }
}
