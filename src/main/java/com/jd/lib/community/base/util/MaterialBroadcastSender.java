/*
 * Posts an in-process local broadcast carrying a show id and its laud state. The state is
 * inverted: 0 when isLaud is true and 1 when it is false, and receivers must read it that way.
 */
package com.jd.lib.community.base.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class MaterialBroadcastSender {
    public static void sendLaudStateBroadcast(Context context, int showId, boolean isLaud) {
        Intent intent = new Intent("com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver");
        intent.putExtra("key_show_id", showId);
        intent.putExtra("key_laud_state", isLaud ? 0 : 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
