/*
 * Moves the selected state between dots as the ViewPager changes page. The previously selected dot
 * is switched to the unselected drawable and animated out, the new one is switched to the selected
 * drawable and animated in, and lastPosition records the new index. Scroll callbacks are ignored.
 */
package com.jd.lib.community.base.util.guider;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final CircleIndicator indicator;

    PageChangeListener(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (indicator.viewPager.getAdapter() == null || indicator.viewPager.getAdapter().getCount() <= 0) {
            return;
        }
        // Running animators are ended before retargeting, so a fast page change finishes the
        // previous dot's animation at its end state.
        if (indicator.animatorOut.isRunning()) {
            indicator.animatorOut.end();
            indicator.animatorOut.cancel();
        }
        if (indicator.animatorIn.isRunning()) {
            indicator.animatorIn.end();
            indicator.animatorIn.cancel();
        }
        // A value of -1 means no dot was selected, so there is nothing to animate out; getChildAt
        // returns null for an index beyond the children, which the null check skips.
        if (indicator.lastPosition >= 0) {
            View currentIndicator = indicator.getChildAt(indicator.lastPosition);
            if (currentIndicator != null) {
                currentIndicator.setBackgroundResource(indicator.drawableUnselectedResId);
                indicator.animatorOut.setTarget(currentIndicator);
                indicator.animatorOut.start();
            }
        }
        View selectedIndicator = indicator.getChildAt(position);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(indicator.drawableSelectedResId);
            indicator.animatorIn.setTarget(selectedIndicator);
            indicator.animatorIn.start();
        }
        indicator.lastPosition = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
