/*
 * A pager adapter over a FragmentPagerItems list: page count and titles come straight from the
 * list.
 */
package com.jd.lib.community.base.util.smarttablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Builds each page's fragment from its FragmentPagerItem; the page title is the item's title.
 */
public final class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the
        // position, so each page is normally built once.
        return pages.get(position).instantiate(pages.getContext());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
