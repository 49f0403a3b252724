/*
 * Dismisses the JDDialog it was constructed with when tapped, with no other effect on the
 * activity.
 */
package com.jd.lib.community.pic.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;
    final JDDialog dialog;

    DismissClickListener(PicContributeDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
