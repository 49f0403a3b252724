// Stand-in for the host app's product detail deeplink: starts an intent naming the product page, and builds its router URL.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class DeeplinkProductDetailHelper {

    public static void startProductDetail(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startActivityDirect(context, "productdetail", bundle);
    }

    /** Builds "router://productdetail?skuId=..." for JDRouter. */
    public static class UrlBuilder {
        private final Uri.Builder uri = new Uri.Builder().scheme("router").authority("productdetail");

        public static UrlBuilder from(String skuId) {
            return new UrlBuilder().param("skuId", skuId);
        }

        public UrlBuilder imageTitlePrice(String imageUrl, String title, String price) {
            return param("image", imageUrl).param("title", title).param("price", price);
        }

        public UrlBuilder sop() {
            return param("sop", "1");
        }

        public String build() {
            return uri.build().toString();
        }

        private UrlBuilder param(String key, String value) {
            if (value != null) {
                uri.appendQueryParameter(key, value);
            }
            return this;
        }
    }
}
