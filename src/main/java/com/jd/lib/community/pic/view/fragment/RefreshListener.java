/*
 * Pull-to-refresh handler for the fragment's list. Pulling down marks the adapter as refreshing,
 * asks the presenter for the first page, resets paging, scrolls to the top and sends an analytics
 * event. Pulling up requests no data and only ends the pull-up indicator.
 */
package com.jd.lib.community.pic.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.pic.presenter.PicInfoPresenter;
import com.jd.lib.community.pic.view.activity.PicMainViewActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final PicMainViewInfoFragment fragment;

    RefreshListener(PicMainViewInfoFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        Log.d("TAG-PMVInfoFragment", "onPullDownToRefresh");
        //将刷新参数设定为true
        fragment.adapter.setRefresh(true);
        //加载数据
        ((PicInfoPresenter) fragment.getPresenter()).loadCateShowList((PicMainViewActivity) fragment.getActivity(), fragment.cateId, true, true);
        //重置分页
        ((PicInfoPresenter) fragment.getPresenter()).resetPaging();
        //滚动列表到顶部
        fragment.refreshView.getRefreshableView().scrollToPosition(0);
        // The header closes after a fixed 1000 delay, whether or not the request has returned.
        fragment.post(new RefreshCompleteTask(this), 1000);
        //主页下拉刷新点击数据上报
        JDMtaUtils.sendCommonData(fragment.getActivity(), "PicCom_Main_Fresh", "", "", "PicMainViewInfoFragment", "", "", "", "PicCom_Main", "");
        Log.d("Mta-PMVInfoFragment", "event_id:" + "PicCom_Main_Fresh" + "\n" + "event param: \n" + "page: " + "PicMainViewInfoFragment" + "\n" + "page params: " + "\n" + "page_id: " + "PicCom_Main");
    }

    public final void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        Log.d("TAG-PMVInfoFragment", "onPullUpToRefresh");
        // Completion is posted, so it runs after this callback returns.
        fragment.post(new PullUpCompleteTask(this));
    }
}
