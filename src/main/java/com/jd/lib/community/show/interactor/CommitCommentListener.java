/*
 * Handles the reply to a comment submission. On success it parses the body into a
 * CommitCommentInfo and posts it, together with the submitted text, under the caller's success
 * event name. On a network or parse failure it posts the error event name through
 * CommentInteractor.postErrorEvent.
 */
package com.jd.lib.community.show.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.CommitCommentInfo;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class CommitCommentListener
        implements HttpGroup.OnCommonListener {

    final CommentInteractor owner;
    final String successEventName;
    final String errorEventName;
    /**
     * Kept from loadComment and returned unchanged in the success bundle.
     */
    final String content;


    CommitCommentListener(CommentInteractor commentInteractor, String successEventName, String content, String errorEventName) {
        this.owner = commentInteractor;
        this.successEventName = successEventName;
        this.content = content;
        this.errorEventName = errorEventName;
    }


    public void onEnd(HttpResponse response) {
        try {
            // Any exception from reading or parsing the body lands in the catch and becomes the
            // error event.
            CommitCommentInfo cmInfo = JDJSON.parseObject(response.getFastJsonObject().toString(), CommitCommentInfo.class);
            CommunityEvent event = new CommunityEvent(successEventName);
            Bundle bundle = new Bundle();
            // Receivers read the result back with the keys commitCommentInfo and content.
            bundle.putParcelable("commitCommentInfo", cmInfo);
            bundle.putString("content", content);
            event.setBundle(bundle);
            owner.postEvent(event);
        } catch (Exception e) {
            CommentInteractor.postErrorEvent(owner, errorEventName);
        }
    }


    /**
     * A network failure produces the same error event as a parse failure.
     */
    public void onError(HttpError error) {
        CommentInteractor.postErrorEvent(owner, errorEventName);
    }

    public void onReady(HttpGroup.HttpSettingParams params) {

    }

}
