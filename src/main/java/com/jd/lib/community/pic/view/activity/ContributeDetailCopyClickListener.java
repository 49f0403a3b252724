package com.jd.lib.community.pic.view.activity;

import android.view.View;

/**
 * Shares the detail as a long image (activity mode, others' post), with the activity id as page
 * parameter.
 */
final class ContributeDetailCopyClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;

    ContributeDetailCopyClickListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.shareActivityLongImage(String.valueOf(activity.activityId));
    }
}
