/*
 * Base PagerAdapter over a growing list. addItems appends models and refreshes the pager,
 * instantiateItem asks the subclass's createView for each page's view and adds it to the
 * container, and destroyItem removes it.
 */
package com.jd.lib.community.base.util.guider;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPagerAdapter<T> extends PagerAdapter {

    protected ArrayList<T> items;

    /**
     * Kept in step with items only through addItems, and getCount reports this value, so items
     * added any other way are not shown unless count is raised too.
     */
    protected int count = 0;

    @Override
    public int getCount() {
        return count;
    }

    public final boolean addItems(List<T> items) {
        // An empty list changes nothing and returns false. items stays null until the first
        // non-empty call, while count stays 0 and the pager asks for no pages.
        if (items.size() > 0) {
            if (null == this.items) {
                this.items = new ArrayList<T>();
            }
            this.items.addAll(items);
            this.count += items.size();
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, as returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = createView(container, items.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 创建页面 View
     *
     * @param container {@link ViewGroup}
     * @param model     页面数据
     * @param position  页面位置
     * @return {@link View}
     */
    public abstract View createView(ViewGroup container, T model, int position);

}
