/*
 * Places adapter-made tag views left to right, wrapping to a new row when the next view would
 * cross the right padding. setAdapter installs one adapter and registers an observer; every data
 * change then rebuilds all children through refreshViews, each with a click listener holding its
 * index. onMeasure and onLayout walk the children with the same wrapping rule, the first to size
 * the layout and the second to place each visible child.
 */
package com.jd.lib.community.show.view.widget.tagview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TagCloudLayout extends ViewGroup {
    OnTagClickListener tagClickListener;
    private BaseAdapter adapter;
    private TagDataObserver dataObserver;
    private int lineSpacing;
    private int tagSpacing;

    public TagCloudLayout(Context context) {
        super(context);
        this.readAttributes(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TagCloudConfiguration config = new TagCloudConfiguration(context, attrs);
        this.lineSpacing = config.getLineSpacing();
        this.tagSpacing = config.getTagSpacing();
    }

    /**
     * Only the first adapter is accepted; later calls return at once, leaving the original adapter
     * and its observer in place.
     */
    public final void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            return;
        }
        this.adapter = adapter;
        if (this.dataObserver == null) {
            this.dataObserver = new TagDataObserver();
            this.adapter.registerDataSetObserver(this.dataObserver);
        }
        refreshViews();
    }

    private void refreshViews() {
        // An empty adapter still clears the tags already shown.
        if (adapter == null) {
            return;
        }
        // Children are rebuilt from scratch: no recycled view is passed to getView, so an adapter
        // such as TagLabelAdapter inflates a fresh view for every position each time.
        this.removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, null);
            view.setOnClickListener(new TagClickListener(this, i));
            addView(view);
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = resolveSize(0, widthMeasureSpec); //宽度
        int paddingLeft = getPaddingLeft();   //左边距
        int paddingRight = getPaddingRight();  //右边距
        int paddingTop = getPaddingTop();   //上边距
        int paddingBottom = getPaddingBottom();    //下边距
        int child_left = paddingLeft;
        int child_top = paddingTop;
        int child_max_height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            LayoutParams childLP = childAt.getLayoutParams();
            // Each child gets the parent's spec minus the padding, so a match_parent child spans
            // the inner width.
            childAt.measure(getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, childLP.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, childLP.height));
            int childHeight = childAt.getMeasuredHeight();  //子view高度
            int childWidth = childAt.getMeasuredWidth();    //子view宽度
            // Example: width 300, padding 10 on each side, tagSpacing 10, tags 120, 120 and 50
            // wide: the first two start at 10 and 140, leaving child_left at 270; 270 + 50 + 10
            // exceeds 300, so the third opens a new row.
            if (child_left + childWidth + paddingRight > measuredWidth) {//右边放不下了 换一行
                child_left = paddingLeft;
                // The new row starts below the tallest child of the previous row plus lineSpacing,
                // and its height restarts from this child.
                child_top += child_max_height + lineSpacing;
                child_max_height = childHeight;
            }
            child_max_height = Math.max(childHeight, child_max_height);
            child_left += childWidth + tagSpacing;
        }
        // Total height is the top of the last row plus its tallest child and the bottom padding;
        // with no children it is just the top and bottom padding.
        int measureHeight = child_top + child_max_height + paddingBottom + 0;
        //设置view宽高
        setMeasuredDimension(measuredWidth, resolveSize(measureHeight, heightMeasureSpec));

    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int viewWidth = right - left;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int child_max_height = 0;
        int child_left = paddingLeft;
        int child_top = paddingTop;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children take no space and are skipped, so they do not push the following tags
            // along.
            if (child.getVisibility() != View.GONE) {//检查View的可见性
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (child_left + childWidth + paddingRight > viewWidth) {
                    child_left = paddingLeft;
                    child_top += child_max_height + lineSpacing;
                    child_max_height = childHeight;
                }
                child_max_height = Math.max(childHeight, child_max_height);
                //确定子视图的位置，调用view.layout将子view摆放到合适的位置
                child.layout(child_left, child_top, child_left + childWidth, child_top + childHeight);
                child_left += childWidth + tagSpacing;
            }
        }
    }

    protected void onDraw(Canvas c) {
        super.onDraw(c);
    }

    /**
     * Lets children inflated into this layout read their width and height from XML attributes.
     */
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attr) {
        return new LayoutParams(getContext(), attr);
    }

    /**
     * Setting the listener after the tags exist still works, since TagClickListener reads it at
     * click time.
     */
    public final void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    final class TagDataObserver extends DataSetObserver {
        public final void onChanged() {
            refreshViews();
        }

        public final void onInvalidated() {
            super.onInvalidated();
        }
    }

}
