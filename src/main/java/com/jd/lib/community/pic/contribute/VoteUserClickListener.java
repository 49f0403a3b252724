/*
 * Opens AllVoteUserActivity when the liked-users strip is clicked, passing the info floor's
 * jshowId as a string and the adapter position.
 */
package com.jd.lib.community.pic.contribute;

import android.view.View;

import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.show.view.activity.AllVoteUserActivity;

final class VoteUserClickListener implements View.OnClickListener {
    final FloorInfo floorInfo;
    final FloorInfo laudFloor;
    final int position;
    final ContributeCommentViewHolder owner;

    VoteUserClickListener(ContributeCommentViewHolder owner, FloorInfo floorInfo, FloorInfo laudFloor, int position) {
        this.owner = owner;
        this.floorInfo = floorInfo;
        this.laudFloor = laudFloor;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // bind creates this listener only when the laud floor has a positive laudCount.
        AllVoteUserActivity.start(owner.context, String.valueOf(floorInfo.jshowId), position);
    }
}
