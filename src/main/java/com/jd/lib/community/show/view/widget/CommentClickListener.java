/*
 * Click listener for one comment in CommentReplyView, holding the comment it was built for.
 */
package com.jd.lib.community.show.view.widget;

import android.view.View;

import com.jd.lib.community.show.bean.CommentDetailInfo;

final class CommentClickListener implements View.OnClickListener {
    final CommentReplyView owner;
    final CommentDetailInfo.ResultBean.CommentInfoListBean commentInfo;

    CommentClickListener(CommentReplyView owner, CommentDetailInfo.ResultBean.CommentInfoListBean commentInfoListBean) {
        this.owner = owner;
        this.commentInfo = commentInfoListBean;
    }

    @Override
    public final void onClick(View view) {
        // Acts only when the owner's callback is set. It then reads the author's nickname, guarded
        // against missing user info, plus the comment id and target id, and hands none of them to
        // callback.
        if (this.owner.callback != null) {
            if (this.commentInfo.getUserInfo() != null) {
                this.commentInfo.getUserInfo().getNickName();
                if (this.commentInfo.getUserInfo() != null) {
                    this.commentInfo.getUserInfo().getNickName();
                }
            }
            this.commentInfo.getCommentId();
            this.commentInfo.getTargetId();
        }
    }
}
