/*
 * Handles a tap on the shop block with the same steps as the product row tap. It builds a product
 * detail deep link from the first product stored on the view holder, opens it through the router
 * with a reporting callback, and sends the same click report with the sku id and item position.
 */
package com.jd.lib.community.pic.contribute;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.pic.bean.ProductInfo;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.unification.router.JDRouter;

final class ShopLayoutClickListener implements View.OnClickListener {
  final ContributeDetailViewHolder2 host;

  final int position;

  ShopLayoutClickListener(ContributeDetailViewHolder2 host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Read when tapped, so it is the product from the holder's latest bind. When it is null,
    // nothing opens and no report is sent.
    ProductInfo product = host.product;
    if (product != null) {
      String convergeId = String.valueOf(product.skuId);
      String skuImg = product.skuImg;
      String skuName = product.skuName;
      String price = product.price;
      String skuUrl = DeeplinkProductDetailHelper.UrlBuilder.from(convergeId)
          .imageTitlePrice(skuImg, skuName, price)
          .sop()
          .build();
      JDRouter.build(host.context, skuUrl).callBackListener(new RouterCallBackListener(host)).open();
      new MtaReporter.Builder(host.context)
          .setEventId("PicAct_SubmitDetail_Sku")
          .setPageId("PicAct_SubmitDetail")
          .appendEventParam(new String[]{String.valueOf(product.skuId)})
          .setPage("PicContributeDetailActivity")
          .appendPageParam(new String[]{String.valueOf(position)})
          .build()
          .sendClick();
    }
  }
}
