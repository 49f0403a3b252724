/*
 * Connects the fragment's pull-to-refresh layout to its header view and data loading. Pull offsets
 * move the header, and crossing the threshold switches it between a ready state and a pull hint. A
 * triggered refresh sends a click event, asks the presenter for the first page again, scrolls to
 * the top, shows the loading state and posts a delayed task; a reset restores the hint and sends a
 * separate statistics event.
 */
package com.jd.lib.community.show.view.fragment;

import android.util.Log;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.refreshlayout.RefreshHeaderView;
import com.jd.lib.community.base.util.refreshlayout.SimpleRefreshLayout;
import com.jd.lib.community.show.presenter.MainViewInfoPresenter;
import com.jd.lib.community.show.view.activity.MainViewActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PullRefreshCallback implements SimpleRefreshLayout.RefreshCallback {
    private final MainViewInfoFragment fragment;
    private final RefreshHeaderView headerView;

    PullRefreshCallback(MainViewInfoFragment fragment, RefreshHeaderView headerView) {
        this.fragment = fragment;
        this.headerView = headerView;
    }

    @Override
    public final void onRefreshOffset(int offset) {
        headerView.setPullOffset(offset);
    }

    @Override
    public final void onRefreshTriggered() {
        Log.d("TAG-MVInfoFragment", "onPullDownToRefresh");
        MtaReporter.Builder builder = new MtaReporter.Builder(fragment.getContext())
                .setEventId("PicAct_Main_Refresh")
                .setPageId("PicAct_Main")
                .setPage("MainViewActivity");
        // 拼接MTA页面跳页携带参数
        builder = builder.appendPageParam(new String[]{String.valueOf(fragment.activityId)});

        builder.build().sendClick();
        // Marks the adapter as refreshing before the request, then resets paging right after
        // asking for a page with the refresh flag true. getActivity must be a MainViewActivity
        // because of the cast.
        fragment.listAdapter.setRefresh(true);
        ((MainViewInfoPresenter) fragment.getPresenter()).loadNextPage((MainViewActivity) fragment.getActivity(), fragment.cateId, true);
        ((MainViewInfoPresenter) fragment.getPresenter()).resetPaging();
        fragment.recyclerView.scrollToPosition(0);
        headerView.resetState();
        headerView.showLoadingState();
        // After the delayed refresh task is scheduled to run one second later, this method
        // returns.
        fragment.post(new DelayedRefreshTask(fragment), 1000);
    }


    // 阈值变化回调
    @Override
    public final void onThresholdChanged(boolean isExceeded) {
        // Each branch clears the header first so only one state is shown at a time.
        if (isExceeded) {
            headerView.resetState();
            headerView.showReadyState();
        } else {
            headerView.resetState();
            headerView.showPullHint();
        }
    }

    // 重置回调
    @Override
    public final void onRefreshReset() {
        headerView.resetState();
        headerView.showPullHint();
        // Sent each time the layout resets, with the activity id as event parameter.
        JDMtaUtils.sendCommonData(fragment.getActivity(), "PicAct_Main_Fresh", fragment.activityId + "", "", "PicMainViewInfoFragment", "", "", "", "PicAct_Main", "");
        Log.d("mta-MVInfoFragment", "event_id:PicAct_Main_Fresh" + "\nevent param: " + fragment.activityId + "\npage: " + "PicMainViewInfoFragment" + "\npage params: " + "" + "\npage_id: " + "PicAct_Main");

    }
}
