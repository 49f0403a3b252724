/*
 * Loads first- and second-level comment lists and submits comments for a show, sending each
 * through CommentInteractor and reacting to the result events on the main thread. Every load
 * method builds a JSONObject of request parameters and gives the interactor a pair of success and
 * failure event names. onEventMainThread switches on those same names and hands the bundled data
 * to the view. The names are the only link between a request and its response, so a name changed
 * on one side must change on the other.
 */
package com.jd.lib.community.show.presenter;

import android.os.Bundle;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.show.bean.CommentDetailInfo;
import com.jd.lib.community.show.bean.CommitCommentInfo;
import com.jd.lib.community.show.interactor.CommentInteractor;
import com.jd.lib.community.show.view.CommentView;
import com.jd.lib.community.show.view.NullCommentView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

/**
 * 评论列表
 */
public final class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * Performs every request; created once in the constructor and reused for every call.
     */
    private CommentInteractor commentModel;
    /**
     * Holds the last first-level list received. The second-level case declares a local with the
     * same name, so second-level results never replace this field.
     */
    private CommentDetailInfo commentDetailInfo;

    public CommentPresenter() {
        unregisterEventBusInStop(true);
        commentModel = new CommentInteractor();
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof CommunityEvent) {

            String type = event.getType();
            Bundle bundle = event.getBundle();

            // These strings must match the event names passed to the interactor in the load and
            // commit methods below; any other type matches no case and is ignored.
            switch (type) {

                //一级评论列表加载成功
                case "get_jshow_comment_list_success":
                    commentDetailInfo = bundle.getParcelable("commentDetailInfo");
                    getUI().showCommentDetail(commentDetailInfo);
                    return;

                //一级评论列表加载失败
                case "get_jshow_comment_list_failed":
                    getUI().setLoading(true);
                    return;

                //提交评论成功
                case "get_jshow_commit_comment_success":
                    CommitCommentInfo commitCommentInfo = bundle.getParcelable("commitCommentInfo");
                    // The submitted text is read back from the bundle under content, so the view
                    // can show it beside the server result while the presenter keeps no copy.
                    String content = bundle.getString("content");
                    getUI().showCommitResult(commitCommentInfo, content);
                    return;

                //提交评论失败
                case "get_jshow_commit_comment_failed":
                    getUI().hideCommentInput();
                    return;

                //二级评论列表加载成功
                case "get_jshow_comment_second_list_success":
                    // This local shadows the field. The isRefresh flag that loadSecondCommentList
                    // gave to the interactor is read back here from the bundle and passed to the
                    // view.
                    CommentDetailInfo commentDetailInfo = bundle.getParcelable("commentDetailInfo");
                    boolean isRefresh = bundle.getBoolean("isRefresh");
                    getUI().showCommentDetailPage(commentDetailInfo, isRefresh);
                    return;

                //二级评论列表加载失败
                case "get_jshow_comment_second_list_failed":
                    getUI();
                    return;
            }
        }
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected IBaseUI createNullObject() {
        return new NullCommentView();
    }

    /**
     * Requests the first-level comments of showId between start and end. A lastCurrentTime of 0 is
     * sent as an empty currentTime string, and any other value as its decimal text, so 12345
     * becomes "12345". A JSON error is only printed, and the request is still sent with whatever
     * keys were added before it.
     */
    public void loadCommentList(IMyActivity activity, String showId, int start, int end, long lastCurrentTime) {
        JSONObject params = new JSONObject();
        // Returns before any request when getUI() yields null; the params object built above is
        // then simply dropped.
        if (getUI() == null) {
            return;
        }

        try {
            params.put("showId", showId);
            params.put("start", start);
            params.put("end", end);
            if (lastCurrentTime == 0) {
                params.put("currentTime", "");
            } else {
                params.put("currentTime", String.valueOf(lastCurrentTime));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        commentModel.loadCommentList(activity, params, "get_jshow_comment_list_success", "get_jshow_comment_list_failed");
    }

    /**
     * Builds the same parameters as loadCommentList, keyed by commentId instead of showId.
     * isRefresh is not put into the params; it goes to the interactor as a separate argument.
     */
    public void loadSecondCommentList(IMyActivity activity, String commentId, int start, int end, boolean isRefresh, long lastCurrentTime) {
        JSONObject params = new JSONObject();
        if (getUI() == null) {
            return;
        }

        try {
            params.put("commentId", commentId);
            params.put("start", start);
            params.put("end", end);
            if (lastCurrentTime == 0) {
                params.put("currentTime", "");
            } else {
                params.put("currentTime", String.valueOf(lastCurrentTime));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        commentModel.loadSubCommentList(activity, params, isRefresh, "get_jshow_comment_second_list_success", "get_jshow_comment_second_list_failed");
    }

    /**
     * Submits a comment or reply. crt is a single millisecond timestamp string that is used both
     * as the crt field and as the input to CommunityUtils.buildSign for csrf, so the two fields
     * always come from the same value. If buildSign or a put throws, the remaining keys are
     * missing but the request is still sent. content is handed to the interactor separately as
     * well as inside params.
     */
    public void commitComment(IMyActivity activity, String showId, String targetId, String rootId, String targetPin, int type, String content, int activityId) {
        JSONObject params = new JSONObject();
        if (getUI() == null) {
            return;
        }

        try {

            params.put("showId", showId);
            params.put("targetId", targetId);
            params.put("rootId", rootId);
            params.put("targetPin", targetPin);
            params.put("type", type);
            params.put("content", content);
            params.put("activityId", activityId);
            String crtNum = String.valueOf(System.currentTimeMillis());
            String csrfStr = CommunityUtils.buildSign(activity.getThisActivity(), crtNum);
            params.put("csrf", csrfStr);
            params.put("crt", crtNum);

        } catch (Exception e) {
            e.printStackTrace();
        }

        commentModel.loadComment(activity, content, params, "get_jshow_commit_comment_success", "get_jshow_commit_comment_failed");
    }
}
