/*
 * Horizontal tab strip whose XML children act as tabs and must implement Checkable.
 * onFinishInflate gives every inflated child one shared TabClickListener, and click notification
 * goes out separately through onTabClicked. Selection changes only through selectTab or
 * selectTabByTag. These uncheck the old tab, check the new one and notify the selection listener.
 * The selected tab is held as a View reference, and its index is looked up again on each call.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 简化版tablayout,仅支持横排tab
 * 使用XML配置的子View,子View必须实现Checkable,否则切换选中时会抛出异常
 */
public class SimpleTabLayout extends LinearLayout {

    /**
     * Currently checked child, or null when nothing is selected.
     */
    private View selectedTab;
    private OnTabSelectedListener selectedListener;
    OnTabClickListener tabClickListener;
    private View.OnClickListener tabClickHandler;

    public SimpleTabLayout(Context context) {
        super(context);
    }

    public SimpleTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void selectTab(int index) {
        // -1 stands for no selection, so selectTab(-1) returns at once when nothing is selected.
        int selectedIndex = selectedTab == null ? -1 : indexOfChild(selectedTab);
        if (index == selectedIndex) {
            return;
        }
        setTabChecked(selectedTab, false);
        // An index outside 0..childCount-1 makes getChildAt return null, which clears the
        // selection. setTabChecked ignores null.
        selectedTab = getChildAt(index);
        setTabChecked(selectedTab, true);
        // The listener fires if either the old or the new index is non-negative, so clearing a
        // selection notifies it with null. It is called only on API 17 and above.
        if (selectedListener != null && (index >= 0 || selectedIndex >= 0)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                selectedListener.onTabSelected(selectedTab);
            }
        }
    }

    /**
     * 使用TAG切换选中子view
     *
     * @param tag 目标子view的tag
     */
    public final void selectTabByTag(String tag) {
        String curTag = getSelectedTag();
        // tag must be non-null because equals is called on it. If it already names the selected
        // tab, nothing happens. Otherwise the first child with an equal tag is selected, and
        // nothing changes when none matches.
        if (!tag.equals(curTag)) {
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if (tag.equals(childView.getTag())) {
                    selectTab(i);
                    return;
                }
            }
        }
    }

    private static void setTabChecked(View child, boolean checked) {
        if (child != null) {
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else {
                // Checking or unchecking any non-Checkable child throws, as the class comment
                // requires.
                throw new IllegalStateException("Unexpected Exception with child is Un-Checkable,child is" + child);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        //在此安装view的点击事件
        if (tabClickHandler == null) {
            // The handler is created once and shared. Only children present at inflation receive
            // it, so tabs added later get no click handler from here.
            tabClickHandler = new TabClickListener(this);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View childV = getChildAt(i);
            childV.setOnClickListener(tabClickHandler);
        }
        super.onFinishInflate();
    }

    public final String getSelectedTag() {
        // A non-String tag counts as no tag, so null is returned.
        if (selectedTab != null && selectedTab.getTag() instanceof String) {
            return (String) selectedTab.getTag();
        }
        return null;
    }

    /**
     * 子view被点击时通知点击监听
     */
    void onTabClicked(View view) {
        if (tabClickListener != null) {
            tabClickListener.onTabClick(view);
        }
    }

    public final void setOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListener = listener;
    }

    public final void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public interface OnTabClickListener {
        /**
         * 当tab被点击时
         *
         * @param view 被点击的tab
         */
        void onTabClick(View view);
    }

    public interface OnTabSelectedListener {
        /**
         * 当选中的tag改变时
         *
         * @param selectedTab 新选中的tab
         */
        void onTabSelected(View selectedTab);
    }

}
