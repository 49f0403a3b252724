/*
 * Rebuilds the indicator's dots when the pager's adapter reports a data change, placing each dot
 * directly in its selected or unselected state.
 */
package com.jd.lib.community.base.util.guider;

import android.database.DataSetObserver;

final class IndicatorDataObserver extends DataSetObserver {

    final CircleIndicator indicator;

    IndicatorDataObserver(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        if (indicator.viewPager == null) {
            return;
        }
        int newCount = indicator.viewPager.getAdapter().getCount();
        int currentCount = indicator.getChildCount();
        if (newCount == currentCount) {
            return;
        }
        // A previous selection still inside the new range is replaced by the pager's current item;
        // otherwise it is cleared to -1, e.g. lastPosition 4 with 3 pages.
        if (indicator.lastPosition < newCount) {
            indicator.lastPosition = indicator.viewPager.getCurrentItem();
        } else {
            indicator.lastPosition = -1;
        }
        indicator.removeAllViews();
        int count = indicator.viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int currentItem = indicator.viewPager.getCurrentItem();
        int orientation = indicator.getOrientation();
        // For 3 pages with current item 1, dot 1 gets the selected drawable via the zero-duration
        // in animator, and dots 0 and 2 get the unselected one via the zero-duration out animator.
        for (int i = 0; i < count; i++) {
            if (currentItem == i) {
                indicator.addIndicator(orientation, indicator.drawableSelectedResId, indicator.immediateAnimatorIn);
            } else {
                indicator.addIndicator(orientation, indicator.drawableUnselectedResId, indicator.immediateAnimatorOut);
            }
        }
    }

}
