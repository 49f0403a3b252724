/*
 * On tap, starts the activity's login-gated action through executeLoginAction and then sets the
 * activity's mtaParam to "1".
 */
package com.jd.lib.community.pic.view.activity;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;

    SubmitClickListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String.valueOf(activity.activityId);
        activity.executeLoginAction();
        // mtaParam is set to "1" only after executeLoginAction has returned.
        activity.mtaParam = "1";
    }
}
