/*
 * Click on a dialog shown by MainViewActivity. It dismisses the dialog, then opens
 * activity.targetUrl in a web activity through a deep link.
 */
package com.jd.lib.community.show.view.activity;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.ui.JDDialog;

final class ContributionRuleDialogListener
    implements android.view.View.OnClickListener
{
    final MainViewActivity activity;
    final JDDialog dialog;

    ContributionRuleDialogListener(MainViewActivity activity, JDDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        // targetUrl holds the url field stored by the last successful status response in
        // UserShowStatusCallback. It is not checked here.
        bundle.putString("url", activity.targetUrl);
        DeepLinkCommonHelper.startActivityDirect(activity.getBaseContext(), "webactivity", bundle);
    }
}
