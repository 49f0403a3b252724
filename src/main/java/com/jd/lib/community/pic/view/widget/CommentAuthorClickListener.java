package com.jd.lib.community.pic.view.widget;

import android.view.View;

import com.jd.lib.community.pic.bean.CommentInfo;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;

final class CommentAuthorClickListener implements View.OnClickListener {
    final PicContributeDetailCommentView commentView;
    final CommentInfo info;
    final int index;

    CommentAuthorClickListener(PicContributeDetailCommentView commentView, CommentInfo info, int index) {
        this.commentView = commentView;
        this.info = info;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        if (info != null && info.userInfo != null) {
            // Requires the view's context to be a BaseActivity. A comment without author info
            // ignores the tap.
            // The jump to the author's page goes through the login helper.
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) commentView.context, new PersonalHomeJumpRunnable(commentView, info.userInfo.pin));
        }
    }
}
