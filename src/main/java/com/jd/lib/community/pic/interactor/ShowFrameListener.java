/*
 * Handles the reply to the frame request sent by JShowFrameInteractor. A body that parses into
 * JShowFrame is posted as the caller's success event with the bean under "jShowFrame"; anything
 * else is posted as the error event.
 */
package com.jd.lib.community.pic.interactor;

import android.os.Bundle;
import android.util.Log;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.JShowFrame;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class ShowFrameListener implements HttpGroup.OnCommonListener {

    final JShowFrameInteractor interactor;
    final String successEvent, errorEvent;

    ShowFrameListener(JShowFrameInteractor interactor, String successEvent, String errorEvent) {
        this.interactor = interactor;
        this.successEvent = successEvent;
        this.errorEvent = errorEvent;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams setting) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {

        try {
            String result = httpResponse.getFastJsonObject().toString();
            JShowFrame jShowFrame = JDJSON.parseObject(result, JShowFrame.class);
            CommunityEvent communityEvent = new CommunityEvent(successEvent);
            Bundle bundle = new Bundle();
            bundle.putParcelable("jShowFrame", jShowFrame);
            // Reads jShowFrame.code only for the debug log. A null jShowFrame throws here, ends in
            // the catch and is reported as the error event.
            Log.d("jShowFrame", "jShowFrame:" + jShowFrame.code);
            communityEvent.setBundle(bundle);
            interactor.postEvent(communityEvent);

        } catch (Exception e) {
            // The exception path posts the error event without setting a bundle, while onError
            // sets an empty one, so the two failures differ in their bundle.
            interactor.postEvent(new CommunityEvent(errorEvent));
        }
    }

    @Override
    public void onError(HttpError error) {
        CommunityEvent communityEvent = new CommunityEvent(errorEvent);
        communityEvent.setBundle(new Bundle());
        interactor.postEvent(communityEvent);
    }
}
