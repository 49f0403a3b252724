package com.jd.lib.community.pic.contribute;

import android.view.View;

import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.show.view.activity.CommentDetailActivity;

final class CommentWriteClickListener implements View.OnClickListener {
    final FloorInfo floorInfo;
    final FloorInfo commentFloor;
    final int position;
    final ContributeCommentViewHolder owner;

    CommentWriteClickListener(ContributeCommentViewHolder owner, FloorInfo floorInfo, FloorInfo commentFloor, int position) {
        this.owner = owner;
        this.floorInfo = floorInfo;
        this.commentFloor = commentFloor;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Opens comment details in write mode (last argument true). Unlike the other comment
        // listeners, it does not check commentSwitch. The empty-state row it serves also shows
        // for a detail without a comment floor, and then the click is ignored.
        if (commentFloor != null) {
            CommentDetailActivity.start(owner.context, String.valueOf(floorInfo.getJshowId()), commentFloor.getCommentCount(), position, true);
        }
    }
}
