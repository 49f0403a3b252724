// Stand-in for the host app's shop home page deeplink: starts an intent naming the shop page.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkJShopHomeHelper {

    public static void gotoJShopHome(Context context, String shopId, String venderId, String shopName, String tab, Bundle extras) {
        Intent intent = new Intent("com.weltetia.host.jshophome");
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("shopId", shopId);
        intent.putExtra("venderId", venderId);
        intent.putExtra("shopName", shopName);
        intent.putExtra("tab", tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
