/*
 * Starts comment-related server requests and routes their replies back as events. Each load method
 * names a remote function, forwards the caller's JSON parameters through HttpRequestUtil and
 * attaches a listener holding this interactor plus the event names to post. The listeners call
 * postEvent here on success and the static postErrorEvent on failure. The interactor keeps no
 * per-request state, so replies are routed only by the event names each call passes.
 */
package com.jd.lib.community.show.interactor;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.util.HttpRequestUtil;

public final class CommentInteractor extends BaseInteractor {


    private static String commentListFunctionName = "jshowCommentList";
    private static String subCommentListFunctionName = "jshowSubCommentList";
    private static String commentFunctionName = "jshowComment";

    /**
     * Shared by the three comment listeners; it passes the event name as both CommunityEvent
     * arguments, whereas success events use the one-argument constructor and carry a bundle.
     */
    static void postErrorEvent(CommentInteractor interactor, String eventName) {
        interactor.postEvent(new CommunityEvent(eventName, eventName));
    }

    /**
     * 获取评论列表
     *
     * @param activity
     * @param successEventName
     * @param errorEventName
     */
    public void loadCommentList(IMyActivity activity, JSONObject JsonObj, String successEventName, String errorEventName) {
        // The reply is parsed into a CommentDetailInfo and posted under successEventName.
        HttpRequestUtil.sendHttpRequest(activity, commentListFunctionName,
                JsonObj, true,
                new CommentDetailListener(this, successEventName, errorEventName));
    }

    /**
     * content is not passed to sendHttpRequest; only JsonObj is sent. The listener keeps content
     * and returns it in the success bundle under the key content.
     */
    public void loadComment(IMyActivity activity, String content,
                            JSONObject JsonObj, String successEventName, String errorEventName) {
        HttpRequestUtil.sendHttpRequest(activity, commentFunctionName,
                JsonObj, true,
                new CommitCommentListener(this, successEventName, content, errorEventName));
    }


    /**
     * isRefresh is not part of the request; the listener echoes it back in the success bundle.
     */
    public void loadSubCommentList(IMyActivity activity, JSONObject JsonObj, boolean isRefresh, String successEventName, String errorEventName) {
        HttpRequestUtil.sendHttpRequest(activity, subCommentListFunctionName,
                JsonObj, true,
                new CommentDetailRefreshListener(this, successEventName, isRefresh, errorEventName));
    }

    /**
     * No state or request handle is tracked, so there is nothing to clear or cancel.
     */
    @Override
    public void clearState(int pageState) {
    }

    @Override
    public void cancleIO() {
    }

    /**
     * Only delegates to the base implementation; the listeners in this package call it through
     * this type.
     */
    @Override
    public void postEvent(BaseEvent event) {
        super.postEvent(event);
    }
}
