/*
 * Debounced click on the create-contribution entry of MainViewActivity. It logs a debug marker,
 * then passes a ContributeLoginTask and the activity to LoginUserHelper.executeLoginRunnable.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.view.widget.DebouncedClickListener;
import com.weltetia.common.login.LoginUserHelper;

final class ContributeClickListener extends DebouncedClickListener
{
    final MainViewActivity activity;

    ContributeClickListener(MainViewActivity activity)
    {
        this.activity = activity;
    }

    public final void onSafeClick()
    {
        GlobalLog.logDebug("CREATE-CONTRIBUTION");
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new ContributeLoginTask(this));
    }
}
