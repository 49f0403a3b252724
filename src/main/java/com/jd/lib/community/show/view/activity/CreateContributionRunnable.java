/*
 * Runs after the login helper step: logs a debug tag, then asks the main activity for the user's
 * show status with "0" and true, reaching the activity through its owning action.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.base.util.GlobalLog;

final class CreateContributionRunnable implements Runnable {
    final CreateContributionAction action;

    CreateContributionRunnable(CreateContributionAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        GlobalLog.logDebug("CREATE-CONTRIBUTION");
        action.activity.requestUserShowStatus("0", true);
    }
}
