/*
 * No-op CommentView: every method, the comment display and setLoading calls included, does
 * nothing, and isRetain always returns false, so any call through it has no visible effect.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.CommentDetailInfo;
import com.jd.lib.community.show.bean.CommitCommentInfo;

public final class NullCommentView implements CommentView {

    @Override
    public boolean isRetain() {
        return false;
    }

    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void showToast(String msg) {

    }


    @Override
    public void showCommentDetail(CommentDetailInfo commentDetailInfo) {

    }

    @Override
    public void showCommentDetailPage(CommentDetailInfo commentDetailInfo, boolean slidePage) {

    }

    @Override
    public void hideCommentInput() {

    }

    /**
     * The second parameter is the value CommentView names clientId; it is ignored here.
     */
    @Override
    public void showCommitResult(CommitCommentInfo commitCommentInfo, String message) {

    }


    @Override
    public void setLoading(boolean isLoading) {

    }
}
