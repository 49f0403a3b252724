/*
 * Handles the retry action of the error layout on AllVoteUserActivity. It clears the loading flag
 * with setLoading(false), then reloads the list from the start.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.base.util.ErrorLayoutContainer;

final class AllVoteUserReloadListener
    implements ErrorLayoutContainer.ReloadListener
{
    final AllVoteUserActivity activity;

    AllVoteUserReloadListener(AllVoteUserActivity activity)
    {
        this.activity = activity;
    }

    public final void onReload()
    {
        activity.setLoading(false);
        AllVoteUserActivity.reloadList(activity);
    }
}
