/*
 * Handles clicks on the write-comment row in three ways: it opens comment details for reading when
 * the floor holds comments, opens them in write mode when commenting is switched on, and otherwise
 * shows the floor's toast text.
 */
package com.jd.lib.community.pic.contribute;

import android.view.View;

import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.show.view.activity.CommentDetailActivity;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CommentEntryClickListener implements View.OnClickListener {
    final FloorInfo floorInfo;
    final FloorInfo commentFloor;
    final int position;
    final ContributeCommentViewHolder owner;

    CommentEntryClickListener(ContributeCommentViewHolder owner, FloorInfo floorInfo, FloorInfo commentFloor, int position) {
        this.owner = owner;
        this.floorInfo = floorInfo;
        this.commentFloor = commentFloor;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // ContributeCommentViewHolder.bind passes its comment floor as floorInfo and its info
        // floor as commentFloor, so the list, count and switch come from the comment floor and the
        // jshowId from the info floor. A null floorInfo makes the click do nothing.
        if (floorInfo != null && floorInfo.getCommentInfoList() != null && floorInfo.getCommentInfoList().size() > 0) {
            //跳转到评论
            CommentDetailActivity.start(owner.context, String.valueOf(commentFloor.getJshowId()), floorInfo.getCommentCount(), position, false);
        } else if (floorInfo != null) { //开启|关闭
            //评论打开，跳转到写评论页面
            if (floorInfo.commentSwitch == 1) {
                CommentDetailActivity.start(owner.context, String.valueOf(commentFloor.getJshowId()), floorInfo.getCommentCount(), position, true);
            } else {
                // Any commentSwitch value other than 1 is treated as closed.
                ToastUtils.shortToast(floorInfo.commentToast);
            }
        }
    }
}
