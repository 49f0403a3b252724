/*
 * Runnable that calls MainViewInfoFragment.animateSnapToTop with true on the fragment held by the
 * given scroll listener; it is the counterpart of HidePanelTask.
 */
package com.jd.lib.community.show.view.fragment;

/**
 * 显示浮层的任务
 */
final class ShowPanelTask implements Runnable{

    final MainViewInfoFragment.MainViewScrollListener owner;

    ShowPanelTask(MainViewInfoFragment.MainViewScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MainViewInfoFragment.animateSnapToTop(owner.owner, true);
    }
}
