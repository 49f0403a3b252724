/*
 * Keeps a header (child 0) above a content view (child 1) and collapses the header by scrolling
 * the whole layout before the content scrolls. onMeasure makes the layout as tall as header plus
 * content, and onLayout shifts the content below the header. scrollTo limits scrollY to
 * 0..maxScrollY, which is the first measured header height. As a nested-scrolling parent, it
 * accepts every nested scroll, takes vertical drags in onNestedPreScroll and reports flings as
 * consumed. computeScroll moves the scroll position while the OverScroller runs.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.jd.lib.community.base.util.GlobalLog;

public class StickyLayout extends RelativeLayout implements NestedScrollingParent {
    private OverScroller scroller;
    private View headerView;
    private View contentView;
    /**
     * -1 until the first measure.
     */
    private int headerHeight = -1;
    /**
     * 初始状态
     */
    private int defaultState = 3;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Scroll limit. It is set once from the header height while still negative and is not updated
     * later, so a header that changes height keeps the old limit.
     */
    private int maxScrollY = -1;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Returns true for any axes, so every nested scroll from a descendant is routed here.
        Log.e("StickyNavLayout", "onStartNestedScroll");
        //接受所有嵌套滚动
        return true;
    }


    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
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


    /**
     * 子view滚动前先由本布局消费纵向滑动距离,直到头部完全收起或展开
     *
     * @param dx       横向滑动的距离
     * @param dy       纵向滑动的距离
     * @param consumed 本布局消费的x、y方向距离
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        //dy 是垂直方向的滚动距离

        boolean canViewScroolUP = dy > 0 && getScrollY() < maxScrollY;
        // Upward drags are taken while the header is not fully collapsed, downward ones while it
        // is not fully expanded and the content is back at its top.
        boolean canViewScroolDOWN = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (canViewScroolUP || canViewScroolDOWN) {
            int oldScrollY = getScrollY();
            scrollBy(0, dy);
            // Only the distance actually moved is reported consumed, as scrollTo may clamp it. With
            // scrollY 90, max 100 and dy 30, the layout moves 10 and the child gets 20.
            consumed[1] = getScrollY() - oldScrollY;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        GlobalLog.logDebug("onNestedFlingconsumed" + consumed);
        // Returning true tells the child that this layout consumed the fling, so the child does
        // not fling on its own.
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning false lets the child handle the fling first; onNestedFling is then called.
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
        // The layout requires at least two children from XML: the first is the header and the
        // second the content.
        headerView = getChildAt(0);
        contentView = getChildAt(1);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // RelativeLayout measures the children first. The layout height is then set to header plus
        // content; for example, 200 + 800 gives 1000, so the content stays fully reachable once
        // the header is scrolled away by 200.
        headerHeight = headerView.getMeasuredHeight();
        //初始化滑动变量     
        if (maxScrollY < 0) {
            maxScrollY = headerHeight;
        }
        //获得父容器的长宽---包起来的长宽
        final  int  width = getMeasuredWidth();
        final int height = headerHeight + contentView.getMeasuredHeight();
        setMeasuredDimension(width, height);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After RelativeLayout places the children, the content is shifted down by the header
        // height, e.g. from top 0 to 200, so the two do not overlap.
        contentView.offsetTopAndBottom(headerHeight);//子view偏移
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        // Fallback in case maxScrollY is still unset at the first size change.
        if(maxScrollY < 0){//maxScrollY尚未初始化
            headerHeight = headerView.getMeasuredHeight();
            maxScrollY = headerHeight;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        //将滑动距离限制在0到maxScrollY之间
        //控制合理范围，不会发生滑动无限多的尴尬
        if (y < 0) {
            // Example: with maxScrollY 200, y -5 becomes 0 and y 250 becomes 200. The same clamp
            // bounds scrollBy in onNestedPreScroll and the scroller positions applied in
            // computeScroll.
            y = 0;
        }
        if (y > maxScrollY) {
            y = maxScrollY;
        }
        //变化和当前不一致的时候，才需要移动
        if (y != getScrollY()) {
            // Skipping an unchanged position avoids a redundant scroll change.
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        //scroller滚动中时同步滚动位置
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            // Invalidating requests another frame, which calls computeScroll again until the
            // scroller finishes.
            invalidate();
        }
    }


}
