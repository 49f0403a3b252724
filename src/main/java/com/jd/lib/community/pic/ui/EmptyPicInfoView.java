/*
 * A do-nothing PicInfoView. Every callback has an empty body: detail, share, list, follow, vote,
 * loading, refresh, empty, content and toast. A caller can hold it in place of a real screen, and
 * anything a presenter sends to it is dropped.
 */
package com.jd.lib.community.pic.ui;

import com.jd.lib.community.pic.bean.JShowDetail;
import com.jd.lib.community.show.bean.FollowStatusBean;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.bean.JShowShareDetail;
import com.jd.lib.community.show.bean.VoteStatusBean;

/**
 * The class is final and keeps no fields, so every instance behaves the same wherever it is
 * passed.
 */
public final class EmptyPicInfoView implements PicInfoView {

    @Override
    public final void showDetail(JShowDetail jShowDetail) {

    }

    @Override
    public final void showShareDetail(JShowShareDetail jShowShareDetail) {

    }

    @Override
    public final void showList(JShowList jShowList) {

    }

    @Override
    public final void showFollowStatus(FollowStatusBean followStatusBean) {

    }

    @Override
    public final void showVoteStatus(VoteStatusBean voteStatusBean) {

    }

    @Override
    public final void showLoading() {

    }

    @Override
    public final void onRefreshComplete() {

    }

    @Override
    public final void onLoadMoreComplete() {

    }

    @Override
    public final void showNetworkError() {

    }

    @Override
    public final void showEmpty(boolean isEmpty) {

    }

    @Override
    public final void showContent() {

    }

    /**
     * Always answers false, and no method here changes any state.
     */
    public final boolean isRetain() {
        return false;
    }

    public final void showProgress() {

    }

    public final void hideProgress() {

    }

    @Override
    public final void showToast(String content) {

    }
}
