/*
 * Navigator whose static method opens ContributionActivity with the caller's context, source and
 * convergeId, passed through unchanged, so no instance is needed.
 */
package com.jd.lib.community.show.navigator;

import android.content.Context;

import com.jd.lib.community.show.view.activity.ContributionActivity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;

public final class ContributionNavigator extends BaseNavigator {

    public ContributionNavigator() {

    }
    
    public static void openContribution(Context context, int source, String convergeId) {
        ContributionActivity.start(context, source, convergeId);
    }

}
