/*
 * Opens a user's personal home page for result with request code 100, then reports a
 * PicAct_SubmitDetail_Personal click. The pin is fixed when the runnable is built, while
 * activityId is read from the activity when it runs.
 */
package com.jd.lib.community.pic.view.activity;

import com.jd.lib.community.base.common.MtaReporter;
import com.weltetia.common.utils.personal.JDRouterPersonalUtils;

final class PersonalHomeRunnable implements Runnable {
    final PicContributeDetailActivity activity;
    final String userPin;

    PersonalHomeRunnable(PicContributeDetailActivity activity, String pin) {
        this.activity = activity;
        this.userPin = pin;
    }

    @Override
    public final void run() {
        JDRouterPersonalUtils.jdRouterToPersonalHomePageWithRequestCode(activity, userPin, 100);
        // The page param array holds a single element, the activityId as a string.
        new MtaReporter.Builder(activity).setEventId("PicAct_SubmitDetail_Personal").setPageId("PicAct_SubmitDetail").setPage("PicContributeDetailActivity").appendPageParam(new String[]{String.valueOf(activity.activityId)}).build().sendClick();
    }
}
