// Stand-in for the host app's shop home page deeplink: starts an intent naming the shop page.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

public class DeepLinkJShopHomeHelper {

    public static void gotoJShopHome(Context context, String shopId, String venderId, String shopName, String tab, Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putString("shopId", shopId);
        bundle.putString("venderId", venderId);
        bundle.putString("shopName", shopName);
        bundle.putString("tab", tab);
        DeepLinkCommonHelper.startActivityDirect(context, "jshophome", bundle);
    }
}
