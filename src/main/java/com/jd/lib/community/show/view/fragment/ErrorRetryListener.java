/*
 * Retry handler for the selection page's error layout: it hides the error view, then requests the
 * page data again through the owning fragment.
 */
package com.jd.lib.community.show.view.fragment;

import com.jd.lib.community.base.util.ErrorLayoutContainer;

/**
 * 网络错误时，重试按钮
 *
 */
final class ErrorRetryListener implements ErrorLayoutContainer.ReloadListener {
    final ContributionSelectFragment owner;

    ErrorRetryListener(ContributionSelectFragment owner) {
        this.owner = owner;
    }

    /**
     * ERRORVIEW 点击监听，即重新加载
     */
    @Override
    public final void onReload() {
        owner.setLoading(false);
        owner.loadData();
    }
}
