/*
 * Debounced click handler for creating a contribution. It hands a runnable to the login helper's
 * executeLoginRunnable together with the activity, rather than making the request directly.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.show.view.widget.DebouncedClickListener;
import com.weltetia.common.login.LoginUserHelper;

final class CreateContributionAction extends DebouncedClickListener {
    final MainViewActivity activity;

    CreateContributionAction(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick() {
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new CreateContributionRunnable(this));
    }
}
