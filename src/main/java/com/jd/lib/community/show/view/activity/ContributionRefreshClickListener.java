/*
 * Refresh click on MainViewActivity. It reloads the page frame through the presenter and requests
 * the user show status again with refresh false, so no status handling follows the response.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class ContributionRefreshClickListener
    implements android.view.View.OnClickListener
{
    final MainViewActivity activity;

    ContributionRefreshClickListener(MainViewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.getPresenter().loadFrame(activity);
        activity.requestUserShowStatus("1", false);
    }
}
