/*
 * Requests a page of the show list and lets ListListener post the outcome under fixed event names,
 * tagged with the caller's cateId. A static flag, shared by every instance, records whether any
 * list request has been made since the last resetFirstRequest.
 */
package com.jd.lib.community.show.interactor;

import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

import com.jd.lib.community.base.util.HttpRequestUtil;

public final class ListInteractor extends BaseInteractor  {

    /**
     * Starts true; the first loadList after class loading or after a reset passes false to
     * sendHttpRequest, and every later call passes true.
     */
    private static boolean firstRequest = true;

    public ListInteractor() {
    }


    public void loadList(IMyActivity activity, JSONObject JsonObj, String cateId, boolean isFirstPage) {
        String functionName = isFirstPage ? "jshowIdList" : "jshowListByShowId";
        HttpRequestUtil.sendHttpRequest(activity, functionName, JsonObj, !firstRequest,
                new ListListener(this, cateId, isFirstPage));
        // Cleared after sending, so only that first call sees the initial value.
        firstRequest = false;

    }

    /**
     * Makes the next loadList from any instance behave as the first request again.
     */
    public static void resetFirstRequest() {
        firstRequest = true;
    }

    @Override
    public void clearState(int pageState) {

    }

    @Override
    public void cancleIO() {

    }
}
