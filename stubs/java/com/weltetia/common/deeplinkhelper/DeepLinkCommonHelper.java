// Stand-in for the host app's deeplink helper: starts an intent naming the host page, with the caller's extras.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkCommonHelper {

    /** Starts action "com.weltetia.host." + host (e.g. webactivity with extra url). */
    public static void startActivityDirect(Context context, String host, Bundle extras) {
        Intent intent = new Intent("com.weltetia.host." + host);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
