package com.jd.lib.community.base.util.smarttablayout;

import android.support.v4.view.ViewPager;

/**
 * Moves the indicator along with a swipe and selects the tab of the page that settles.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final SmartTabLayout layout;

    TabPageChangeListener(SmartTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        layout.scrollPosition = position;
        layout.scrollOffset = positionOffset;
        layout.invalidate();
    }

    @Override
    public final void onPageSelected(int position) {
        layout.selectTab(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
