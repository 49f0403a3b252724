/*
 * Handles a tap on the banner image. If the floor still carries banner info with a non-empty jump
 * URL, it opens that URL through the router or as a web page, then sends a click report carrying
 * the item position.
 */
package com.jd.lib.community.pic.contribute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.pic.bean.FloorInfo;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.unification.router.JDRouter;

final class BannerClickListener implements View.OnClickListener {
  final ContributeDetailViewHolder2 host;

  final FloorInfo floor;
  final int position;

  BannerClickListener(ContributeDetailViewHolder2 host, FloorInfo floor, int position) {
    this.host = host;
    this.floor = floor;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (floor.getBannerInfo() != null) {
      String jumpUrl = floor.bannerInfo.bannerJumpUrl;
      Context context = host.context;
      if (!TextUtils.isEmpty(jumpUrl)) {
        String positionText;
        if (jumpUrl.toLowerCase().startsWith("router")) {
          JDRouter.build(context, jumpUrl).open();
        } else if (jumpUrl.toLowerCase().startsWith("http")) {
          Bundle bundle = new Bundle();
          bundle.putString("url", jumpUrl);
          DeepLinkCommonHelper.startActivityDirect(context, "webactivity", bundle);
        }

        // The report is sent for any non-empty URL, after the navigation call returns.
        positionText = String.valueOf(position);
        new MtaReporter.Builder(context)
            .setEventId("PicAct_SubmitDetail_Banner")
            .setPageId("PicAct_SubmitDetail")
            .setPage("PicContributeDetailActivity")
            .appendPageParam(new String[]{positionText})
            .build()
            .sendClick();
      }
    }
  }
}
