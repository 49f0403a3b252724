/*
 * Keeps the holder's page indicator in step with the pager and forwards scroll-direction changes
 * to the adapter for the current item.
 */
package com.jd.lib.community.pic.contribute;

import com.jd.lib.community.base.view.widget.AutoViewPager;

final class DetailPageChangeListener implements AutoViewPager.ScrollListener {
    final ContributeDetailViewHolder owner;

    DetailPageChangeListener(ContributeDetailViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        if (owner.floorInfo != null) {
            // Pager positions start at 0 and the indicator at 1, so selecting position 2 of five
            // items shows "3/5".
            owner.currentPage = position + 1;
            owner.scriptText.setText(owner.currentPage + "/" + owner.floorInfo.materialInfo.size());
        }
    }

    @Override
    public final void onScrollDirectionChanged(boolean isCross) {
        owner.imageAdapter.changeViewFitStyle(owner.viewPager.getCurrentItem(), isCross);
    }
}
