/*
 * Builds and shows the confirm-exit dialog for ContributePreviewActivity from the preview discard
 * layout. It wires the negative button to ExitCancelListener and the positive button to
 * ExitConfirmListener.
 */
package com.jd.lib.community.show.view.activity;

import android.widget.Button;

import com.jd.lib.community.R;
import com.weltetia.common.ui.JDDialog;

final class ExitConfirmTask
    implements Runnable
{
    final ContributePreviewActivity activity;

    ExitConfirmTask(ContributePreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        JDDialog dialog = new JDDialog(activity);
        dialog.setContentView(R.layout.preview_discard_dialog_layout);
        // Taps outside the dialog do not close it, so the user has to choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.posButton = (Button)dialog.findViewById(R.id.pos_btn);
        dialog.negButton = (Button)dialog.findViewById(R.id.neg_btn);
        dialog.useCancelClickEvent(dialog.posButton);
        dialog.useCancelClickEvent(dialog.negButton);
        dialog.negButton.setOnClickListener(new ExitCancelListener(this, dialog));
        dialog.posButton.setOnClickListener(new ExitConfirmListener(this, dialog));
        dialog.show();
    }
}
