/*
 * Back control on MainViewActivity. It finishes the activity at once with no confirmation, unlike
 * the preview screen's BackClickListener.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class GoBackClickListener implements android.view.View.OnClickListener
{
    final MainViewActivity activity;

    GoBackClickListener(MainViewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
