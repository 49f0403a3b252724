package com.jd.lib.community.pic.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissDialogActionListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;
    final JDDialog dialog;

    DismissDialogActionListener(PicContributeDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed first, so cancelFollow runs with it already closed.
        dialog.dismiss();
        activity.cancelFollow();
    }
}
