/*
 * Handles the jshowLaudList reply. onEnd parses the body into a JShowLaudListBean and posts it
 * under the success event name with the key laudListBean. A network error, or any exception while
 * parsing, posts the error event name through LaudListInteractor.postErrorEvent.
 */
package com.jd.lib.community.show.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.JShowLaudListBean;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class LaudListListener
        implements HttpGroup.OnCommonListener {

    final LaudListInteractor owner;
    final String successEventName;
    final String errorEventName;

    LaudListListener(LaudListInteractor laudListInteractor, String successEventName, String errorEventName) {
        this.owner = laudListInteractor;
        this.successEventName = successEventName;
        this.errorEventName = errorEventName;
    }


    public void onEnd(HttpResponse response) {
        try {
            // Exceptions from reading or parsing the body are caught below and reported as the
            // error event.
            JShowLaudListBean cmInfo = JDJSON.parseObject(response.getFastJsonObject().toString(), JShowLaudListBean.class);
            CommunityEvent event = new CommunityEvent(successEventName);
            Bundle bundle = new Bundle();
            bundle.putParcelable("laudListBean", cmInfo);
            event.setBundle(bundle);
            owner.postEvent(event);
        } catch (Exception e) {
            LaudListInteractor.postErrorEvent(owner, errorEventName);
        }
    }


    /**
     * Network errors produce the same error event as parse failures.
     */
    public void onError(HttpError error) {
        LaudListInteractor.postErrorEvent(owner, errorEventName);
    }

    /**
     * No request settings are changed.
     */
    public void onReady(HttpGroup.HttpSettingParams params) {

    }

}
