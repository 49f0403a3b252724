package com.jd.lib.community.pic.view.activity;

import android.view.View;

final class ContributeIdClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;

    ContributeIdClickListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the activity page for the current activityId, passed as a string.
        activity.openActivityPage(String.valueOf(activity.activityId));
    }
}
