/*
 * On a banner tap, opens the first banner entry's jump URL as a web page through a deep link, then
 * sends a click report tagged with the activity id.
 */
package com.jd.lib.community.show.view.activity;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.show.bean.JShowFrame;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

final class BannerClickListener implements View.OnClickListener {
    final MainViewActivity activity;
    final JShowFrame.ResultBean.FrameBean bean;

    BannerClickListener(MainViewActivity activity, JShowFrame.ResultBean.FrameBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Only element 0 of the banner list is read, so the list must hold at least one entry when
        // the banner is clicked.
        bundle.putString("url", bean.bannerInfoList.get(0).bannerJumpUrl);
        DeepLinkCommonHelper.startActivityDirect(activity.getThisActivity(), "webactivity", bundle);
        // The report is sent after navigation starts; its page parameter is the activity id turned
        // into text.
        new MtaReporter.Builder(activity)
                .setEventId("PicAct_Main_Banner")
                .setPageId("PicAct_Main")
                .setPage("MainViewActivity")
                .appendPageParam(String.valueOf(activity.activityId))// 活动id
                .build()
                .sendClick();
    }
}
