/*
 * A pull-to-refresh container that keeps a header FrameLayout above one content child and pushes
 * both down by refreshAreaHeight, which stays between zero and maxRefreshHeight. Direct touch
 * drags in onTouchEvent and nested scrolls from the content in onNestedPreScroll both change that
 * height only through moveContent, which also reports progress to RefreshCallback. When the finger
 * lifts, settleOffset either animates the header back to zero or snaps it to triggerHeight, and
 * the snap's end listener starts the refresh. completeRefresh then animates back, or sets
 * resetPending if a finger is down or the snap has not finished. The layout is also a nested
 * scrolling child and passes what it does not use on to its own ancestors.
 */
package com.jd.lib.community.base.util.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weltetia.jdsdk.utils.DPIUtil;

public class SimpleRefreshLayout extends ViewGroup implements
        NestedScrollingChild, NestedScrollingParent {
    /**
     * Finger Y at which a touch drag counts as started: initialDownY plus touchSlop, set when
     * handleDragDelta begins a drag.
     */
    private int initialMotionY = -1;
    /**
     * Y of ACTION_DOWN, rounded to the nearest pixel.
     */
    private int initialDownY = -1;
    /**
     * Y of the previous MOVE; lastY minus the new Y gives the per-event delta, which is positive
     * when the finger moves up.
     */
    private int lastY = -1;
    private int dispatchLastY = -1;
    private int pullDirection = -1;

    /**
     * Header容器在ViewGroup中的index
     */
    private int contentIndex = -1;
    /**
     * 内容试图
     */
    private View contentView;

    /**
     * Share of finger travel turned into refresh height in touch drags when no HeightRatio is set;
     * at 0.5 the header moves half as far as the finger.
     */
    private float defaultRatio = 0.5f;


    /**
     * Content top from the last layout; the header container's bottom edge is placed here.
     */
    private int contentTop;
    /**
     * 系统认为是否拖动的一个判断值
     */
    private int touchSlop;

    /**
     * 刷新区域高度
     */
    transient int refreshAreaHeight = 0;
    /**
     * 记录Header偏移值
     */
    private int refreshOffset = 0;
    /**
     * 最大刷新区域的高度
     */
    private int maxRefreshHeight = -1;
    /**
     * 阈值高度，重置刷新区域的高度
     */
    private int triggerHeight = -1;

    private ColorDrawable placeholderDrawable = new ColorDrawable(Color.BLUE);

    /**
     * 本次事件的触发ID。
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Out-parameter for the window shift reported by a nested dispatch; it is added into
     * totalScrollOffset after each use.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Out-parameter for the part of a MOVE delta that the nested-scrolling ancestor consumed.
     */
    private final int[] consumedScroll = new int[2];
    /**
     * 用来记录拖动事件的偏移量
     */
    private final int[] totalScrollOffset = new int[2];
    /**
     * 用来记录未消费的偏移量
     */
    private final int[] unconsumed = new int[2];

    /**
     * Cleared by handleDragDelta when a downward move stays within touchSlop, so that move is not
     * added to unconsumed[1]; each MOVE sets it back to true at its end.
     */
    private boolean allowUnconsumed = true;
    /**
     * 阶段标识，表示刷新是否处于刷新状态.
     */
    volatile boolean isRefreshing = false;
    /**
     * 阶段标识， 表示是否处于手指拖动时。
     */
    private boolean isDragging;
    /**
     * 阶段标识，表示手指是否正在触摸
     **/
    private volatile boolean isTouchActive = false;
    /**
     * 阶段标识，等待Header重置
     */
    boolean resetPending = false;
    /**
     * Header容器，位于内容视图上方
     */
    private FrameLayout headerContainer;

    /**
     * Animates refreshAreaHeight down to triggerHeight; its end listener starts the refresh.
     */
    private ValueAnimator snapAnimator;
    /**
     * Animates refreshAreaHeight back to 0; its end listener clears the refresh flags.
     */
    private ValueAnimator returnAnimator;
    /**
     * Optional factor for touch drags, asked with the current and maximum heights on each dragged
     * MOVE; null means defaultRatio is used.
     */
    HeightRatio heightRatio;
    RefreshCallback refreshCallback;

    /**
     * True while refreshAreaHeight is 0. When it is false on ACTION_DOWN, onInterceptTouchEvent
     * takes the gesture.
     */
    boolean isAtTop = true;

    /**
     * Scratch array for the ancestor's share in onNestedPreScroll; its values are added to the
     * caller's consumed array.
     */
    private final int[] nestedPreConsumed = new int[2];
    private boolean nestedPreDispatched = false;

    /**
     * Set when the target can still scroll up, so the next onNestedScroll does not forward its
     * leftover to ancestors.
     */
    private boolean skipNextNestedScroll = false;

    private int fractionRemainder = 0;

    public SimpleRefreshLayout(Context context) {
        this(context, null);
    }

    public SimpleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);

        // 关闭子View的裁剪，使偏移后的Header可见
        setClipChildren(false);
        childHelper = new NestedScrollingChildHelper(this);
        parentHelper = new NestedScrollingParentHelper(this);
        setNestedScrollingEnabled(true);
        // Lets getChildDrawingOrder decide the order, which draws headerContainer last.
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);

        headerContainer = new FrameLayout(getContext());
        headerContainer.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        // Added in the constructor, so headerContainer comes before any inflated children;
        // findContentView takes the first other child.
        addView(headerContainer);
        triggerHeight = DPIUtil.dip2px(100f);
        // The header can be pulled half again past the trigger point before moveContent clamps it.
        maxRefreshHeight = (int) (triggerHeight * 1.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public final void addHeaderView(View header) {
        headerContainer.addView(header);
    }

    public final void setRefreshCallback(RefreshCallback callback) {
        refreshCallback = callback;
    }

    /**
     * Measures the content to the padded area, and the header to full width and exactly
     * maxRefreshHeight. Nothing is measured until a non-header child exists.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (contentView == null) {
            findContentView();
        }

        if (contentView == null) return;

        {
            contentView.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() -
                            getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() -
                            getPaddingBottom(), MeasureSpec.EXACTLY));
            headerContainer.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxRefreshHeight, MeasureSpec.EXACTLY));

            // Despite the name, contentIndex receives headerContainer's index, or -1 if the header
            // is not a child.
            contentIndex = -1;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) == headerContainer) {
                    contentIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Draws the header container last so it covers the content, and moves the children after it
     * one slot earlier. Example with three children and the header at 0: drawing slots 0, 1 and 2
     * map to children 1, 2 and 0.
     */
    @Override
    protected int getChildDrawingOrder(int childCount,int i){
        if (contentIndex < 0) {
            return i;
        }
        if (i == childCount - 1) {
            // Draw the header container last

            return contentIndex;
        } else if (i >= contentIndex) {
            // Move the children after the header container earlier one
            return i + 1;
        } else {
            // Keep the children before the header container the same
            return i;
        }
    }


    /**
     * Caches the first child that is not headerContainer; later children are ignored and the cache
     * is never reset.
     */
    private void findContentView() {
        if (contentView != null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!child.equals(headerContainer)) {
                contentView = child;
                return;
            }
        }
    }

    /**
     * True if this ViewGroup or the content can scroll in that direction, so an ancestor asking
     * this layout sees the content's scroll state.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        boolean result = super.canScrollVertically(direction);
        Log.e("SimpleRefreshLayout", "canScrollVertically===" + direction);
        Log.e("SimpleRefreshLayout", "canScrollVertically==result=" + result);
        return result || (contentView != null && contentView.canScrollVertically(direction));
    }

    /**
     * Both positions come from refreshAreaHeight, so a new layout pass keeps the offset that
     * moveContent applied with offsetTopAndBottom. Example: padding 0, refreshAreaHeight 120 and
     * maxRefreshHeight 450 give a content top of 120 and a header spanning -330 to 120.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (contentView == null) {
            findContentView();
        }
        if (contentView == null) {
            return;
        }
        final View child = contentView;
        final int childLeft = getPaddingLeft();
        final int childTop;
        {
            final int offset = refreshAreaHeight;
            /**
             * 由于会主动发起offset的请求
             */
            childTop = getPaddingTop() + (offset != -1 ? offset : 0);
        }
        child.layout(childLeft, childTop,
                childLeft + width - getPaddingLeft() - getPaddingRight(),
                childTop + height - getPaddingTop() - getPaddingBottom());
        contentTop = childTop;
        headerContainer.layout(0, -maxRefreshHeight + contentTop, width, contentTop);

    }

    /**
     * On ACTION_DOWN the layout takes the gesture only when the header is open. For later events
     * it takes it only when the content cannot scroll either way, leaving scrollable content to
     * nested scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        boolean canChildScrollTop;
        event.getActionMasked();

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Log.e("SimpleRefreshLayout", "ACTION+DOWN");
            initialDownY = (int) (event.getY() + 0.5f);
            canChildScrollTop = !isAtTop;
        } else {
            boolean NestedUp = contentView.canScrollVertically(1);
            boolean NestedDown = contentView.canScrollVertically(-1);
            canChildScrollTop = !(NestedUp || NestedDown);
        }
        return canChildScrollTop;

    }

    /**
     * Handles drags this layout owns. DOWN resets per-gesture state. MOVE offers the delta to
     * nested ancestors, then turns finger travel past initialMotionY into refreshAreaHeight. UP or
     * CANCEL settles the header.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A finger landing mid-animation cancels it. The listeners' cancel flag stops
                // their end handlers from changing state, and the drag continues from the current
                // height.
                if (snapAnimator != null && snapAnimator.isRunning()) {
                    snapAnimator.cancel();
                }
                if (returnAnimator != null && returnAnimator.isRunning()) {
                    returnAnimator.cancel();
                }

                // Clears the per-gesture offsets so coordinates start unshifted; DOWN then falls
                // through to the break.
                unconsumed[1] = totalScrollOffset[1] =
                        scrollOffset[0] = scrollOffset[1] =
                                totalScrollOffset[0] = unconsumed[1] = 0;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }

        // Shifts the event by how far nested ancestors have moved this view during the gesture, so
        // Y values stay steady while the view itself moves.
        event.offsetLocation(totalScrollOffset[0], totalScrollOffset[1]);
        Log.e("SimpleRefreshLayout", "ev.getY---after" + event.getY() + "=====" + totalScrollOffset[1]);


        switch (action) {

            case MotionEvent.ACTION_DOWN:
                initialDownY = (int) (event.getY() + 0.5f);
                lastY = initialDownY;
                // This is the starting of a new touch event sequence
                activePointerId = event.getPointerId(0);
                isDragging = false;
                // A zero delta starts a drag at once only if the header is already open, so a
                // finger can catch a header that is showing.
                handleDragDelta(0);
                isTouchActive = true;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                int locationY = event.findPointerIndex(activePointerId);
                if (locationY < 0) {
                    // should not happen
                    Log.e("SimpleRefreshLayout",
                            "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }
                int newY = (int) (event.getY(locationY) + 0.5f);
                int locationDY = lastY - newY;
                Log.e("SimpleRefreshLayout", "onTouchEvent-locationDY====" + locationDY);
                Log.e("SimpleRefreshLayout", "mCurrentRefreshAreaHeight" + refreshAreaHeight);

                boolean dispatchResult = false;

                // During a drag with the header open, the whole delta goes to the header and the
                // ancestors are skipped.
                if (refreshAreaHeight != 0 && isDragging) {
                } else {
                    if (refreshCallback != null) {
                        refreshCallback.onRefreshReset();
                    }

                    // Otherwise the ancestor gets first pick: what it consumes is taken off
                    // locationDY, and its window shift joins the coordinate correction.
                    dispatchResult = dispatchNestedPreScroll(0, locationDY, consumedScroll, scrollOffset);

                    locationDY = locationDY - consumedScroll[1];

                    event.offsetLocation(this.scrollOffset[0], this.scrollOffset[1]);
                    Log.e("SimpleRefreshLayout", "ev.mScrollOffset" + this.scrollOffset[1]);
                    totalScrollOffset[0] += this.scrollOffset[0];
                    totalScrollOffset[1] += this.scrollOffset[1];

                }


                lastY = newY;

                // After this line the shifts applied to the event add up to zero, so newY below is
                // the event's own Y.
                event.offsetLocation(-totalScrollOffset[0], -totalScrollOffset[1]);
                newY = (int) (event.getY(locationY) + 0.5f);
                // Negative for a downward pull; handleDragDelta starts a drag once its size passes
                // touchSlop.
                int relativeDy = initialDownY - unconsumed[1] + locationDY - newY;

                Log.e("SimpleRefreshLayout", "after-locationDy=" + locationDY);
                Log.e("SimpleRefreshLayout", "mInitialDownY=" + initialDownY);
                Log.e("SimpleRefreshLayout", "relativeDy=" + relativeDy);
                Log.e("SimpleRefreshLayout", "mUnConsumed[1]" + unconsumed[1]);
                Log.e("SimpleRefreshLayout", "dispatchResult" + dispatchResult);
                int unUsedOffset = 0;
                // A drag moves the header only when no ancestor took part of this delta.
                if (handleDragDelta(relativeDy) && !dispatchResult) {
                    isRefreshing = false;
                    float ratio = defaultRatio;
                    if (heightRatio != null) {
                        ratio = heightRatio.getHeightRatio(refreshAreaHeight, maxRefreshHeight);
                    }

                    // Finger travel past initialMotionY, corrected by unconsumed[1] and scaled by
                    // the ratio. Example: initialDownY 500 and touchSlop 16 give initialMotionY
                    // 516; a finger at 716 with ratio 0.5 and nothing unconsumed gives 100.
                    int newRefreshAreaHeight = (int) (ratio * (newY - initialMotionY + unconsumed[1]));

                    Log.e("SimpleRefreshLayout", "mInitialMotionY=" + initialMotionY);
                    Log.e("SimpleRefreshLayout", "newRefreshAreaHeight=" + newRefreshAreaHeight);

                    // Change since the last MOVE; a negative value pulls down. Going from 0 to 100
                    // gives -100.
                    int offset = refreshOffset - newRefreshAreaHeight;


                    final int nowOffset = moveContent(offset);
                    // Leftover when moveContent clamps. Example: previous target 20 and new target
                    // -30 give an offset of 50; moveContent stops at 0 and returns 20, which
                    // leaves 30.
                    unUsedOffset = offset - nowOffset;
                    Log.e("SimpleRefreshLayout", "unUsedOffset=" + unUsedOffset);

                    if (allowUnconsumed) {
                        unconsumed[1] += unUsedOffset;
                    }
                    // Stores the unclamped target, so the next MOVE's change is measured from it.
                    refreshOffset = newRefreshAreaHeight;

                } else {

                    if (allowUnconsumed) {
                        unconsumed[1] += locationDY;
                    }
                }
                Log.e("SimpleRefreshLayout", "mUnConsumed[1]=" + unconsumed[1]);

                // Only upward leftovers, meaning the header is already closed, go to the ancestor
                // as unconsumed scroll.
                if (unUsedOffset > 0) {
                    Log.e("SimpleRefreshLayout", "unUsedOffset=" + unUsedOffset);
                    dispatchNestedScroll(0, 0, 0, unUsedOffset, this.scrollOffset);
                    totalScrollOffset[0] += this.scrollOffset[0];
                    totalScrollOffset[1] += this.scrollOffset[1];
                }

                // Always re-enable accumulation of unconsumed deltas after a move.
                allowUnconsumed = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                stopNestedScroll();
                final int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    Log.e("SimpleRefreshLayout",
                            "Got ACTION_UP event but don't have an active pointer id.");
                    return false;
                }


                // Lifting with the header closed ends any refresh state and reports a reset.
                if (refreshAreaHeight == 0) {
                    isRefreshing = false;
                    isAtTop = true;
                    if (refreshCallback != null) {
                        refreshCallback.onRefreshReset();
                    }
                }

                isTouchActive = false;

                // A drag settles to 0 or to the trigger height. Without a drag, a completeRefresh
                // that came in while the finger was down is handled here if the header is still
                // open.
                if (isDragging) {
                    isDragging = false;
                    refreshOffset = 0;
                    settleOffset();

                } else if (resetPending && !isAtTop) {
                    settleOffset();
                }

                activePointerId = MotionEvent.INVALID_POINTER_ID;
                return false;
            }
        }
        return true;
    }

    // NestedScrolling ---------------------------------------------------------------------------------------------

    private final NestedScrollingChildHelper childHelper;
    /**
     * The parent helper tracks the accepted axes, and the child helper talks to this layout's own
     * nested-scrolling ancestor, so the layout sits in the middle of a nested scroll chain.
     */
    private final NestedScrollingParentHelper parentHelper;

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        Log.e("SimpleRefreshLayout", "==============================");
        nestedPreDispatched = childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        Log.e("SimpleRefreshLayout", "dy" + dy);
        Log.e("SimpleRefreshLayout", "dispatchNestedPreScroll=" + nestedPreDispatched);
        return nestedPreDispatched;
    }

    /**
     * Takes upward flings (positive velocityY) while the header is open, so the content does not
     * fling; the header settles when the finger lifts.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return (velocityY > 0 && refreshAreaHeight != 0);
    }

    /**
     * Forwards a fling the target did not consume to this layout's own ancestors.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {

        Log.e("SimpleRefreshLayout", "dispatchNestedFling consumed=" + consumed);

        if (consumed)
            return true;
        else
            return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        Log.e("SimpleRefreshLayout", "dispatchNestedFling velocityX=" + velocityX + "velocityY" + velocityY + "consumed" + consumed);
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {

        Log.e("SimpleRefreshLayout", "dispatchNestedPreFling velocityX=" + velocityX + "velocityY" + velocityY);

        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Accepts any vertical nested scroll while the layout is enabled and not refreshing, so a
     * running refresh blocks nested pulls.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        final boolean canChildScrollUp = target.canScrollVertically(-1);
        return isEnabled() && !isRefreshing
                && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        // Starts this layout's own nested scroll so it can pass deltas on to its ancestors.
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    /**
     * Settles the header on every ACTION_UP before children see it. This also covers drags done
     * through nested scrolling that never reach onTouchEvent. The running-animator checks in
     * settleOffset stop the later onTouchEvent call from starting a second animation.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        Log.e("SimpleRefreshLayout", "dispatchTouchEvent" + ev.getActionMasked());

        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int newY = (int) (ev.getY() + 0.5);
            if (dispatchLastY != -1) {
                pullDirection = newY - dispatchLastY > 0 ? 1 : 0;
                dispatchLastY = -1;
            }
            settleOffset();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dispatchLastY = (int) (ev.getY() + 0.5);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * A downward scroll (dy < 0) with the target at its top goes to the ancestor first, and the
     * rest pulls the header one pixel per pixel, because ratio is set to 1.0 before use. An upward
     * scroll first closes an open header and passes the rest up. Example: height 30 and dy 50
     * close the header by 30 and offer 20 to the ancestor.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        final int[] parentConsumed;
        int insideConsumed = 0;
        Log.e("SimpleRefreshLayout", "onNestedPreScroll-dy=" + dy);
        Log.e("SimpleRefreshLayout", "target.canScrollVertically(dy)-dy=" + target.canScrollVertically(dy));

        if (dy < 0) {
            if (!target.canScrollVertically(dy)) {
                parentConsumed = nestedPreConsumed;
                if (dispatchNestedPreScroll(dx, dy, parentConsumed, null)) {
                    consumed[0] += parentConsumed[0];
                    consumed[1] += parentConsumed[1];
                }

                Log.e("SimpleRefreshLayout", "onNestedPreScroll-consumed[1]=" + consumed[1] + "++++dy=" + dy);

                // remain is still negative here, so moveContent grows the height by its size,
                // clamped at maxRefreshHeight.
                int remain = dy - consumed[1];
                if (remain != 0) {

                    float ratio = 1.0f;
                    if (heightRatio != null) {
                        ratio = heightRatio.getHeightRatio(refreshAreaHeight, maxRefreshHeight);
                    }

                    ratio = 1.0f;
                    float translation = (remain + fractionRemainder) * ratio;
                    int newTranslation = (int) translation;
                    fractionRemainder = (int) (translation - newTranslation);
                    insideConsumed = moveContent(newTranslation);
                    Log.e("SimpleRefreshLayout", "onNestedPreScroll-consumedBy=" + insideConsumed);
                    consumed[1] += insideConsumed;
                }
            } else {
                // 子View自己还能向上滚动，跳过下一次onNestedScroll的分发
                skipNextNestedScroll = true;
                // Overwrites any consumption so the target scrolls the full delta itself.
                consumed[1] = 0;
            }
        } else if (dy > 0) {
            if (!isAtTop) {
                insideConsumed = moveContent(dy);
                consumed[1] += insideConsumed;
            }

            parentConsumed = nestedPreConsumed;

            if (dispatchNestedPreScroll(dx, dy - insideConsumed, parentConsumed, null)) {
                consumed[0] += parentConsumed[0];
                consumed[1] += parentConsumed[1];
                Log.e("SimpleRefreshLayout", "onNestedPreScroll-consumed[1]=" + consumed[1]);
            }
        }

    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * Ends the scroll passed to ancestors; settling the header is left to the ACTION_UP handling
     * in dispatchTouchEvent.
     */
    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        stopNestedScroll();
    }

    /**
     * Passes the target's leftover on to ancestors, except once right after onNestedPreScroll
     * found that the target could still scroll up.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.e("SimpleRefreshLayout", "dyUnconsumed=" + dyUnconsumed);
        if (skipNextNestedScroll) {
            skipNextNestedScroll = false;
        } else {
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
        }


    }

    /**
     * 设置下拉高度比例的回调
     */
    public final void setHeightRatio(HeightRatio ratio) {
        heightRatio = ratio;
    }

    /**
     * 完成刷新的事件处理
     * 1.接口完成的触发点可能是因为手指还在拖动当中
     * 2.等待回弹的动画已经准备好，但是手指没有抬起
     * 3.等待回弹的动画已经准备好，手指已经抬起
     */
    public final void completeRefresh() {
        // Animates straight back only when a refresh is running and no finger is down. Otherwise
        // it sets resetPending, which the snap listener or the next finger lift acts on.
        final boolean wasRefreshing = isRefreshing && !isTouchActive;

        if (wasRefreshing) {
            animateReset();
        } else if (!resetPending) {
            resetPending = true;
        }
    }

    /**
     * Returns whether this MOVE belongs to a drag. A drag starts when the pull passes touchSlop or
     * the header is already open; initialMotionY then moves past the slop so the header grows from
     * zero instead of jumping. Once a drag has started, every call returns true until UP clears
     * isDragging.
     */
    private boolean handleDragDelta(int dragDelta) {
        boolean moved = false;
        if (!isDragging) {
            // There is no ongoing dragging
            if (-dragDelta > touchSlop ||
                    refreshAreaHeight > 0) {
                // In this case, a dragging action should be activated
                // So we have to do correspondent updating here
                isDragging = true;
                initialMotionY = initialDownY + touchSlop;
                isAtTop = false;
                moved = true;
            } else if (dragDelta < 0) {
                // In this case, no dragging action is executed, so we have to disallow unconsumed
                // deltas, otherwise the unused deltas will be accumulated.
                allowUnconsumed = false;
            }
        } else {
            // This case is a circumstance when there is ongoing dragging
            moved = true;
        }
        return moved;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        super.requestDisallowInterceptTouchEvent(b);

    }

    /**
     * @param delta 事件的移动值
     * @return 实际移动的偏移值
     */
    public final int moveContent(int delta) {
        // A negative delta pulls the header down. refreshAreaHeight is held within
        // 0..maxRefreshHeight, consumed is cut to what fits, and the return value is the delta
        // actually applied. Example: height 20 and delta 50 give -30, clamped to 0, so the call
        // returns 20.
        int consumed = -delta;
        final int oldOffset = refreshAreaHeight;
        refreshAreaHeight += consumed;

        if (refreshAreaHeight < 0) {
            consumed -= refreshAreaHeight;
            refreshAreaHeight = 0;
        }
        if (refreshAreaHeight > maxRefreshHeight) {
            consumed -= (refreshAreaHeight - maxRefreshHeight);
            refreshAreaHeight = maxRefreshHeight;
        }

        if (consumed != 0) {
            if (refreshCallback != null) {
                refreshCallback.onRefreshOffset(refreshAreaHeight);

                // Threshold events fire only on a crossing: rising from below triggerHeight to at
                // least it, or falling from above it to at most it. A move that starts exactly at
                // triggerHeight reports neither.
                if (oldOffset < triggerHeight && refreshAreaHeight >= triggerHeight) {
                    refreshCallback.onThresholdChanged(true);

                } else if (oldOffset > triggerHeight && refreshAreaHeight <= triggerHeight) {
                    refreshCallback.onThresholdChanged(false);
                }

            }
            /**
             * 偏移包含了内容试图和刷新前脸
             */
            ViewCompat.offsetTopAndBottom(contentView, consumed);
            ViewCompat.offsetTopAndBottom(headerContainer, consumed);
            Log.e("SimpleRefreshLayout", "Invalidata=" + refreshAreaHeight);
        }

        // onRefreshReset fires on every call that ends at zero, including calls that moved
        // nothing.
        if (refreshAreaHeight == 0) {
            isAtTop = true;
            if (refreshCallback != null) {
                refreshCallback.onRefreshReset();
            }

        } else {
            isAtTop = false;
        }

        return -consumed;
    }

    /**
     * Ignored while a return animation runs. Otherwise the height animates from its current value
     * to 0 over 250 ms, each frame applied through moveContent, and ResetEndListener clears the
     * flags at the end.
     */
    final void animateReset() {

        if (returnAnimator != null && returnAnimator.isRunning()) {
            return;
        }
        returnAnimator = ValueAnimator.ofInt(refreshAreaHeight, 0);
        returnAnimator.addListener(new ResetEndListener(this));
        returnAnimator.addUpdateListener(new OffsetUpdateListener(this));
        returnAnimator.setDuration(250);
        returnAnimator.start();
    }

    /**
     * At or below triggerHeight the header goes back to 0. Above it, the header snaps to
     * triggerHeight and SnapToTriggerListener starts the refresh. Example with triggerHeight 300:
     * a release at 280 resets, and a release at 400 snaps down by 100.
     */
    private void settleOffset() {
        if (refreshAreaHeight <= triggerHeight) {
            animateReset();
        } else if (refreshAreaHeight > 0) {
            if (snapAnimator != null && snapAnimator.isRunning()) {
                return;
            }
            snapAnimator = ValueAnimator.ofInt(refreshAreaHeight, triggerHeight);
            snapAnimator.addListener(new SnapToTriggerListener(this));
            snapAnimator.addUpdateListener(new OffsetUpdateListener(this));
            snapAnimator.setDuration(250);
            snapAnimator.start();
        }
    }

    /**
     * Returns the factor applied to finger travel in touch drags, given the current refresh height
     * and the maximum; nested pre-scrolls do not use it.
     */
    public interface HeightRatio {

        float getHeightRatio(int refreshHeight, int maxRefreshHeight);
    }

    /**
     * 更新刷新的界面的操作 抽象成一个接口。
     */
    public interface RefreshCallback {

        /**
         * Called when refreshing starts.
         */
        void onRefreshTriggered();

        /**
         * Move offset
         */
        void onRefreshOffset(int offset);

        /**
         * trigged open status
         */
        void onThresholdChanged(boolean open);

        /**
         * reset
         */
        void onRefreshReset();
    }
}
