/*
 * Handles the HTTP reply to a comment-list request. onEnd parses the JSON body into a
 * CommentDetailInfo and posts it on the owning CommentInteractor under the caller-supplied success
 * event name. A failure posts the error event name instead.
 */
package com.jd.lib.community.show.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.CommentDetailInfo;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class CommentDetailListener
        implements HttpGroup.OnCommonListener {

    final CommentInteractor owner;
    final String successEventName;
    final String errorEventName;

    CommentDetailListener(CommentInteractor commentInteractor, String successEventName, String errorEventName) {
        this.owner = commentInteractor;
        this.successEventName = successEventName;
        this.errorEventName = errorEventName;
    }


    public void onEnd(HttpResponse response) {
        try {
            // Any exception thrown while reading or parsing the body is caught below, so a
            // malformed reply becomes the error event rather than a crash.
            CommentDetailInfo cmInfo = JDJSON.parseObject(response.getFastJsonObject().toString(), CommentDetailInfo.class);
            CommunityEvent event = new CommunityEvent(successEventName);
            Bundle bundle = new Bundle();
            // Receivers read the parsed object back with the key commentDetailInfo.
            bundle.putParcelable("commentDetailInfo", cmInfo);
            event.setBundle(bundle);
            owner.postEvent(event);
        } catch (Exception e) {
            CommentInteractor.postErrorEvent(owner, errorEventName);
        }
    }


    public void onError(HttpError error) {
        // Network failures and parse failures both go through postErrorEvent, so receivers cannot
        // tell them apart.
        CommentInteractor.postErrorEvent(owner, errorEventName);
    }

    /**
     * No request settings are adjusted before sending.
     */
    public void onReady(HttpGroup.HttpSettingParams params) {

    }

}
