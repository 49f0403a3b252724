/*
 * Click handler for the product card. In a product feed it sends a click statistic, then fills a
 * bundle from the product's id, name, image and price and opens product detail through
 * DeeplinkProductDetailHelper with the adapter's activity.
 */
package com.jd.lib.community.show.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.show.bean.JShowFrame;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;

/**
 * Opens product detail for the card's product. It does this only when the adapter shows a product
 * feed (converged type 5).
 */
final class SkuClickListener implements View.OnClickListener {
    final SkuCardAdapter adapter;
    final JShowFrame.ResultBean.FrameBean.RelatedProductList product;

    SkuClickListener(SkuCardAdapter adapter, JShowFrame.ResultBean.FrameBean.RelatedProductList product) {
        this.adapter = adapter;
        this.product = product;
    }

    public final void onClick(View view) {
        if (5 == adapter.convergedType) {
            // The page parameter is built from the adapter's activityId and the product's skuId,
            // and it is reported before navigation starts.
            new MtaReporter.Builder(view.getContext())
                    .setEventId("PicAct_SkuMerge_Sku")
                    .setPageId("PicAct_SkuMerge")
                    .setPage("MainViewSkuActivity")
                    .appendPageParam(String.valueOf(adapter.activityId), product.skuId)
                    .build().sendClick();
            BaseActivity activity = adapter.activity;
            Long skuId = -1L;
            try {
                // skuId stays -1 when the string is empty or not a number. For example, "100023"
                // gives 100023, while "abc" prints the stack trace and keeps -1.
                skuId = !TextUtils.isEmpty(product.skuId) ? Long.parseLong(product.skuId) : skuId;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String skuName;
            String skuImg;
            String price;
            if (product != null) {
                skuName = product.skuName;
                skuImg = product.skuImg;
                price = product.price;
            } else {
                price = "";
                skuImg = "";
                skuName = "";
            }
            Bundle bundle = new Bundle();
            bundle.putLong("id", skuId);
            // An empty name, image or price is left out of the bundle rather than stored as an
            // empty string. The id is always put.
            if (!TextUtils.isEmpty(skuName)) {
                bundle.putString("title", skuName);
            }
            if (!TextUtils.isEmpty(skuImg)) {
                bundle.putString("image", skuImg);
            }
            if (!TextUtils.isEmpty(price)) {
                bundle.putString("price", price);
            }
            DeeplinkProductDetailHelper.startProductDetail(activity, bundle);
        }
    }
}
