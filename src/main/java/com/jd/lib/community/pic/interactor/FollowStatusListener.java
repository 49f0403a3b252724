/*
 * Turns the reply to a follow-relation query into a CommunityEvent posted on JShowInteractor under
 * event names chosen by the caller. Success and failure differ both in event name and in what they
 * carry.
 */
package com.jd.lib.community.pic.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.FollowStatusBean;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class FollowStatusListener implements HttpGroup.OnCommonListener {

    final JShowInteractor interactor;
    final String successEvent, errorEvent;

    FollowStatusListener(JShowInteractor interactor, String successEvent, String errorEvent) {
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
            FollowStatusBean followStatusBean = JDJSON.parseObject(result, FollowStatusBean.class);
            // No status field is checked. Any body that parses is posted as success with the bean
            // under "followStatusBean", so the receiver must check its contents itself.
            CommunityEvent communityEvent = new CommunityEvent(successEvent);
            Bundle bundle = new Bundle();
            bundle.putParcelable("followStatusBean", followStatusBean);
            communityEvent.setBundle(bundle);
            interactor.postEvent(communityEvent);
        } catch (Exception e) {
            // Both failure paths post the error event with the exception or HTTP error message as
            // the second argument, and neither sets a bundle.
            interactor.postEvent(new CommunityEvent(errorEvent, e.getMessage()));
        }
    }

    @Override
    public void onError(HttpError error) {
        interactor.postEvent(new CommunityEvent(errorEvent, error.getMessage()));

    }
}
