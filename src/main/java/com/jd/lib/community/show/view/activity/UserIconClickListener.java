/*
 * User icon on MainViewActivity. It passes UserIconLoginTask to the login helper to open the
 * personal home page, and reports the click with the activity id as page parameter.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;
import com.weltetia.common.login.LoginUserHelper;

final class UserIconClickListener implements android.view.View.OnClickListener
{
    final MainViewActivity activity;

    UserIconClickListener(MainViewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new UserIconLoginTask(this));
        // The report is sent in this method whatever the login helper does with the task.
        MtaReporter.Builder builder = new MtaReporter.Builder(activity);
        String pageParams[] = new String[1];
        pageParams[0] = String.valueOf(activity.activityId);
        builder.setEventId("PicAct_Main_Personal").setPageId("PicAct_Main").setPage("MainViewActivity\u00a0").appendEventParam(new String[0]).appendPageParam(pageParams).build().sendClick();
    }
}
