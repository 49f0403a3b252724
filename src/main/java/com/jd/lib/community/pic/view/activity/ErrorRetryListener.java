package com.jd.lib.community.pic.view.activity;

import com.jd.lib.community.base.util.ErrorLayoutContainer;
import com.jd.lib.community.pic.presenter.PicDetailPresenter;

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
        ((PicDetailPresenter) activity.getPresenter()).loadContributeDetail(activity, activity.homePin, activity.showId, activity.activityId, activity.serverTime, activity.fromSource);
    }
}
