package com.jd.lib.community.show.view.fragment;

/**
 * 执行刷新任务
 */
final class DelayedRefreshTask implements Runnable {
    final MainViewInfoFragment target;

    DelayedRefreshTask(MainViewInfoFragment target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // target.refreshLayout must already exist when this runs.
        target.refreshLayout.completeRefresh();
    }
}
