package com.jd.lib.community.show.view.fragment;

/**
 * 执行刷新任务
 */
final class DelayedRefreshTask implements Runnable {
    final ShowInfoFragment target;

    DelayedRefreshTask(ShowInfoFragment target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // target.contentLayout and its refreshLayout must already exist when this runs.
        target.contentLayout.refreshLayout.startRefresh();
    }
}
