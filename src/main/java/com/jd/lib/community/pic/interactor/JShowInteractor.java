/*
 * Issues the show detail, follow relation, vote, show list and removal requests. Each goes through
 * HttpRequestUtil with its own action name and a listener that posts the outcome back through this
 * interactor's postEvent. Callers choose the success and error event names for every request
 * except the show list, whose listener uses fixed names.
 */
package com.jd.lib.community.pic.interactor;

import com.jd.lib.community.base.common.NetworkInteractor;
import com.jd.lib.community.base.util.HttpRequestUtil;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

public final class JShowInteractor extends NetworkInteractor {
    /**
     * Action names sent to the server. They are static but not final, so an assignment anywhere
     * would change the action used by every instance.
     */
    private static String detailAction = "jshowDetail";
    private static String followAction = "follow";
    private static String nexusAction = "getFollowNexus";
    private static String removeAction = "jshowRemoveShow";
    private static String laudAction = "jshowLaud";

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int action) {

    }


    /**
     * Delegates unchanged to NetworkInteractor, so every listener event goes through its posting.
     */
    @Override
    public void postEvent(BaseEvent event) {
        super.postEvent(event);
    }

    public void loadDetail(IMyActivity activity, JSONObject jsonObject, final String successEvent, final String errorEvent) {
        HttpRequestUtil.sendHttpRequest(
                activity,
                detailAction, jsonObject, true, new ShowDetailListener(this, successEvent, errorEvent));
    }

    public void loadFollowStatus(IMyActivity activity, JSONObject jsonObject, final String successEvent, final String errorEvent) {
        // Follow status, show list and removal pass false for the flag that loadCommunityList
        // calls hasShowLoading; detail and vote pass true.
        HttpRequestUtil.sendHttpRequest(
                activity,
                nexusAction, jsonObject, false, new FollowStatusListener(this, successEvent, errorEvent));
    }


    public void loadVoteStatus(IMyActivity activity, JSONObject jsonObject, final String successEvent, final String errorEvent) {
        HttpRequestUtil.sendHttpRequest(
                activity,
                laudAction, jsonObject, true, new VoteStatusListener(this, successEvent, errorEvent));
    }

    public void loadShowList(IMyActivity iActvity, JSONObject jsonObject, final boolean isFirstPage) {
        // The first page uses the jshowIdList action and later pages use jshowListByShowId.
        HttpRequestUtil.sendHttpRequest(
                iActvity,
                isFirstPage ? "jshowIdList" : "jshowListByShowId", jsonObject, false, new ShowListListener(this, isFirstPage));
    }

    public void removeShow(IMyActivity activity, JSONObject jsonObject, final String successEvent, final String errorEvent) {
        HttpRequestUtil.sendHttpRequest(
                activity,
                removeAction, jsonObject, false, new DeleteInfoListener(this, successEvent, errorEvent));
    }

}
