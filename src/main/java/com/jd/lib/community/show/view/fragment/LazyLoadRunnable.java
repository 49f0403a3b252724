/*
 * Recomputes which items of MainViewInfoFragment's list are on screen and passes that range to the
 * list adapter. It stores the first and last completely visible positions on the fragment, then
 * sends the partly visible range and the completely visible range to updateVisibleRange. The
 * scroll listener does the same work when scrolling settles.
 */
package com.jd.lib.community.show.view.fragment;

import android.util.Log;

import com.jd.lib.community.base.util.ListUtil;

final class LazyLoadRunnable implements Runnable {
    final MainViewInfoFragment owner;

    LazyLoadRunnable(MainViewInfoFragment viewInfoFragment) {
        owner = viewInfoFragment;
    }

    @Override
    public void run() {
        // Both fields are set only in onCreateView, so a run before the view exists does nothing.
        // Both are read at run time, so the layout manager current at that moment is used.
        if (owner.layoutManager == null || owner.listAdapter == null) {
            return;
        }
        owner.firstPos = ListUtil
                .getFirstCompletelyVisiblePosition(owner.layoutManager);
        owner.lastPos = ListUtil
                .getLastCompletelyVisiblePosition(owner.layoutManager);
        Log.d("TAG-MVInfoFragment",
                "lazyLoad->firstPos:" + owner.firstPos + ",lastPos:" + owner.lastPos);
        owner.listAdapter
                .updateVisibleRange(
                        ListUtil.getFirstVisiblePosition(owner.layoutManager),
                        ListUtil.getLastVisiblePosition(owner.layoutManager), owner.firstPos,
                        owner.lastPos, 0);

    }
}
