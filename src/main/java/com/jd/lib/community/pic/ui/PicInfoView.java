/*
 * Callback contract a presenter drives for a picture-content screen. It hands over detail, share
 * detail, list, follow and vote results, and signals loading, refresh and load-more completion,
 * network error, empty and content states.
 */
package com.jd.lib.community.pic.ui;

import com.jd.lib.community.pic.bean.JShowDetail;
import com.jd.lib.community.show.bean.FollowStatusBean;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.bean.JShowShareDetail;
import com.jd.lib.community.show.bean.VoteStatusBean;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface PicInfoView extends IBaseUI {

    void showDetail(JShowDetail jShowDetail);

    void showShareDetail(JShowShareDetail jShowShareDetail);

    void showList(JShowList jShowList);

    void showLoading();

    void onRefreshComplete();

    void onLoadMoreComplete();

    void showNetworkError();

    void showFollowStatus(FollowStatusBean followStatusBean);

    void showVoteStatus(VoteStatusBean voteStatusBean);

    void showEmpty(boolean isTime);

    void showContent();
}
