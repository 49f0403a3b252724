/*
 * Runnable handed to the login helper by ContributeClickListener. It requests the user's show
 * status with type "1" and refresh true, then logs the status fields stored on MainViewActivity.
 */
package com.jd.lib.community.show.view.activity;

import android.util.Log;

final class ContributeLoginTask
    implements Runnable
{
    final ContributeClickListener clickListener;

    ContributeLoginTask(ContributeClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public final void run()
    {
        clickListener.activity.requestUserShowStatus("1", true);
        // Logs whatever status code, error message and URL the activity holds at this moment.
        Log.d("TAG-MainViewActivity", (new StringBuilder()).append("mCreateContributionButton->userCode:").append(clickListener.activity.userShowStatus).append(",errMsg:").append(clickListener.activity.errorMessage).append("url:").append(clickListener.activity.targetUrl).toString());
    }
}
