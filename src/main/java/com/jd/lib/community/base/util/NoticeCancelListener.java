/*
 * Click handler for the notice dialog's cancel button. It closes the dialog, then tells the
 * optional traffic dialog callback that the user cancelled, and saves no preference.
 */
package com.jd.lib.community.base.util;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.videoplayer.ITrafficDialog;

final class NoticeCancelListener implements View.OnClickListener {
    final JDDialog dialog;
    final ITrafficDialog trafficDialog;

    NoticeCancelListener(JDDialog jdDialog, ITrafficDialog trafficDialog) {
        this.dialog = jdDialog;
        this.trafficDialog = trafficDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
        if (this.trafficDialog != null) {
            this.trafficDialog.cancel();
        }

    }
}
