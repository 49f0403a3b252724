/*
 * Reports the jshowFrame reply for FrameSkuInteractor under the fixed event name
 * get_jshowframe_sku, using the second CommunityEvent argument as the outcome. Success is
 * type_success, with the parsed JShowFrame under the key jShowFrame. A parse failure or a request
 * error is type_exception, with an empty bundle.
 */
package com.jd.lib.community.show.interactor;

import android.os.Bundle;
import android.util.Log;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.JShowFrame;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class FrameSkuListener
        implements HttpGroup.OnCommonListener {

    final FrameSkuInteractor owner;

    FrameSkuListener(FrameSkuInteractor frameSkuInteractor) {
        this.owner = frameSkuInteractor;
    }


    public void onEnd(HttpResponse response) {
        try {
            JShowFrame cmInfo = JDJSON.parseObject(response.getFastJsonObject().toString(), JShowFrame.class);
            CommunityEvent event = new CommunityEvent("get_jshowframe_sku", "type_success");
            Bundle bundle = new Bundle();
            bundle.putParcelable("jShowFrame", cmInfo);
            // A null parse result throws here, before the post, and is reported as type_exception.
            Log.d("jShowFrame", "jShowFrame:" + cmInfo.code);
            event.setBundle(bundle);
            owner.postEvent(event);
        } catch (Exception e) {
            // The stack trace is printed before the failure event is posted with an empty bundle.
            e.printStackTrace();
            CommunityEvent event = new CommunityEvent("get_jshowframe_sku", "type_exception");
            event.setBundle(new Bundle());
            owner.postEvent(event);
        }
    }


    public void onError(HttpError error) {
        // Network errors share type_exception with parse failures, unlike ListSkuListener, which
        // reports network errors as type_error.
        CommunityEvent event = new CommunityEvent("get_jshowframe_sku", "type_exception");
        event.setBundle(new Bundle());
        owner.postEvent(event);
    }

    public void onReady(HttpGroup.HttpSettingParams params) {

    }

}
