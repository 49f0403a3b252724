/*
 * A RelativeLayout acting as a nested-scroll parent that hides its first child, the header, by
 * scrolling itself before the scrolling child moves. onFinishInflate takes the first two children
 * as header and content. Measuring makes the layout as tall as both and sets the scroll limit to
 * the header height once. Layout then pushes the content below the header. onNestedPreScroll takes
 * upward scroll until the header is gone, and downward scroll only once the child is at its top.
 * scrollTo clamps every position to 0..maxScrollY.
 */
package com.jd.lib.community.view.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.jd.lib.community.util.CommunityLog;

public class StickyLayout extends RelativeLayout implements NestedScrollingParent {

    private OverScroller scroller;

    private int touchSlop;
    private int maxFlingVelocity, minFlingVelocity;
    private View header; // 下拉头部区域
    private View content; // 内容区域
    // 可以下拉的最大值，这里指的使头部
    private int maxScrollY = -1;
    private int headerHeight = -1;
    private int sectionCount = 3;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        Log.e("StickyNavLayout", "onStartNestedScroll");
        // Every nested scroll on any axis is accepted.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        Log.e("StickyNavLayout", "onNestedScrollAccepted");
    }

    @Override
    public void onStopNestedScroll(View target) {
        Log.e("StickyNavLayout", "onStopNestedScroll");
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.e("StickyNavLayout", "onNestedScroll");
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // 向上滚动：Y值 需要小于 最大可滚动距离
        // 向下滚动：Y值 需要大于0
        boolean hiddenTop = dy > 0 && getScrollY() < maxScrollY;//向上滚动
        // canScrollVertically(-1) being false means the child is already at its top, so the header
        // comes back only after the child has scrolled fully back.
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);//向下滚动
        // Only the distance actually moved is reported consumed, as scrollTo may clamp it, e.g.
        // scrollY 90, max 100, dy 30: the layout moves 10 and the child gets 20.
        if (hiddenTop || showTop) {
            int oldScrollY = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - oldScrollY;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        CommunityLog.log("onNestedFlingconsumed" + consumed);
        // Every fling is reported as consumed, whatever its velocity.
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // The layout never takes a fling before the child does.
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        Log.e("StickyNavLayout", "getNestedScrollAxes");
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // At least two children are needed, in this order: header first, then content.
        this.header = getChildAt(0);
        this.content = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        headerHeight = header.getMeasuredHeight();
        if (maxScrollY < 0) {
            maxScrollY = headerHeight;
        }
        // A 200 px header and 800 px content give a 1000 px tall layout. Scrolling by up to 200
        // then brings the content to the top.
        setMeasuredDimension(getMeasuredWidth(), headerHeight + content.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 将内容区域下移头部的高度
        content.offsetTopAndBottom(headerHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This fallback sets the limit only if onMeasure has not already done so.
        if (maxScrollY < 0) {
            headerHeight = header.getMeasuredHeight();
                /* 下拉滑动到最大距离 */
            maxScrollY = headerHeight;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
// 限制滚动范围
        if (y < 0) {
            y = 0;
        }
        if (y > maxScrollY) {
            y = maxScrollY;
        }
        if (y != this.getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller is running, this moves to its current Y through the clamping scrollTo
        // and invalidates, which asks for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
