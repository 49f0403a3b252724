/*
 * Pull-to-refresh wrapper around a CommunityBaseRecyclerView that only pulls vertically. The base
 * class asks isReadyForPullStart and isReadyForPullEnd whether a pull gesture may begin at the top
 * or the bottom. Both checks cast the layout manager, and any Throwable they raise, including a
 * failed cast, leaves the answer false.
 */
package com.jd.lib.community.base.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.show.view.widget.CommunityBaseRecyclerView;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    @TargetApi(Build.VERSION_CODES.DONUT)
    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The concrete class is needed because isReadyForPullStart casts the refreshable view to
        // CommunityBaseRecyclerView.
        return new CommunityBaseRecyclerView(context);
    }
    
    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }
    
    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        boolean result = false;
        // When restore is disabled on the inner view, a pull from the top is never allowed.
        if (!((CommunityBaseRecyclerView) getRefreshableView()).isRestoreEnabled()) {
            return result;
        }
        if (getRefreshableView().getLayoutManager() == null || getRefreshableView().getAdapter() == null) {
            return result;
        }
        try {
            // A first child taller than the list can never be fully visible. The check then asks
            // for its top edge at 0 and for span 0's first partly visible position to be item 0.
            if (getRefreshableView().getChildAt(0) != null && getRefreshableView().getChildAt(0).getHeight() > getRefreshableView().getHeight()) {
                if ((getRefreshableView().getChildAt(0) == null ? 0 : getRefreshableView().getChildAt(0).getTop()) == 0) {
                    result = ((StaggeredGridLayoutManager)getRefreshableView().getLayoutManager()).findFirstVisibleItemPositions(null)[0] == 0;
                }
            } else {
                // In the usual case, item 0 must be fully visible in span 0. For example, a first
                // fully visible position of 0 allows the pull, and 1 does not.
                result = ((StaggeredGridLayoutManager)getRefreshableView().getLayoutManager()).findFirstCompletelyVisibleItemPositions(null)[0] == 0;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        boolean result = false;
        try {
            if (!(getRefreshableView().getLayoutManager() == null || getRefreshableView().getAdapter() == null)) {
                // Ready at the end only when the last fully visible item is the adapter's final
                // index. For example, with 20 items it must be 19. The cast needs a
                // LinearLayoutManager, and a failed cast is caught and yields false.
                result = (((LinearLayoutManager)getRefreshableView().getLayoutManager()).findLastCompletelyVisibleItemPosition() == getRefreshableView().getAdapter().getItemCount() - 1);
            }
        } catch (Throwable e) {
        }
        return result;
    }
}
