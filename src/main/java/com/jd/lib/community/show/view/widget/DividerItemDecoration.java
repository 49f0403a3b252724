/*
 * RecyclerView decoration that reserves room for a drawable after each item and draws it there. In
 * the vertical orientation the constructor sets, the drawable goes below each child; otherwise it
 * goes to the right. getItemOffsets makes the space and onDraw paints into it, both sized by the
 * drawable's intrinsic size.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;

    /**
     * drawableResId is a drawable resource id. Orientation is set to VERTICAL, which selects the
     * branches that put a divider under each child.
     */
    public DividerItemDecoration(Context context, int drawableResId) {
        this.divider = context.getResources().getDrawable(drawableResId);
        this.orientation = LinearLayoutManager.VERTICAL;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            // The divider spans the list's inner width, from the left padding to the width minus
            // the right padding.
            int paddingLeft = recyclerView.getPaddingLeft();
            int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                // The top edge sits under the child's bottom margin and follows its translationY,
                // so dividers move with animated items. Example: a bottom of 300, a margin of 8
                // and a translationY of 2.4 give a top of 310.
                int bottom = ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin + child.getBottom() + Math.round(ViewCompat.getTranslationY(child));
                this.divider.setBounds(paddingLeft, bottom, width, this.divider.getIntrinsicHeight() + bottom);
                this.divider.draw(canvas);
            }
            return;
        }
        // In the horizontal case the strip runs from the top padding to the bottom padding and
        // starts right of each child's right margin and translationX.
        int paddingTop = recyclerView.getPaddingTop();
        int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int right = ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin + child.getRight() + Math.round(ViewCompat.getTranslationX(child));
            this.divider.setBounds(right, paddingTop, this.divider.getIntrinsicHeight() + right, height);
            this.divider.draw(canvas);
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, int itemPosition, RecyclerView recyclerView) {
        // itemPosition is not consulted, so the last item also gets the offset, matching onDraw,
        // which draws after every child.
        if (this.orientation == LinearLayoutManager.VERTICAL) {
            rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }
}
