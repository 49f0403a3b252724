package com.jd.lib.community.show.view.activity;

import android.text.TextUtils;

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
        // including empty, shows them. Null views are skipped; 8 is GONE, 0 is VISIBLE.
        if(!TextUtils.isEmpty(callback.activity.userShowStatus) && callback.activity.userShowStatus.equals("7"))
        {
            if(callback.activity.createContributionButton != null)
            {
                callback.activity.createContributionButton.setVisibility(8);
            }
            if(callback.activity.createContributionLayout != null)
            {
                callback.activity.createContributionLayout.setVisibility(8);
            }
            callback.activity.canContribute = false;
        } else
        {
            if(callback.activity.createContributionButton != null)
            {
                callback.activity.createContributionButton.setVisibility(0);
            }
            if(callback.activity.createContributionLayout != null)
            {
                callback.activity.createContributionLayout.setVisibility(0);
            }
            callback.activity.canContribute = true;
            return;
        }
    }
}
