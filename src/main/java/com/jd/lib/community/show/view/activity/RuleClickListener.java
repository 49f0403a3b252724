/*
 * Opens the activity protocol text from the preview result in a web activity through a deep link,
 * passed as the "url" extra.
 */
package com.jd.lib.community.show.view.activity;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

final class RuleClickListener implements android.view.View.OnClickListener
{
    final ContributePreviewActivity activity;

    RuleClickListener(ContributePreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        Bundle bundle = new Bundle();
        // previewInfo and its result are used without null checks, so the preview data must be
        // loaded before this control can be clicked.
        bundle.putString("url", activity.previewInfo.getResult().getActivityProtocolText());
        DeepLinkCommonHelper.startActivityDirect(activity, "webactivity", bundle);
    }
}
