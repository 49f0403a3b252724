package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable divider after each child and reserves room for it through item offsets.
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = {16843284};
    private Drawable divider;
    private int orientation;

    /**
     * i is a drawable resource id. Orientation is set to 1, which selects the branches that put a
     * divider under each child.
     */
    public DividerItemDecoration(Context context, int i) {
        this.divider = context.getResources().getDrawable(i);
        this.orientation = 1;
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        if (this.orientation == 1) {
            int paddingLeft = recyclerView.getPaddingLeft();
            int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int childCount = recyclerView.getChildCount();
            for (int i6 = 0; i6 < childCount; i6++) {
                View childAt2 = recyclerView.getChildAt(i6);
                // The margin and rounded translation keep the divider under the child while it
                // moves. Example: bottom 300, bottomMargin 8, translationY 2.6 gives a divider top
                // of 311.
                int bottom2 = ((RecyclerView.LayoutParams) childAt2.getLayoutParams()).bottomMargin + childAt2.getBottom() + Math.round(ViewCompat.getTranslationY(childAt2));
                this.divider.setBounds(paddingLeft, bottom2, width, this.divider.getIntrinsicHeight() + bottom2);
                this.divider.draw(canvas);
            }
            return;
        }
        int paddingTop = recyclerView.getPaddingTop();
        int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int childCount2 = recyclerView.getChildCount();
        for (int i7 = 0; i7 < childCount2; i7++) {
            View childAt3 = recyclerView.getChildAt(i7);
            int right2 = ((RecyclerView.LayoutParams) childAt3.getLayoutParams()).rightMargin + childAt3.getRight() + Math.round(ViewCompat.getTranslationX(childAt3));
            this.divider.setBounds(right2, paddingTop, this.divider.getIntrinsicHeight() + right2, height);
            this.divider.draw(canvas);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, int i, RecyclerView recyclerView) {
        // The offset has to match the drawn size, or dividers overlap the next child.
        if (this.orientation == 1) {
            rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }
}
