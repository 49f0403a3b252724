/*
 * Pull-to-refresh hook for the sku show list. A pull-down puts the adapter in refresh mode, asks
 * the presenter for shows, resets paging, jumps back to the top, stops the spinner one second
 * later and sends a refresh report for screen types 3 and 5. A pull-up loads nothing and only
 * posts the end of the refresh animation.
 */
package com.jd.lib.community.show.view.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.jd.lib.community.base.common.MtaReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SkuRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final MainViewSkuActivity activity;

    SkuRefreshListener(MainViewSkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        Log.d("TAG-MainViewSkuActivity", "onPullDownToRefresh");
        activity.adapter.setRefresh(true);
        // loadMoreShows is called before resetPaging, the same order the submit listener uses.
        activity.getPresenter().loadMoreShows(activity, true);
        activity.getPresenter().resetPaging();
        activity.refreshRecyclerView.getRefreshableView().scrollToPosition(0);
        // The spinner stops after a fixed delay of 1000 ms, not when the load returns.
        activity.post(new PullDownCompleteRunnable(this), 1000);
        // Types 3 and 5 differ only in event id, page id and page name; any other type sends no
        // report.
        if (activity.convergedType == 3) {
            new MtaReporter.Builder(activity)
                    .setEventId("PicAct_LabelMerge_Refresh")
                    .setPageId("PicAct_LabelMerge")
                    .setPage("MainViewSkuActivityL")
                    .appendPageParam(String.valueOf(activity.activityId), activity.convergeId)
                    .build()
                    .sendClick();
        } else if (activity.convergedType == 5) {

            new MtaReporter.Builder(activity)
                    .setEventId("PicAct_SkuMerge_Refresh")
                    .setPageId("PicAct_SkuMerge")
                    .setPage("MainViewSkuActivity")
                    .appendPageParam(String.valueOf(activity.activityId), activity.convergeId)
                    .build()
                    .sendClick();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        Log.d("TAG-MainViewSkuActivity", "onPullUpToRefresh");
        // Posted rather than called directly, so the completion runs after this gesture callback
        // returns.
        activity.post(new PullUpCompleteRunnable(this));
    }
}
