/*
 * Runnable that calls MainViewInfoFragment.animateSnapToTop with false on the fragment held by the
 * given scroll listener; it is the counterpart of ShowPanelTask.
 */
package com.jd.lib.community.show.view.fragment;

/**
 * 隐藏浮层的任务
 */
final class HidePanelTask implements Runnable{

    final MainViewInfoFragment.MainViewScrollListener owner;

    HidePanelTask(MainViewInfoFragment.MainViewScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MainViewInfoFragment.animateSnapToTop(owner.owner, false);
    }
}
