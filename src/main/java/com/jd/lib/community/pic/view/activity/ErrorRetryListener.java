package com.jd.lib.community.pic.view.activity;

import com.jd.lib.community.base.util.ErrorLayoutContainer;

/**
 * Retry reloads the detail with the activity's current homePin, showId, activityId, serverTime and
 * fromSource.
 */
final class ErrorRetryListener implements ErrorLayoutContainer.ReloadListener {
    final PicContributeDetailActivity activity;

    ErrorRetryListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReload() {
        activity.getPresenter().loadContributeDetail(activity, activity.homePin, activity.showId, activity.activityId, activity.serverTime, activity.fromSource);
    }
}
