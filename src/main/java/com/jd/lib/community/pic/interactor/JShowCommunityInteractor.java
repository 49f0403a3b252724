/*
 * Starts community list requests and routes their replies back as events posted by this interactor
 * through CommunityListListener.
 */
package com.jd.lib.community.pic.interactor;

import com.jd.lib.community.base.util.HttpRequestUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

public final class JShowCommunityInteractor extends BaseInteractor {

    public void loadCommunityList(IMyActivity iActvity, JSONObject jsonObject, final String cateId, final boolean isFirstPage, boolean hasShowLoading) {
        // The first page uses the jshowIdCommunityList action and later pages use
        // jshowListCommunityByShowId. The same isFirstPage value goes to the listener, so the
        // posted event reports which page was loaded.
        HttpRequestUtil.sendHttpRequest(
                iActvity,
                isFirstPage ? "jshowIdCommunityList" : "jshowListCommunityByShowId", jsonObject, hasShowLoading, new CommunityListListener(this, cateId, isFirstPage));
    }


    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int pageState) {

    }
}
