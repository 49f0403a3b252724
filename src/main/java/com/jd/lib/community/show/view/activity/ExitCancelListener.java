/*
 * Negative button of the discard dialog built by ExitConfirmTask. It cancels the dialog and leaves
 * the preview activity open.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class ExitCancelListener implements android.view.View.OnClickListener
{
    final ExitConfirmTask task;
    final JDDialog dialog;

    ExitCancelListener(ExitConfirmTask task, JDDialog dialog)
    {
        this.task = task;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        dialog.cancel();
    }
}
