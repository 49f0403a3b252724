/*
 * Tab click handler for the media page that reacts only to the tab tagged "photo". It posts a
 * go-to-recorder ShowEvent on the default EventBus and sends a tab report with event parameter 1,
 * using the owner's contribution id and page source.
 */
package com.jd.lib.community.show.view.fragment;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.show.event.ShowEvent;
import com.jd.lib.community.show.view.widget.SimpleTabLayout;

import de.greenrobot.event.EventBus;

/**
 * tab点击监听
 */
final class PhotoTabClickListener implements SimpleTabLayout.OnTabClickListener {
    final ImageExhibitionFragment owner;

    PhotoTabClickListener(ImageExhibitionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabClick(View view) {
        // Clicks on other tabs are ignored here; ImageVideoTabListener handles tab selection.
        if ("photo".equals(view.getTag())) {
            // 通知跳转到录制页面
            EventBus.getDefault().post(new ShowEvent("type_go_to_recorder_activity"));
            new MtaReporter.Builder(owner.getContext())
                    .setEventId("PicAct_SubmitPic_Tab")
                    .setPageId("PicAct_SubmitPic")
                    .setPageName("ImageExhibitionFragment")
                    .setEventParams(new String[]{"1"})
                    .setPageParams(String.valueOf(owner.contributionId),
                            owner.pageSource)
                    .build().sendClickEvent();
        }
    }
}
