/*
 * Positive button of the discard dialog built by ExitConfirmTask. It cancels the dialog first,
 * then finishes the ContributePreviewActivity reached through the task, which discards the
 * preview.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class ExitConfirmListener implements android.view.View.OnClickListener
{
    final ExitConfirmTask task;
    final JDDialog dialog;

    ExitConfirmListener(ExitConfirmTask task, JDDialog dialog)
    {
        this.task = task;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        dialog.cancel();
        task.activity.finish();
    }
}
