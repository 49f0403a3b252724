package com.jd.lib.community.pic.view.activity;

import android.view.View;

final class ContributeDetailStateClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;

    ContributeDetailStateClickListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String.valueOf(activity.showId);
        // The vote is sent before mtaParam becomes "2"; the result, which reports mtaParam, arrives
        // later.
        activity.executeLoginAction();
        activity.mtaParam = "2";
    }
}
