/*
 * Click listener that hands the comment author's pin to CommentReplyView.loginAndRun.
 */
package com.jd.lib.community.show.view.widget;

import android.view.View;

import com.jd.lib.community.show.bean.CommentDetailInfo;

final class PinClickListener implements View.OnClickListener {
    final CommentReplyView owner;
    final CommentDetailInfo.ResultBean.CommentInfoListBean commentInfo;

    PinClickListener(CommentReplyView owner, CommentDetailInfo.ResultBean.CommentInfoListBean commentInfoListBean) {
        this.owner = owner;
        this.commentInfo = commentInfoListBean;
    }

    @Override
    public final void onClick(View view) {
        // A missing comment or missing user info makes the click do nothing, so loginAndRun is
        // never reached without a user.
        if (this.commentInfo == null || this.commentInfo.getUserInfo() == null) {
            return;
        }
        this.owner.loginAndRun(this.commentInfo.getUserInfo().getPin());
    }
}
