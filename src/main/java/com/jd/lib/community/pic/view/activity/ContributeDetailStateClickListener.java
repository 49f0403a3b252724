package com.jd.lib.community.pic.view.activity;

import android.view.View;

final class ContributeDetailStateClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;

    ContributeDetailStateClickListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String.valueOf(activity.contributeId);
        // The draft is sent before actionType becomes "2", so any read of actionType inside
        // sendPicContributeDetailDraft sees the earlier value.
        activity.sendPicContributeDetailDraft();
        activity.actionType = "2";
    }
}
