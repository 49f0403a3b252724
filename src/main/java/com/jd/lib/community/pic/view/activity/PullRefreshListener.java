/*
 * Handles pull gestures on the detail's RecyclerView. Pulling down advances the activity's
 * pageOffset and reloads the detail through the presenter with the activity's current ids. Pulling
 * up loads nothing; it posts a RefreshCompleteRunnable through the activity so the indicator is
 * closed on a later pass.
 */
package com.jd.lib.community.pic.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final PicContributeDetailActivity activity;

    PullRefreshListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // pageOffset cycles 0, 1, 2, then wraps back to 0 on each pull down.
        if (activity.pageOffset < 2) {
            activity.pageOffset++;
        } else {
            activity.pageOffset = 0;
        }
        // Uses the same arguments as the error retry reload, read fresh from the activity.
        activity.getPresenter().loadContributeDetail(activity, activity.homePin, activity.showId, activity.activityId, activity.serverTime, activity.fromSource);
        // The indicator is closed as soon as loadContributeDetail returns, not when its result is
        // shown.
        activity.recyclerView.onRefreshComplete();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.post(new RefreshCompleteRunnable(this));
    }
}
