/*
 * Turns the jshowFrame reply into events for FrameInteractor. A parsed JShowFrame goes out under
 * the success event name with the key jShowFrame. A network error, or any exception during
 * parsing, goes out under the error event name.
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

final class FrameListener
        implements HttpGroup.OnCommonListener {

    final FrameInteractor owner;
    final String successEventName;
    final String errorEventName;

    FrameListener(FrameInteractor frameInteractor, String successEventName, String errorEventName) {
        this.owner = frameInteractor;
        this.successEventName = successEventName;
        this.errorEventName = errorEventName;
    }


    public void onEnd(HttpResponse response) {
        try {
            JShowFrame cmInfo = JDJSON.parseObject(response.getFastJsonObject().toString(), JShowFrame.class);
            CommunityEvent event = new CommunityEvent(successEventName);
            Bundle bundle = new Bundle();
            bundle.putParcelable("jShowFrame", cmInfo);
            // If parsing yields null, this dereference throws a NullPointerException, which the
            // catch turns into the error event, so a posted success always carries a non-null
            // frame.
            Log.d("jShowFrame", "jShowFrame:" + cmInfo.code);
            event.setBundle(bundle);
            owner.postEvent(event);
        } catch (Exception e) {
            // This error event has no bundle set, while the one from onError carries an empty
            // bundle; receivers have to handle both.
            owner.postEvent(new CommunityEvent(errorEventName));
        }
    }


    public void onError(HttpError error) {
        CommunityEvent event = new CommunityEvent(errorEventName);
        // An empty bundle is attached so the event carries a Bundle even though it holds no data.
        event.setBundle(new Bundle());
        owner.postEvent(event);
    }

    public void onReady(HttpGroup.HttpSettingParams params) {

    }

}
