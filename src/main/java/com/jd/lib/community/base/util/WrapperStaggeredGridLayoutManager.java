/*
 * Staggered grid layout manager that catches IndexOutOfBoundsException thrown during child layout.
 * It logs the exception and prints the stack trace instead of letting it propagate. Other
 * exception types still propagate, and that layout pass stops where the exception was thrown.
 */
package com.jd.lib.community.base.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class WrapperStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public WrapperStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapperStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // The try covers the whole parent layout pass, so a caught exception can leave
            // children only partly laid out until the next pass.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            GlobalLog.logError("WrapperStaggeredGridLayoutManager onLayoutChildren crash！！！");
            e.printStackTrace();
        }
    }
}
