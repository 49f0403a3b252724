/*
 * Opens the shop home page for the floor's shop id, with "home" among the arguments. It then sends
 * a click report carrying the shop id and item position.
 */
package com.jd.lib.community.pic.contribute;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.pic.bean.FloorInfo;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;

final class ShopClickListener implements View.OnClickListener {
  final ContributeDetailViewHolder2 host;

  final FloorInfo floor;
  final int position;

  ShopClickListener(ContributeDetailViewHolder2 host, FloorInfo floor, int position) {
    this.host = host;
    this.floor = floor;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // The shop page is opened before the report is sent; with a null floor, neither happens.
    if (floor != null) {
      DeepLinkJShopHomeHelper.gotoJShopHome(host.context, String.valueOf(floor.shopId), "", "", "home", null);
      new MtaReporter.Builder(host.context)
          .setEventId("PicAct_SubmitDetail_Shop")
          .setPageId("PicAct_SubmitDetail")
          .appendEventParam(new String[]{String.valueOf(floor.shopId)})
          .setPage("PicContributeDetailActivity")
          .appendPageParam(new String[]{String.valueOf(position)})
          .build()
          .sendClick();
    }
  }
}
