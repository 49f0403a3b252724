/*
 * Reloads the sku screen on a tap: it asks the presenter for the frame and for shows, resets
 * paging, and puts the adapter in refresh mode last.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

import com.jd.lib.community.show.presenter.MainViewSkuPresenter;

final class SkuSubmitClickListener implements View.OnClickListener {
    final MainViewSkuActivity activity;

    SkuSubmitClickListener(MainViewSkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getPresenter().loadFrame(activity);
        activity.getPresenter().loadMoreShows(activity, true);
        activity.getPresenter().resetPaging();
        // Refresh mode is set after the requests here, whereas the pull-down path sets it before
        // them.
        activity.adapter.setRefresh(true);
    }
}
