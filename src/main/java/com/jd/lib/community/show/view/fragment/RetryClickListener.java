/*
 * Retries loading the fragment's list after an error: a tap asks the presenter for a page with the
 * refresh flag set, resets its paging and marks the adapter as refreshing, the same calls a pull
 * refresh makes.
 */
package com.jd.lib.community.show.view.fragment;

import android.view.View;

import com.jd.lib.community.show.presenter.MainViewInfoPresenter;
import com.jd.lib.community.show.view.activity.MainViewActivity;

final class RetryClickListener implements View.OnClickListener {
    private final MainViewInfoFragment fragment;

    RetryClickListener(MainViewInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((MainViewInfoPresenter) fragment.getPresenter()).loadNextPage((MainViewActivity) fragment.getActivity(), fragment.cateId, true);
        ((MainViewInfoPresenter) fragment.getPresenter()).resetPaging();
        // Unlike the pull refresh, the adapter is marked after the request is issued, and the list
        // does not scroll to the top.
        fragment.listAdapter.setRefresh(true);
    }
}
