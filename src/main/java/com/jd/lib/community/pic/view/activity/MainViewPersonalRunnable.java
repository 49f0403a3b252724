/*
 * Runs the jump from the main picture screen to the personal home page, reaching the activity
 * through the listener that created it, then records the click.
 */
package com.jd.lib.community.pic.view.activity;

import android.util.Log;

import com.weltetia.common.utils.personal.JDRouterPersonalUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class MainViewPersonalRunnable implements Runnable {
    final MainViewLoginClickListener listener;

    MainViewPersonalRunnable(MainViewLoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        JDRouterPersonalUtils.jdRouterToPersonalHomePageWithRequestCode(listener.activity, "", 100);
        // Reports event PicCom_Main_Personal on page PicMainViewActivity with page id PicCom_Main;
        // the Log line after it prints the same values.
        JDMtaUtils.sendCommonData(listener.activity.getThisActivity(), "PicCom_Main_Personal", "", "", "PicMainViewActivity", "", "", "", "PicCom_Main", "");
        Log.d("MTA-PicMainViewActivity", "event_id:PicCom_Main_Personal\nevent param: \n" + "page: " + "PicMainViewActivity" + "\npage params: " + "\n" + "page_id: " + "PicCom_Main");
    }
}
