/*
 * Retry hook for the comment screen's error layout: it clears the loading flag and then reloads
 * the comments.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.base.util.ErrorLayoutContainer;

final class ErrorRetryCallback implements ErrorLayoutContainer.ReloadListener {
    final CommentDetailActivity activity;

    ErrorRetryCallback(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        // The flag is cleared before loadComments runs, so the reload starts with loading switched
        // off.
        activity.setLoading(false);
        activity.loadComments();
    }
}
