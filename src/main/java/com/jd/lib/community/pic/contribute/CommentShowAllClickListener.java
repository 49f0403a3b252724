/*
 * Runs the same three-way choice as the write-comment row, but for the "show all comments" text:
 * it opens comments for reading when there are any, opens write mode when commentSwitch is 1, and
 * otherwise shows commentToast.
 */
package com.jd.lib.community.pic.contribute;

import android.view.View;

import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.show.view.activity.CommentDetailActivity;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CommentShowAllClickListener implements View.OnClickListener {
    final ContributeCommentViewHolder owner;
    final FloorInfo floorInfo;
    final FloorInfo commentFloor;
    final int position;

    CommentShowAllClickListener(ContributeCommentViewHolder owner,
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
        // bind passes the comment floor as floorInfo and the info floor as commentFloor, so a null
        // comment floor means neither branch runs. Example: an empty comment list with
        // commentSwitch 0 shows commentToast instead of opening anything.
        if (floorInfo != null && floorInfo.getCommentInfoList() != null && floorInfo.getCommentInfoList().size() > 0) {
            //跳转到评论
            CommentDetailActivity.start(owner.context, String.valueOf(commentFloor.getJshowId()), floorInfo.getCommentCount(), position, false);
        } else if (floorInfo != null) { //开启|关闭
            //评论打开，跳转到写评论页面
            if (floorInfo.commentSwitch == 1) {
                CommentDetailActivity.start(owner.context, String.valueOf(commentFloor.getJshowId()), floorInfo.getCommentCount(), position, true);
            } else {
                ToastUtils.shortToast(floorInfo.commentToast);
            }
        }
    }
}
