/*
 * Requests the show frame data under the jshowFrame action with the loading flag set to true.
 * ShowFrameListener then posts the outcome through this interactor using the caller's event names.
 */
package com.jd.lib.community.pic.interactor;

import com.jd.lib.community.base.util.HttpRequestUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

public final class JShowFrameInteractor extends BaseInteractor {
    private final String frameAction = "jshowFrame";

    // 数据接口请求 & 消息分发
    public void loadFrame(IMyActivity iActvity, JSONObject jsonObject, final String successEvent, final String errorEvent) {

        HttpRequestUtil.sendHttpRequest(iActvity, frameAction, jsonObject, true, new ShowFrameListener(this, successEvent, errorEvent));

    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int pageState) {

    }
}
