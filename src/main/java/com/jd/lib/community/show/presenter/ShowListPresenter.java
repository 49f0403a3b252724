/*
 * Pages through a show feed and shares shows. A refresh request (code 1, event jshowIdList)
 * returns the first page together with the full id list; the presenter drops the first ten ids,
 * which are already in that page, and keeps the rest in showIds. Later non-refresh calls send the
 * next slice of up to ten ids (code 2, event jshowListByShowId) and move pageStart and pageEnd
 * forward. Both list events reach the same showShowList view call, and share results arrive as
 * successful events that carry a jshowShare bundle entry.
 */
package com.jd.lib.community.show.presenter;

import android.os.Bundle;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.NetworkInteractor;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.bean.JShowSharePublish;
import com.jd.lib.community.show.view.NullSharePublishView;
import com.jd.lib.community.show.view.SharePublishView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShowListPresenter extends BasePresenter<SharePublishView> {

    /**
     * True when the last id-list event had code 1, which is the code loadShowList uses for
     * refreshes.
     */
    private boolean refreshing = true;
    /**
     * Ids still to be requested after the first page; null until the first refresh response that
     * carries ids.
     */
    private List<Integer> showIds;
    /**
     * Bounds of the next slice of showIds: pageStart inclusive, pageEnd exclusive.
     */
    private int pageStart;
    private int pageEnd;
    /**
     * Ids left from pageStart on; lowered by 10 after every slice is sent.
     */
    private int remainingCount;
    private int totalCount;

    private NetworkInteractor requester = new NetworkInteractor();

    public ShowListPresenter() {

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
        return new NullSharePublishView();
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof CommunityEvent) {

            String type = event.getType();
            if (type == null) {
                return;
            }


            if (type.equals("jshowIdList")) {
                Bundle bundle = event.getBundle();
                JShowList jshowes = bundle.getParcelable("jshowIdList");
                if (jshowes != null) {
                    refreshing = ((CommunityEvent) event).getCode() == 1;

                    if (refreshing && jshowes.result != null && jshowes.result.allShowIds != null) {
                        // the first 10 ids are already part of this response
                        for (int i = 0; i < 10; i++) {
                            if (jshowes.result.allShowIds.size() > 0) {
                                if (jshowes.result.allShowIds.get(0) != null) {
                                    jshowes.result.allShowIds.remove(0);
                                }
                            }
                        }
                        showIds = jshowes.result.allShowIds;
                        totalCount = showIds.size();
                        remainingCount = totalCount;
                        pageStart = 0;
                        // With 15 ids left, totalCount is 15, pageStart 0 and pageEnd 10; with 4
                        // left, pageEnd is 4.
                        pageEnd = remainingCount < 10 ? remainingCount : 10;
                    }

                    getUI().showShowList(jshowes);
                }
            } else if (type.equals("jshowListByShowId")) {
                Bundle bundle = event.getBundle();
                JShowList jshowes = bundle.getParcelable("jshowListByShowId");
                if (jshowes != null) {
                    getUI().showShowList(jshowes);
                }

            }


            // Runs for every CommunityEvent, including the list events above; only a bundle with a
            // jshowShare entry reaches the view.
            if (CommunityEvent.isSuccess((CommunityEvent) event)) {
                Bundle bundle = event.getBundle();
                JShowSharePublish jshowShare = bundle.getParcelable("jshowShare");
                if (jshowShare != null) {
                    getUI().showSharePublish(jshowShare);
                }
            }
        }
    }

    /**
     * With needRefresh, no ids are sent and the id list is requested. Otherwise the next slice of
     * showIds is added as strings and the paging fields advance. Traced with 15 ids: the first
     * call sends ids 0 to 9 and leaves pageStart 10, remainingCount 5 and pageEnd 15; the second
     * call sends ids 10 to 14. When no ids were added, no request is made.
     */
    public final void loadShowList(IMyActivity activity, int activityId, String convergeId, boolean needRefresh) {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            json.put("activityId", activityId);
            json.put("convergeId", convergeId);
            json.put("type", 4);
            json.put("withCard", 1);
            json.put("pageSize", 10);

            if (!needRefresh) {
                if ((pageStart <= totalCount && pageEnd <= totalCount)) {
                    // Before any refresh, showIds is null; the exception is caught, jsonArray
                    // stays empty, and the check below sends nothing.
                    List<Integer> list = showIds.subList(pageStart, pageEnd);

                    for (int i = 0; i < pageEnd - pageStart; i++) {
                        jsonArray.put(list.get(i) + "");
                    }
                    json.put("showIds", jsonArray);

                    pageStart = pageEnd;
                    remainingCount -= 10;
                    pageEnd += remainingCount <= 10 ? remainingCount : 10;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (needRefresh || jsonArray.length() > 0) {
            // The event name and code differ by mode; onEventMainThread relies on code 1 to
            // recognise a refresh.
            requester.request(activity, JShowList.class, needRefresh ? "jshowIdList" : "jshowListByShowId", json, needRefresh ? 1 : 2);
        }
    }


    /**
     * Sends pin, showId and activityId under the jshowShare name with no code. A JSON error is
     * printed and the request still goes out.
     */
    public final void shareShow(IMyActivity activity, String pin, String showId, int activityId) {
        JSONObject json = new JSONObject();
        try {
            json.put("pin", pin);
            json.put("showId", showId);
            json.put("activityId", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requester.request(activity, JShowSharePublish.class, "jshowShare", json);
    }

}
