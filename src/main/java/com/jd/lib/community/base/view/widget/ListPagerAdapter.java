/*
 * Backs a pager with a list that callers append to, leaving subclasses to build each page view and
 * report each item's page height. addItems appends, updates count and records startPosition, which
 * every later createItemView call receives. instantiateItem adds the built view to the container
 * and stores it in viewCache under its position. destroyItem drops that entry, so viewCache holds
 * only pages that are currently instantiated.
 */
package com.jd.lib.community.base.view.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPagerAdapter<T> extends AutoViewPager.AutoPagerAdapter {

    protected ArrayList<T> items;
    /**
     * Kept equal to items.size() by addItems and clearItems, and returned directly by getCount.
     */
    protected int count = 0;
    protected boolean fitToWidth;
    protected SparseArray<View> viewCache;
    protected int startPosition = -1;

    @Override
    public int getCount() {
        return count;
    }


    public abstract int getItemPageHeight(AutoViewPager pager, T data);

    public abstract View createItemView(ViewGroup container, boolean fitToWidth, T data, int position, int startPosition);

    /**
     * Returns false and changes nothing when the list is null or empty. Otherwise it appends,
     * refreshes and returns true.
     */
    public final boolean addItems(List<T> value, int startPosition) {
        boolean success = false;
        if (value != null && value.size() > 0) {
            // The stored startPosition replaces the previous one, so it applies to every view
            // created afterwards, including those for items added earlier.
            this.startPosition = startPosition;
            if (items == null) {
                items = new ArrayList<T>();
            }
            items.addAll(value);
            count += value.size();
            notifyDataSetChanged();
            success = true;
        }
        return success;
    }

    public final void setFitToWidth(boolean fit) {
        fitToWidth = fit;
    }

    public final void clearItems() {
        if (items != null) {
            // When no items were ever added, items is null and the call does nothing, with no
            // refresh.
            count = 0;
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, fitToWidth, items.get(position), position, startPosition);
        container.addView(view);
        ensureViewCache();
        // Keyed by adapter position. Instantiating the same position again overwrites the earlier
        // view reference.
        viewCache.put(position, view);
        return view;
    }

    private void ensureViewCache() {
        if (viewCache == null) {
            viewCache = new SparseArray<View>();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ensureViewCache();
        viewCache.remove(position);
        container.removeView((View) object);
    }

    @Override
    public final int getPageHeight(AutoViewPager pager, int position) {
        // Looks the item up by position, so position must be within the appended items or the list
        // lookup throws.
        return getItemPageHeight(pager, items.get(position));
    }
}
