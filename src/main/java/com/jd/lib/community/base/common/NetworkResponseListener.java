package com.jd.lib.community.base.common;

import android.os.Bundle;
import android.os.Parcelable;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Parses the answer of a NetworkInteractor request into its bean and posts the outcome.
 */
final class NetworkResponseListener implements HttpGroup.OnCommonListener {
    final NetworkInteractor interactor;
    final Class<? extends Parcelable> beanClass;
    final String functionId;
    final int code;

    NetworkResponseListener(NetworkInteractor interactor, Class<? extends Parcelable> beanClass, String functionId, int code) {
        this.interactor = interactor;
        this.beanClass = beanClass;
        this.functionId = functionId;
        this.code = code;
    }

    @Override
    public void onEnd(HttpResponse response) {
        Bundle bundle = new Bundle();
        String message;
        try {
            Parcelable bean = JDJSON.parseObject(response.getFastJsonObject().toString(), beanClass);
            bundle.putParcelable(functionId, bean);
            message = "type_success";
        } catch (Exception e) {
            message = "type_exception";
        }
        post(message, bundle);
    }

    @Override
    public void onError(HttpError error) {
        post("type_error", new Bundle());
    }

    /**
     * Every event carries a bundle, an empty one on failure, since some receivers read it before
     * they look at the outcome.
     */
    private void post(String message, Bundle bundle) {
        CommunityEvent event = new CommunityEvent(functionId, message, code);
        event.setBundle(bundle);
        interactor.postEvent(event);
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {

    }
}
