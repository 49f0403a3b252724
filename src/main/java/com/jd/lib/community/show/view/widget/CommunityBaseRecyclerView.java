/*
 * RecyclerView that stores a staggered grid layout manager's saved state when the view leaves the
 * window, and applies it again when a caller invokes restoreLayoutState. Both paths act only on
 * StaggeredGridLayoutManager and ignore other managers. The stored state stays in the field until
 * the next detach overwrites it.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class CommunityBaseRecyclerView extends RecyclerView {
    /**
     * Last snapshot from onDetachedFromWindow; null until the first detach with a staggered grid
     * manager.
     */
    private Parcelable layoutState;
    private boolean saveEnabled = true;
    private boolean restoreEnabled = true;
    
    
    public CommunityBaseRecyclerView(Context context) {
        this(context, null);
    }
    
    public CommunityBaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CommunityBaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public final boolean isRestoreEnabled() {
        return restoreEnabled;
    }
    
    
    @Override
    protected void onDetachedFromWindow() {
        LayoutManager layoutManager = getLayoutManager();
        // isInstance is false for null, so a view without a layout manager saves nothing.
        if (StaggeredGridLayoutManager.class.isInstance(layoutManager)) {
            layoutState = ((StaggeredGridLayoutManager) layoutManager).onSaveInstanceState();
        }
        super.onDetachedFromWindow();
    }
    
    public final void restoreLayoutState() {
        // Nothing to apply until a detach has stored a state.
        if (layoutState == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (StaggeredGridLayoutManager.class.isInstance(layoutManager)) {
            if (layoutState != null) {
                ((StaggeredGridLayoutManager) layoutManager).onRestoreInstanceState(layoutState);
            }
        }
    }
}
