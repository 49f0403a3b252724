/*
 * Turns the reply to a show detail request into a CommunityEvent posted on JShowInteractor. On
 * success the parsed JShowDetail is bundled under "contributeDetailInfo".
 */
package com.jd.lib.community.pic.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.pic.bean.JShowDetail;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class ShowDetailListener implements HttpGroup.OnCommonListener {

    final JShowInteractor interactor;
    final String successEvent, errorEvent;

    ShowDetailListener(JShowInteractor interactor, String successEvent, String errorEvent) {
        this.interactor = interactor;
        this.successEvent = successEvent;
        this.errorEvent = errorEvent;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        try {
            String result = httpResponse.getFastJsonObject().toString();
            JShowDetail jShowDetail = JDJSON.parseObject(result, JShowDetail.class);
            // Success depends only on the body parsing. None of the detail's own fields is checked
            // here.
            CommunityEvent communityEvent = new CommunityEvent(successEvent);
            Bundle bundle = new Bundle();
            bundle.putParcelable("contributeDetailInfo", jShowDetail);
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

    @Override
    public void onReady(HttpGroup.HttpSettingParams setting) {

    }
}
