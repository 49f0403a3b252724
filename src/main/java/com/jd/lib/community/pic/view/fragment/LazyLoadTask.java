/*
 * Deferred runnable that reads the fragment's layout manager and stores the completely visible
 * item range in the fragment. It then passes both the partly and the completely visible ranges to
 * the adapter, which is the same update the scroll listener makes when scrolling stops.
 */
package com.jd.lib.community.pic.view.fragment;

import android.util.Log;

import com.jd.lib.community.base.util.ListUtil;

final class LazyLoadTask implements Runnable {
    final PicMainViewInfoFragment fragment;

    LazyLoadTask(PicMainViewInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Does nothing if the view has not been built yet.
        if (fragment.layoutManager != null && fragment.adapter != null) {
            fragment.firstVisiblePos = ListUtil.getFirstCompletelyVisiblePosition(fragment.layoutManager);
            fragment.lastVisiblePos = ListUtil.getLastCompletelyVisiblePosition(fragment.layoutManager);
            Log.d("TAG-PMVInfoFragment", "lazyLoad->firstPos:" + fragment.firstVisiblePos + ",lastPos:" + fragment.lastVisiblePos);
            fragment.adapter.updateVisibleRange(ListUtil.getFirstVisiblePosition(fragment.layoutManager), ListUtil.getLastVisiblePosition(fragment.layoutManager),
                    fragment.firstVisiblePos, fragment.lastVisiblePos, 0);
        }
    }
}
