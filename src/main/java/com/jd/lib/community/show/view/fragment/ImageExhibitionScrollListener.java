/*
 * Scroll listener for the image grid that adds vertical scroll into the owner's scrollOffset and
 * sends one swipe report once the sum passes a screen height.
 */
package com.jd.lib.community.show.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.DeviceUtils;

/**
 * 图片列表的滚动事件
 */
final class ImageExhibitionScrollListener extends RecyclerView.OnScrollListener {
    final ImageExhibitionFragment owner;

    ImageExhibitionScrollListener(ImageExhibitionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is negative when scrolling up, so the sum is the net distance; for example, 1500 down
        // then 500 up leaves 1000.
        owner.scrollOffset = owner.scrollOffset + dy;
        if (owner.scrollOffset > DeviceUtils.getScreenHeight(recyclerView.getContext())) {
            // Clearing the grid's scroll listener stops further callbacks, so the report is sent
            // once; scrollOffset is not reset.
            owner.photoGrid.setOnScrollListener(null);
            // 上下滑动上报
            new MtaReporter.Builder(recyclerView.getContext())
                    .setEventId("PicAct_SubmitPic_Slip")
                    .setPageId("PicAct_SubmitPic")
                    .setPageName("ImageExhibitionFragment")
                    .setPageParams(String.valueOf(owner.contributionId),
                            owner.pageSource)
                    .build().sendClickEvent();
        }
    }
}
