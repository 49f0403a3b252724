/*
 * Requests the jshowFrame remote function with the caller's JSON and hands the reply to a
 * FrameListener, which posts the success or error event name given here.
 */
package com.jd.lib.community.show.interactor;

import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

import com.jd.lib.community.base.util.HttpRequestUtil;

public final class FrameInteractor extends BaseInteractor {

    private final String functionName = "jshowFrame";


    /**
     * Unlike the comment loads, this passes false as sendHttpRequest's boolean argument.
     */
    public void loadFrame(IMyActivity activity,JSONObject JsonObj, String successEventName, String errorEventName) {
        HttpRequestUtil.sendHttpRequest(activity,functionName,
                JsonObj,false,
                new FrameListener(this,successEventName,errorEventName));
    }



    /**
     * Nothing to clear or cancel, because no state or request handle is kept.
     */
    @Override
    public void clearState(int pageState) {
    }

    @Override
    public void cancleIO() {
    }
}
