/*
 * Broadcast receiver for ImageManipulationActivity. Each time a media scan change arrives, it logs
 * a debug line and refreshes the pages of the image selection fragment.
 */
package com.jd.lib.community.show.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jd.lib.community.base.util.GlobalLog;

final class ScanChangeReceiver extends BroadcastReceiver
{
    final ImageManipulationActivity activity;

    ScanChangeReceiver(ImageManipulationActivity activity)
    {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        GlobalLog.logDebug((new StringBuilder()).append("getMessage meidascan change").toString());
        // imageSelectFragment is assigned in VideoPermissionCallback after permission is granted.
        activity.imageSelectFragment.refreshFragments();
    }
}
