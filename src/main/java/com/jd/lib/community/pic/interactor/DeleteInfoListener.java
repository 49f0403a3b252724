/*
 * Turns the reply to a show-removal request into one CommunityEvent posted through
 * JShowInteractor. The success and error event names are chosen by the caller, and each event
 * passes its name as both constructor arguments.
 */
package com.jd.lib.community.pic.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.DeleteInfo;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class DeleteInfoListener implements HttpGroup.OnCommonListener {
    final JShowInteractor interactor;
    final String successEvent, errorEvent;

    DeleteInfoListener(JShowInteractor interactor, String successEvent, String errorEvent) {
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
            DeleteInfo deleteInfo = JDJSON.parseObject(result, DeleteInfo.class);
            // Only a code of exactly "0" counts as success. A null code throws here and is caught
            // below, so it is reported as the error event.
            if (deleteInfo.code.equals("0")) {
                CommunityEvent communityEvent = new CommunityEvent(successEvent, successEvent);
                Bundle bundle = new Bundle();
                // The success event bundles the parsed DeleteInfo. Every error path posts an empty
                // bundle instead.
                bundle.putParcelable("deleteInfo", deleteInfo);
                communityEvent.setBundle(bundle);
                interactor.postEvent(communityEvent);
            } else {
                CommunityEvent communityEvent1 = new CommunityEvent(errorEvent, errorEvent);
                communityEvent1.setBundle(new Bundle());
                interactor.postEvent(communityEvent1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommunityEvent communityEvent1 = new CommunityEvent(errorEvent, errorEvent);
            communityEvent1.setBundle(new Bundle());
            interactor.postEvent(communityEvent1);
        }
    }

    @Override
    public void onError(HttpError error) {
        // A network failure posts the same error event, with the same empty bundle, as a non-zero
        // code or a parse exception.
        CommunityEvent communityEvent1 = new CommunityEvent(errorEvent, errorEvent);
        communityEvent1.setBundle(new Bundle());
        interactor.postEvent(communityEvent1);
    }
}
