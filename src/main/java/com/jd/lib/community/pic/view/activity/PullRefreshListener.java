package com.jd.lib.community.pic.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.pic.presenter.PicDetailPresenter;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final PicContributeDetailActivity activity;

    PullRefreshListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // sortType cycles 0, 1, 2, then wraps back to 0 on each pull down.
        if (activity.sortType < 2) {
            activity.sortType++;
        } else {
            activity.sortType = 0;
        }
        ((PicDetailPresenter) activity.getPresenter()).loadContributeDetail(activity, activity.userPin, activity.showId, activity.activityId, activity.cursor, activity.sortBy);
        // Called right after the request is issued, so the pull header closes without waiting for
        // the result.
        activity.recyclerView.onRefreshComplete();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull up loads nothing. Completion is posted rather than called inside this callback.
        activity.post(new RefreshCompleteRunnable(this));
    }
}
