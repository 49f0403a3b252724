/*
 * Hides the keyboard on the comment screen when one scroll callback moves the list vertically by
 * more than ten pixels, so small jitters are ignored. Scroll state changes only call through to
 * the base class.
 */
package com.jd.lib.community.show.view.activity;

import android.support.v7.widget.RecyclerView;

final class CommentScrollListener extends RecyclerView.OnScrollListener {
    final CommentDetailActivity activity;

    CommentScrollListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Both directions count: a dy of 11 or -11 hides the keyboard, while 10 or less in
        // magnitude does not.
        if(dy > 10 || dy < -10){
            CommentDetailActivity.dismissKeyboard(activity, activity.inputEdit);
        }
    }
}
