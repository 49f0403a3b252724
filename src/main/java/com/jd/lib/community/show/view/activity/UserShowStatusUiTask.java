/*
 * Applies the stored userShowStatus to MainViewActivity after a successful status response. It
 * shows or hides the create-contribution button and layout, and sets canContribute to match.
 */
package com.jd.lib.community.show.view.activity;

import android.text.TextUtils;
import android.view.View;

final class UserShowStatusUiTask
    implements Runnable
{
    final UserShowStatusCallback callback;

    UserShowStatusUiTask(UserShowStatusCallback callback)
    {
        this.callback = callback;
    }

    public final void run()
    {
        // Status "7" hides both contribution entries and blocks contributing. Any other value,
        // including empty, shows them. Null views are skipped.
        if(!TextUtils.isEmpty(callback.activity.userShowStatus) && callback.activity.userShowStatus.equals("7"))
        {
            if(callback.activity.createContributionButton != null)
            {
                callback.activity.createContributionButton.setVisibility(View.GONE);
            }
            if(callback.activity.createContributionLayout != null)
            {
                callback.activity.createContributionLayout.setVisibility(View.GONE);
            }
            // canContribute is set even when both views are null, so later checks of the flag
            // still follow the status.
            callback.activity.canContribute = false;
        } else
        {
            if(callback.activity.createContributionButton != null)
            {
                callback.activity.createContributionButton.setVisibility(View.VISIBLE);
            }
            if(callback.activity.createContributionLayout != null)
            {
                callback.activity.createContributionLayout.setVisibility(View.VISIBLE);
            }
            // For example, status "3" makes both views visible and sets canContribute to true.
            callback.activity.canContribute = true;
            return;
        }
    }
}
