/*
 * Retry-button handler that requests the category's first page, resets paging and marks the
 * adapter as refreshing. These are the same steps as pull-down refresh, without the scroll to top
 * or the analytics event.
 */
package com.jd.lib.community.pic.view.fragment;

import android.view.View;

import com.jd.lib.community.pic.presenter.PicInfoPresenter;
import com.jd.lib.community.pic.view.activity.PicMainViewActivity;

final class RetryClickListener implements View.OnClickListener {
    final PicMainViewInfoFragment fragment;

    RetryClickListener(PicMainViewInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((PicInfoPresenter) fragment.getPresenter()).loadCateShowList((PicMainViewActivity) fragment.getActivity(), fragment.cateId, true, true);
        //重置分页
        ((PicInfoPresenter) fragment.getPresenter()).resetPaging();
        //设置刷新为true
        fragment.adapter.setRefresh(true);
    }
}
