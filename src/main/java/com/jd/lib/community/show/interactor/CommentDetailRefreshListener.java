/*
 * Handles sub-comment list replies the same way as the comment-list listener. The parsed
 * CommentDetailInfo is posted under the success event name together with the refresh flag captured
 * when the request was made. Every failure posts the error event name.
 */
package com.jd.lib.community.show.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.CommentDetailInfo;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class CommentDetailRefreshListener
        implements HttpGroup.OnCommonListener {

    final CommentInteractor owner;
    final String successEventName;
    final String errorEventName;
    /**
     * Captured at request time and echoed unchanged into the success bundle as isRefresh; it is
     * not sent to the server from here.
     */
    final boolean refresh;

    CommentDetailRefreshListener(CommentInteractor commentInteractor, String successEventName, boolean isRefresh, String errorEventName) {
        this.owner = commentInteractor;
        this.successEventName = successEventName;
        this.refresh = isRefresh;
        this.errorEventName = errorEventName;
    }


    public void onEnd(HttpResponse response) {
        try {
            // A read or parse exception jumps to the catch and is reported as the error event.
            CommentDetailInfo cmInfo = JDJSON.parseObject(response.getFastJsonObject().toString(), CommentDetailInfo.class);
            CommunityEvent event = new CommunityEvent(successEventName);
            Bundle bundle = new Bundle();
            bundle.putParcelable("commentDetailInfo", cmInfo);
            // Only the success event carries isRefresh; error events come from postErrorEvent and
            // have no bundle built here.
            bundle.putBoolean("isRefresh", refresh);
            event.setBundle(bundle);
            owner.postEvent(event);
        } catch (Exception e) {
            CommentInteractor.postErrorEvent(owner, errorEventName);
        }
    }


    public void onError(HttpError error) {
        // Network errors and parse errors produce the identical error event.
        CommentInteractor.postErrorEvent(owner, errorEventName);
    }

    public void onReady(HttpGroup.HttpSettingParams params) {

    }

}
