/*
 * Tab selection handler for the media page. The image tab loads images; the video tab loads videos
 * and sends a tab report with event parameter 0. Afterwards it shows the grid matching the
 * layout's selected tag and makes the other one INVISIBLE.
 */
package com.jd.lib.community.show.view.fragment;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.show.view.widget.SimpleTabLayout;

/**
 * tab切换监听
 */
final class ImageVideoTabListener implements SimpleTabLayout.OnTabSelectedListener {
    final ImageExhibitionFragment owner;

    ImageVideoTabListener(ImageExhibitionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(View view) {
        if ("image".equals(view.getTag())) {
            owner.loadImages();
        } else if ("video".equals(view.getTag())) {
            owner.loadVideos();
            new MtaReporter.Builder(owner.getContext())
                    .setEventId("PicAct_SubmitPic_Tab")
                    .setPageId("PicAct_SubmitPic")
                    .setPageName("ImageExhibitionFragment")
                    .setEventParams(new String[]{"0"})
                    .setPageParams(String.valueOf(owner.contributionId),
                            owner.pageSource)
                    .build().sendClickEvent();
        }

        // Visibility follows the layout's selected tag rather than the selected view's tag; any
        // other tag changes neither grid.
        if ("image".equals(owner.tabLayout.getSelectedTag())) {
            owner.photoGrid.setVisibility(View.VISIBLE);
            owner.videoGrid.setVisibility(View.INVISIBLE);
        } else if ("video".equals(owner.tabLayout.getSelectedTag())) {
            owner.photoGrid.setVisibility(View.INVISIBLE);
            owner.videoGrid.setVisibility(View.VISIBLE);
        }
    }
}
