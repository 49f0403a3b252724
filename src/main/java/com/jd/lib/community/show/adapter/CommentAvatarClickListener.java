/*
 * Opens a comment author's home page when the avatar is clicked, passing the author's pin to the
 * adapter's openUserHome.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.CommentDetailInfo;

final class CommentAvatarClickListener implements View.OnClickListener {
    final CommentDetailAdapter.CommentViewHolder owner;
    final CommentDetailInfo.ResultBean.CommentInfoListBean comment;

    CommentAvatarClickListener(CommentDetailAdapter.CommentViewHolder owner, CommentDetailInfo.ResultBean.CommentInfoListBean comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // getUserInfo is not null-checked, so the comment must carry user info.
        owner.adapter.openUserHome(comment.getUserInfo().getPin());

    }
}
