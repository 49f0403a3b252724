/*
 * Requests the select page for an activity number and shows the result. requestSelectPage sends
 * the activityId through NetworkInteractor under the "selectPage" key. onEventMainThread handles
 * CommunityEvents of that type: success reads the parcelled SelectPage from the same key, shows it
 * and sets loading false. Error or exception messages set loading true. Events of type
 * jshowGetUserShowStatus are matched, but every branch for them does nothing.
 */
package com.jd.lib.community.show.presenter;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.NetworkInteractor;
import com.jd.lib.community.show.bean.SelectPage;
import com.jd.lib.community.show.view.NullSelectPageView;
import com.jd.lib.community.show.view.SelectPageView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

public final class SelectPagePresenter extends BasePresenter<SelectPageView> {

    private NetworkInteractor requester;

    private IMyActivity activity;

    public SelectPagePresenter() {
        unregisterEventBusInStop(true);
        requester = new NetworkInteractor();
    }

    @Override
    protected IBaseUI createNullObject() {
        return new NullSelectPageView();
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }

    public final void requestSelectPage(IMyActivity act, int activityNo) {
        this.activity = act;
        JSONObject obj = new JSONObject();
        // The request is skipped when getUI() returns null.
        if (getUI() != null) {
            try {
                obj.put("activityId", activityNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The "selectPage" key must match the event type and bundle key read in
            // onEventMainThread.
            requester.request(act, SelectPage.class, "selectPage", obj);
        }
    }

    @Override
    public final void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent instanceof CommunityEvent && "selectPage".equals( baseEvent.getType())) {
            // Messages other than the three listed are ignored.
            switch (baseEvent.getMessage()) {

                case "type_error":
                case "type_exception":
                    getUI().setLoading(true);
                    break;

                case "type_success":
                    SelectPage res = baseEvent.getBundle().getParcelable("selectPage");
                    getUI().showSelectPage(res);
                    getUI().setLoading(false);
                    break;
            }
        } else if (baseEvent instanceof CommunityEvent &&
                "jshowGetUserShowStatus".equals(baseEvent.getType())) {
            baseEvent.getBundle().getParcelable("jshowGetUserShowStatus");
            switch (baseEvent.getMessage()) {

                case "type_error":
                case "type_exception":

                    break;

                case "type_success":
                    break;
            }
        }
    }
}
