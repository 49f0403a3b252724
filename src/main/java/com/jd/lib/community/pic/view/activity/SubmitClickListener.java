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
        activity.submitContribute();
        // submitFlag is set to "1" only after submitContribute has returned.
        activity.submitFlag = "1";
    }
}
