/*
 * Starts the jshowLaudList request and routes its reply back as events. LaudListListener parses
 * the body and calls postEvent here with the caller's success event name, or calls the static
 * postErrorEvent with the error event name on failure. No request state is held between calls.
 */
package com.jd.lib.community.show.interactor;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.util.HttpRequestUtil;

public final class LaudListInteractor extends BaseInteractor {
    private static String functionName = "jshowLaudList";

    /**
     * Error events carry the event name as both constructor arguments and no bundle, matching
     * CommentInteractor's helper.
     */
    static void postErrorEvent(LaudListInteractor interactor, String eventName) {
        interactor.postEvent(new CommunityEvent(eventName, eventName));
    }

    /**
     * 获取点赞列表接口
     *
     * @param activity
     * @param JsonObj
     * @param successEventName
     * @param errorEventName
     */
    public void loadLaudList(IMyActivity activity, JSONObject JsonObj, String successEventName, String errorEventName) {
        // JsonObj is forwarded unchanged as the request parameters; a successful reply arrives in
        // the bundle under the key laudListBean.
        HttpRequestUtil.sendHttpRequest(activity, functionName,
                JsonObj, true,
                new LaudListListener(this, successEventName, errorEventName));
    }

    @Override
    public void clearState(int pageState) {
    }

    @Override
    public void cancleIO() {
    }

    /**
     * Only delegates to the base class; LaudListListener reaches it through this type.
     */
    @Override
    public void postEvent(BaseEvent event) {
        super.postEvent(event);
    }
}
