/*
 * Runs once UserIconClickListener has handed it to the login helper. It routes to the personal
 * home page with request code 100, which comes back as the request code in the activity's result
 * callback.
 */
package com.jd.lib.community.show.view.activity;

import com.weltetia.common.utils.personal.JDRouterPersonalUtils;

final class UserIconLoginTask
    implements Runnable
{
    final UserIconClickListener listener;

    UserIconLoginTask(UserIconClickListener listener)
    {
        this.listener = listener;
    }

    public final void run()
    {
        JDRouterPersonalUtils.jdRouterToPersonalHomePageWithRequestCode(listener.activity, "", 100);
    }
}
