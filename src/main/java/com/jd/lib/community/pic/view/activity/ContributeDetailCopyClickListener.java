package com.jd.lib.community.pic.view.activity;

import android.view.View;

/**
 * Copies the contribution id, converted to text, through the activity's copySourceCode when
 * tapped.
 */
final class ContributeDetailCopyClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;

    ContributeDetailCopyClickListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.copySourceCode(String.valueOf(activity.contributeId));
    }
}
