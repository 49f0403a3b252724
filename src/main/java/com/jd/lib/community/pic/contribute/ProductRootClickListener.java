/*
 * Handles a tap on the product row by building a product detail deep link from the first product
 * stored on the view holder. It opens the link through the router with a callback that reports
 * entry or error. It then sends a click report with the sku id and item position.
 */
package com.jd.lib.community.pic.contribute;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.pic.bean.ProductInfo;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.unification.router.JDRouter;

final class ProductRootClickListener implements View.OnClickListener {
  final ContributeDetailViewHolder2 host;

  final int position;

  ProductRootClickListener(ContributeDetailViewHolder2 host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Read at click time rather than when the listener was made. A null product opens nothing and
    // sends no report.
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
