package com.jd.lib.community.base.common;

import android.os.Parcelable;

import com.jd.lib.community.base.util.HttpRequestUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

/**
 * Sends a functionId request and posts the answer as a CommunityEvent whose type is the
 * functionId: on success the parsed bean is in the bundle under the functionId, and getCode() is
 * the request code given here.
 */
public class NetworkInteractor extends BaseInteractor {

    public void request(IMyActivity activity, Class<? extends Parcelable> beanClass, String functionId, JSONObject json) {
        request(activity, beanClass, functionId, json, -1);
    }

    public void request(IMyActivity activity, Class<? extends Parcelable> beanClass, String functionId, JSONObject json, int code) {
        request(activity, beanClass, functionId, json, code, true);
    }

    public void request(IMyActivity activity, Class<? extends Parcelable> beanClass, String functionId, JSONObject json, int code, boolean needSign) {
        HttpRequestUtil.sendHttpRequest(activity, functionId, json, needSign,
                new NetworkResponseListener(this, beanClass, functionId, code));
    }

    @Override
    public void clearState(int state) {

    }

    @Override
    public void cancleIO() {

    }
}
