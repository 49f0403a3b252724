/*
 * Scrolls the comment list so the item being replied to sits at the top edge with offset 0, using
 * the position captured when the reply started.
 */
package com.jd.lib.community.show.view.activity;

final class ScrollToReplyRunnable implements Runnable {
    final CommentReplyCallback callback;
    final int position;

    ScrollToReplyRunnable(CommentReplyCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        callback.activity.layoutManager.scrollToPositionWithOffset(position, 0);
    }
}
