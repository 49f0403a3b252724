/*
 * Opens the personal home page with request code 100, then sends a click report for two screen
 * types. Type 3 gets the label-merge event and page ids, type 5 the sku-merge ones, and any other
 * type sends no report.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.base.common.MtaReporter;
import com.weltetia.common.utils.personal.JDRouterPersonalUtils;

final class PersonalHomeRunnable implements Runnable {
    final LoginPersonalClickListener listener;

    PersonalHomeRunnable(LoginPersonalClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        JDRouterPersonalUtils.jdRouterToPersonalHomePageWithRequestCode(listener.activity, "", 100);

        // Type 3 reports under the label-merge page, with the activity id and converge id as page
        // parameters.
        if (listener.activity.convergedType == 3) {
            new MtaReporter.Builder(listener.activity)
                    .setEventId("PicAct_LabelMerge_Personal")
                    .setPageId("PicAct_LabelMerge")
                    .setPage("MainViewSkuActivityL")
                    .appendPageParam(String.valueOf(listener.activity.activityId), listener.activity.convergeId)
                    .build()
                    .sendClick();
        } else if (listener.activity.convergedType == 5) {

            // Type 5 sends the same parameters under the sku-merge event, page id and page name.
            new MtaReporter.Builder(listener.activity)
                    .setEventId("PicAct_SkuMerge_Personal")
                    .setPageId("PicAct_SkuMerge")
                    .setPage("MainViewSkuActivity")
                    .appendPageParam(String.valueOf(listener.activity.activityId), listener.activity.convergeId)
                    .build()
                    .sendClick();
        }
    }
}
