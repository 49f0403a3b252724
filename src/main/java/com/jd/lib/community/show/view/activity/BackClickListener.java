/*
 * Sends a click on the preview screen's back control to ContributePreviewActivity.confirmExit
 * instead of finishing the activity directly.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener
{
    final ContributePreviewActivity activity;

    BackClickListener(ContributePreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.confirmExit();
    }
}
