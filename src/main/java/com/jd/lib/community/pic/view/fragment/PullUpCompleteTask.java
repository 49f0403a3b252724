/*
 * Posted by RefreshListener to end the pull-up indicator on the fragment's list.
 */
package com.jd.lib.community.pic.view.fragment;

final class PullUpCompleteTask implements Runnable {
    final RefreshListener listener;

    PullUpCompleteTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.refreshView.onRefreshComplete();
    }
}
