/*
 * On tap, asks the activity's presenter to send a vote of type 2 for the current showId and
 * activityId, then dismisses the dialog it was built with. LaudRunnable sends type 1 for a show
 * that is not yet lauded.
 */
package com.jd.lib.community.pic.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class ConfirmDialogClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;
    final JDDialog dialog;

    ConfirmDialogClickListener(PicContributeDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.getPresenter().voteShow(activity, activity.showId, activity.activityId, 2);
        dialog.dismiss();
    }
}
