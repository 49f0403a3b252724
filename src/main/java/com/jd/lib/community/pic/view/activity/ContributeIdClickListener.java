package com.jd.lib.community.pic.view.activity;

import android.view.View;

final class ContributeIdClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;

    ContributeIdClickListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Shares the own post as a long image to ask for votes, with the activityId as page param.
        activity.shareActivityLongImage(String.valueOf(activity.activityId));
    }
}
