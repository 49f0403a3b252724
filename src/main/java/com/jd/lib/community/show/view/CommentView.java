/*
 * View contract for comments: showing a comment detail or a paged detail, hiding the input,
 * showing a commit result with its client id, and setting loading.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.CommentDetailInfo;
import com.jd.lib.community.show.bean.CommitCommentInfo;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface CommentView extends IBaseUI {

    void showCommentDetail(CommentDetailInfo commentDetailInfo);

    void showCommentDetailPage(CommentDetailInfo commentDetailInfo,boolean slidePage);

    void hideCommentInput();

    void showCommitResult(CommitCommentInfo commitCommentInfo,String clientId);

    void setLoading(boolean isLoading);
}
