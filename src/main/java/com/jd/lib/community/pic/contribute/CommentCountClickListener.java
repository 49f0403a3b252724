/*
 * Opens the comment detail screen in read mode (last argument false) when the comment-count button
 * is clicked, using the info floor's jshowId, the comment floor's comment count and the adapter
 * position.
 */
package com.jd.lib.community.pic.contribute;

import android.view.View;

import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.show.view.activity.CommentDetailActivity;

final class CommentCountClickListener implements View.OnClickListener {
    final ContributeCommentViewHolder owner;
    final FloorInfo floorInfo;
    final FloorInfo commentFloor;
    final int position;

    CommentCountClickListener(ContributeCommentViewHolder owner,
                              FloorInfo floorInfo,
                              FloorInfo commentFloor,
                              int position) {
        this.owner = owner;
        this.floorInfo = floorInfo;
        this.commentFloor = commentFloor;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // bind attaches this listener only when a comment floor exists, so commentFloor is
        // non-null on click.
        CommentDetailActivity.start(owner.context, String.valueOf(floorInfo.getJshowId()), commentFloor.getCommentCount(), position, false);
    }
}
