/*
 * Staggered grid layout manager whose vertical scroll swallows any exception thrown by the
 * parent's scroll. The stack trace is printed and 0 is returned, meaning no distance was consumed
 * in that step.
 */
package com.jd.lib.community.base.util;

import android.support.v7.widget.RecyclerView;

public class JShowStaggeredGridLayoutManager extends WrapperStaggeredGridLayoutManager {

    public JShowStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = 0;
        try {
            result = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
