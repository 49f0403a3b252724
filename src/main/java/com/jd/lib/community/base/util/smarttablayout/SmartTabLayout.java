/*
 * Draws a tab row for a ViewPager. setViewPager fills tabStrip with one TextView per adapter page
 * and hooks pageChangeListener to the pager. selectTab marks and centers the current tab.
 * dispatchDraw paints the indicator under the tab at scrollPosition, slid toward the next tab by
 * scrollOffset. Tabs are built only inside setViewPager, so a changed adapter needs another call.
 */
package com.jd.lib.community.base.util.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.community.R;

/**
 * A scrollable row of tabs over a ViewPager: one text tab per page title, the current page's tab
 * selected and underlined by an indicator that follows the swipe. A tap tells the
 * OnTabClickListener, then turns the pager to that page.
 */
public class SmartTabLayout extends HorizontalScrollView {
    final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorThickness;
    private final ColorStateList tabTextColor;
    private final float tabTextSize;
    private final int tabPadding;
    private final boolean distributeEvenly;
    ViewPager viewPager;
    OnTabClickListener onTabClickListener;
    private final ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    int scrollPosition;
    float scrollOffset;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Each style attribute falls back to a built-in default. Dimension defaults are dp scaled
        // by the screen density; for example, 2dp thickness at density 3 gives 6 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.community_stl_SmartTabLayout, defStyleAttr, 0);
        indicatorPaint.setColor(a.getColor(R.styleable.community_stl_SmartTabLayout_community_stl_indicatorColor, 0xFFFE4187));
        indicatorThickness = a.getDimensionPixelSize(R.styleable.community_stl_SmartTabLayout_community_stl_indicatorThickness, (int) (2 * density));
        ColorStateList textColor = a.getColorStateList(R.styleable.community_stl_SmartTabLayout_community_stl_defaultTabTextColor);
        // The selected entry comes first because a ColorStateList takes the first matching entry,
        // and the empty state set matches every view.
        tabTextColor = textColor != null ? textColor : new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{0xFFFE4187, Color.DKGRAY});
        tabTextSize = a.getDimension(R.styleable.community_stl_SmartTabLayout_community_stl_defaultTabTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        tabPadding = a.getDimensionPixelSize(R.styleable.community_stl_SmartTabLayout_community_stl_defaultTabTextHorizontalPadding, (int) (16 * density));
        distributeEvenly = a.getBoolean(R.styleable.community_stl_SmartTabLayout_community_stl_distributeEvenly, false);
        a.recycle();

        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to at least this view's width, which the weighted
        // distributeEvenly tabs need in order to share the full row.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * Builds the tabs from the pager's adapter; call it again after a new adapter is set.
     */
    public void setViewPager(ViewPager pager) {
        // The old pager loses the listener, so it no longer moves this layout's selection.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        tabStrip.removeAllViews();
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are no tabs, so selectTab finds no child and no indicator is
        // drawn.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextColor(tabTextColor);
            // tabTextSize is already in pixels, so PX keeps it from being scaled again as sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new SmartTabClickListener(this, i));
            // distributeEvenly gives each tab width 0 and weight 1, an equal share of the row.
            // Otherwise a tab is as wide as its text plus padding.
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabStrip.addView(tab, lp);
        }
        selectTab(pager.getCurrentItem());
    }

    /**
     * Marks the tab selected and scrolls it to the middle when there is room to.
     */
    final void selectTab(int position) {
        scrollPosition = position;
        // A zero offset puts the indicator fully under the chosen tab.
        scrollOffset = 0;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        // An index with no tab, as in an empty strip, gives null and skips the scroll.
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // For example, a row width of 1080 with a tab at left 900 and width 200 gives a target
            // of 900 - 440 = 460. HorizontalScrollView clamps the target to its scroll range, so
            // the first tabs stay at 0.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // The indicator is drawn in dispatchDraw, so the view is redrawn for the new position.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the indicator lies on top of them.
        super.dispatchDraw(canvas);
        View tab = tabStrip.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabStrip.getChildAt(scrollPosition + 1);
        // Mid-swipe, both ends move linearly toward the next tab. For example, tab 0 at 0..200 and
        // tab 1 at 200..500 with offset 0.5 give 100..350.
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // The bar fills the bottom indicatorThickness pixels of this view.
        canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), indicatorPaint);
    }

    public interface OnTabClickListener {
        void onTabClicked(int position);
    }
}
