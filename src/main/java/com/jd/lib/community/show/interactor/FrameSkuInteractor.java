/*
 * Issues two kinds of request whose replies are posted under fixed event names. loadFrameSku calls
 * jshowFrame through FrameSkuListener, and loadListSku calls one of two list functions through
 * ListSkuListener. Callers tell outcomes apart by the event's second argument, not by event names
 * they supply.
 */
package com.jd.lib.community.show.interactor;

import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

import com.jd.lib.community.base.util.HttpRequestUtil;

public final class FrameSkuInteractor extends BaseInteractor {

    private final String functionName = "jshowFrame";


    /**
     * Calls the same remote function as FrameInteractor but with true as the boolean argument, and
     * replies arrive as get_jshowframe_sku events.
     */
    public void loadFrameSku(IMyActivity activity, JSONObject JsonObj) {
        HttpRequestUtil.sendHttpRequest(activity, functionName,
                JsonObj, true,
                new FrameSkuListener(this));
    }

    public void loadListSku(IMyActivity activity, JSONObject JsonObj, boolean isFirstPage) {
        // The first page uses jshowIdList and later pages use jshowListByShowId; the same flag is
        // echoed in the success bundle.
        String functionName = isFirstPage ? "jshowIdList" : "jshowListByShowId";
        HttpRequestUtil.sendHttpRequest(activity, functionName,
                JsonObj, false,
                new ListSkuListener(this, isFirstPage));
    }

    @Override
    public void clearState(int pageState) {
    }

    @Override
    public void cancleIO() {
    }
}
