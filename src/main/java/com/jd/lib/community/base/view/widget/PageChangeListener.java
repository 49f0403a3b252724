/*
 * Keeps the pager's height in step with its pages while swiping, using heights from the
 * AutoPagerAdapter. Each scroll frame blends the heights of page position and position + 1 by the
 * swipe fraction, and writes the result into the pager's layout params. Selections are forwarded
 * to the pager's ScrollListener. When the scroll state goes idle, it records the current scroll
 * offset as lastIdleScroll and clears scrollDirection, and AutoViewPager.scrollTo measures
 * direction from these.
 */
package com.jd.lib.community.base.view.widget;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final AutoViewPager pager;

    PageChangeListener(AutoViewPager target) {
        pager = target;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e("TAG", "position=" + position + "\npositionOffset" + positionOffset + "\npositionOffsetPixels=" + positionOffsetPixels);
        int resultHeight = -1;
        // Zero pixels means the pager rests exactly on page position, so that page's own height is
        // used unchanged.
        if (positionOffsetPixels != 0) {
            // The direction comes from the offset shared by AutoViewPager.scrollTo. Moving
            // forward, the height grows from the current page toward the next one: with current
            // 800, next 1000 and offset 0.25, the result is 800 + 200 × 0.25 = 850.
            if (pager.scrollX - pager.lastIdleScroll > 0) {
                int nextPageHeight = ((AutoViewPager.AutoPagerAdapter) pager.getAdapter()).getPageHeight(pager, position + 1);
                int currentPageHeight = ((AutoViewPager.AutoPagerAdapter) pager.getAdapter()).getPageHeight(pager, position);
                // If either height is not positive, resultHeight stays -1 and the layout is left
                // untouched. The same holds when offset pixels are non-zero but scrollX equals
                // lastIdleScroll.
                if (nextPageHeight > 0 && currentPageHeight > 0) {
                    resultHeight = (int) ((nextPageHeight - currentPageHeight) * positionOffset + currentPageHeight);
                }
            } else if (pager.scrollX - pager.lastIdleScroll < 0) {
                int currentPageHeight = ((AutoViewPager.AutoPagerAdapter) pager.getAdapter()).getPageHeight(pager, position);
                int nextPageHeight = ((AutoViewPager.AutoPagerAdapter) pager.getAdapter()).getPageHeight(pager, position + 1);
                if (currentPageHeight > 0 && nextPageHeight > 0) {
                    // Measured from the next page backwards, this gives the same value as the
                    // forward formula. With the same numbers, 1000 + (800 − 1000) × 0.75 = 850.
                    resultHeight = (int) ((currentPageHeight - nextPageHeight) * (1 - positionOffset) + nextPageHeight);
                }
            }

        } else {
            resultHeight = ((AutoViewPager.AutoPagerAdapter) pager.getAdapter()).getPageHeight(pager, position);
        }
        Log.e("AutoViewPager", "onPageScrolled-layoutHeight=" + resultHeight);
        if (resultHeight > 0) {
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            int oldHeight = params.height;
            params.height = resultHeight;
            // setLayoutParams, which triggers a new layout, is called only when the height
            // actually changes, not on every scroll frame.
            if (oldHeight != params.height) {
                pager.setLayoutParams(params);
            }

        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (pager.scrollListener != null) {
            pager.scrollListener.onPageSelected(position);
        }

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE. The resting offset becomes the new reference
        // point for direction in AutoViewPager.scrollTo.
        if (state == 0) {
            pager.lastIdleScroll = pager.getScrollX();
            pager.scrollDirection = -1;
        } else {
            Log.e("AutoViewPager", "onPageScrollStateChanged=mLastIdleScroll=" + pager.lastIdleScroll + "getScrollX()="
                    + pager.getScrollX());
        }

    }
}
