/*
 * Loads the page frame for one activity and sends analytics events for that page. loadFrame builds
 * a JSON request holding type 1 and the activityId given to setActivityId, so setActivityId must
 * come first or the id stays 0. It passes that request to FrameInteractor with the success and
 * failure event names. onEventMainThread matches those names on CommunityEvents, keeping the
 * parcelled JShowFrame in showFrame and showing it, or setting the loading state on failure.
 * onEvent turns page ContextEvents into one MtaReporter event per known message, each with
 * activityId as its page parameter.
 */
package com.jd.lib.community.show.presenter;

import android.os.Bundle;
import android.util.Log;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.bean.JShowFrame;
import com.jd.lib.community.show.event.ContextEvent;
import com.jd.lib.community.show.interactor.FrameInteractor;
import com.jd.lib.community.show.view.FrameView;
import com.jd.lib.community.show.view.NullFrameView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

public final class MainViewCatePresenter extends BasePresenter<FrameView> {

    private final String tag = "TAG-MVCatePresenter";

    /**
     * Last frame received from a success event; null before one arrives, and a failure leaves the
     * previous value in place.
     */
    public JShowFrame showFrame;

    private FrameInteractor frameRequester;

    private int activityId;

    public final void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public MainViewCatePresenter() {
        unregisterEventBusInStop(true);
        frameRequester = new FrameInteractor();
    }

    @Override
    protected IBaseUI createNullObject() {
        return new NullFrameView();
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        // 埋点事件
        if (baseEvent instanceof ContextEvent && "MainViewActivity\u00a0".equals(baseEvent.getType())) {
            GlobalLog.logDebug("开始MainView埋点");
            // code stays empty without a bundle, but getString can give null when the key is
            // absent; the exposure case below tests it for null before use.
            String code = "";
            Bundle bundle = baseEvent.getBundle();
            if (bundle != null) {
                code = bundle.getString("bundle_key_event_param");
            }
            // Messages not listed below send nothing.
            switch (baseEvent.getMessage()) {
                case "message_head":
                    new MtaReporter.Builder(((ContextEvent) baseEvent).getContext())
                            .eventId("PicAct_Main_Head")
                            .pageId("PicAct_Main")
                            .pageClass("MainViewActivity")
                            .pageParam(new String[]{String.valueOf(activityId)})
                            .build()
                            .send();
                    break;

                case "message_guide":
                    new MtaReporter.Builder(((ContextEvent) baseEvent).getContext())
                            .eventId("PicAct_Main_Guide")
                            .pageId("PicAct_Main")
                            .pageClass("MainViewActivity")
                            .pageParam(new String[]{String.valueOf(activityId)})
                            .build()
                            .send();
                    break;

                case "message_right_banner":
                    new MtaReporter.Builder(((ContextEvent) baseEvent).getContext())
                            .eventId("PicAct_Main_RightBanner")
                            .pageId("PicAct_Main")
                            .pageClass("MainViewActivity")
                            .pageParam(new String[]{String.valueOf(activityId)})
                            .build()
                            .send();
                    break;

                case "message_like":
                    // Only the like and exposure events carry code as an event parameter.
                    new MtaReporter.Builder(((ContextEvent) baseEvent).getContext())
                            .eventId("PicAct_Main_Like")
                            .pageId("PicAct_Main")
                            .pageClass("MainViewActivity")
                            .eventParam(new String[]{code})
                            .pageParam(new String[]{String.valueOf(activityId)})
                            .build()
                            .send();
                    break;

                case "message_material_expo":
                    MtaReporter.Builder builder = new MtaReporter.Builder(((ContextEvent) baseEvent).getContext())
                            .eventId("PicAct_Main_MaterialExpo")
                            .pageId("PicAct_Main")
                            .pageClass("MainViewActivity")
                            .pageParam(new String[]{String.valueOf(activityId)});
                    // A null code leaves the event parameter unset rather than sending a null
                    // entry.
                    if (code != null){
                        builder.eventParam(new String[]{code});
                    }
                    builder.build().send();
                    break;
            }

        }
    }

    @Override
    public final void onEventMainThread(BaseEvent baseEvent) {
        String type = "";
        Bundle bundle = new Bundle();
        if (baseEvent instanceof CommunityEvent) {
            type = baseEvent.getType();
            bundle = baseEvent.getBundle();
        } else {
            return;
        }

        switch (type) {
            case "get_jshowframe_success":
                // The frame is read from the bundle key "jShowFrame" and passed to the UI even if
                // it is null.
                showFrame = bundle.getParcelable("jShowFrame");
                getUI().showFrame(showFrame);
                Log.d("GET_JSHOWFRAME","seccess");
                break;

            case "get_jshowframe_failed":
                Log.d("GET_JSHOWFRAME","error");
                // Failure only logs and calls setLoading(true); showFrame is not changed.
                getUI().setLoading(true);
                break;
        }

    }

    @Override
    protected void onSuspend() {


    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }

    /**
     * 加载frame
     */
    public final void loadFrame(IMyActivity activity) {

        JSONObject req = new JSONObject();
        // Nothing is requested when getUI() returns null.
        if (getUI() != null) {
            try {
                req.put("type", 1);
                req.put("activityId", activityId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These event names must match the case labels in onEventMainThread, or the response
            // is never handled.
            frameRequester.loadFrame(activity, req, "get_jshowframe_success", "get_jshowframe_failed");
        }
    }
}
