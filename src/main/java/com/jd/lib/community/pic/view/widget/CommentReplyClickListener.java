/*
 * Opens the comment detail screen when a comment row is tapped, passing values captured when the
 * row was bound.
 */
package com.jd.lib.community.pic.view.widget;

import android.content.Context;
import android.view.View;

import com.jd.lib.community.show.view.activity.CommentDetailActivity;

final class CommentReplyClickListener implements View.OnClickListener {
    final PicContributeDetailCommentView commentView;
    final Context context;
    final int position;
    final int index;

    CommentReplyClickListener(PicContributeDetailCommentView commentView, Context context, int position, int index) {
        this.commentView = commentView;
        this.context = context;
        this.position = position;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // The captured position goes in as a string; commentView.position is read at tap time, so
        // it reflects the latest setPosition call rather than the value at bind.
        CommentDetailActivity.start(context, String.valueOf(position), commentView.position, index, false);
    }
}
