/*
 * Handles a tap on a comment's like control by wrapping the reply action in a
 * CommentLikeLoginRunnable and handing it to LoginUserHelper together with the adapter's
 * activity2.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.CommentDetailInfo;
import com.weltetia.common.login.LoginUserHelper;

final class CommentLikeLoginListener implements View.OnClickListener {
    final CommentDetailAdapter.CommentViewHolder owner;
    final CommentDetailInfo.ResultBean.CommentInfoListBean comment;
    /**
     * Adapter position of the comment, forwarded to the reply listener.
     */
    final int position;

    CommentLikeLoginListener(CommentDetailAdapter.CommentViewHolder owner, CommentDetailInfo.ResultBean.CommentInfoListBean comment, int position) {
        this.owner = owner;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LoginUserHelper.getInstance().executeLoginRunnable(owner.adapter.activity2, new CommentLikeLoginRunnable(this));
    }
}
