/*
 * Passes a click to ContributePublishActivity.onBackPressed, so the view follows the same path as
 * the system back key.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class BackPressClickListener implements android.view.View.OnClickListener
{
    final ContributePublishActivity activity;

    BackPressClickListener(ContributePublishActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
