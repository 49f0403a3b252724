/*
 * Click handler for a dialog on the preview screen. It opens the binding-mobile URL from the push
 * result in a web activity through a deep link, then dismisses the dialog.
 */
package com.jd.lib.community.show.view.activity;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.community.show.bean.PushInfo;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.ui.JDDialog;

final class BindMobileClickListener implements android.view.View.OnClickListener
{
    final ContributePreviewActivity activity;
    final PushInfo pushInfo;
    final JDDialog dialog;

    BindMobileClickListener(ContributePreviewActivity activity, PushInfo pushInfo, JDDialog dialog)
    {
        this.activity = activity;
        this.pushInfo = pushInfo;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        Bundle bundle = new Bundle();
        // getResult() is used without a null check, so pushInfo must already hold a result when
        // this button can be clicked.
        bundle.putString("url", pushInfo.getResult().getBindingMobileUrl());
        DeepLinkCommonHelper.startActivityDirect(activity, "webactivity", bundle);
        dialog.dismiss();
    }
}
