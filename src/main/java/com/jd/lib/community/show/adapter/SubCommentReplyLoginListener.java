/*
 * Handles a tap on a sub-comment by wrapping the reply in a SubCommentReplyLoginRunnable and
 * handing it to LoginUserHelper with the adapter's activity2.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.CommentDetailInfo;
import com.weltetia.common.login.LoginUserHelper;

final class SubCommentReplyLoginListener implements View.OnClickListener {
    final CommentDetailAdapter.CommentViewHolder owner;
    /**
     * The parent comment, whose id is used as the reply's first argument; subComment supplies the
     * nickname, target id and pin.
     */
    final CommentDetailInfo.ResultBean.CommentInfoListBean comment;
    final CommentDetailInfo.ResultBean.CommentInfoListBean subComment;
    final int position;

    SubCommentReplyLoginListener(CommentDetailAdapter.CommentViewHolder owner, CommentDetailInfo.ResultBean.CommentInfoListBean comment, CommentDetailInfo.ResultBean.CommentInfoListBean subComment, int position) {
        this.owner = owner;
        this.comment = comment;
        this.subComment = subComment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LoginUserHelper.getInstance().executeLoginRunnable(owner.adapter.activity2, new SubCommentReplyLoginRunnable(this));
    }
}
