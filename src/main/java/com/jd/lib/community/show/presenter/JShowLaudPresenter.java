/*
 * Loads the list of users who liked a show. loadLaudList builds paging parameters and asks
 * LaudListInteractor for them, naming a success and a failure event. onEventMainThread then gives
 * the bundled bean to the view, or calls setLoading(true) on failure.
 */
package com.jd.lib.community.show.presenter;

import android.os.Bundle;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.JShowLaudListBean;
import com.jd.lib.community.show.interactor.LaudListInteractor;
import com.jd.lib.community.show.view.LaudListView;
import com.jd.lib.community.show.view.NullLaudListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

/**
 * 点赞列表
 */
public final class JShowLaudPresenter extends BasePresenter<LaudListView> {

    private LaudListInteractor laudModel;
    /**
     * Last list received; replaced on each success event.
     */
    private JShowLaudListBean laudListBean;

    public JShowLaudPresenter() {
        unregisterEventBusInStop(true);
        // Created once and reused for every loadLaudList call.
        laudModel = new LaudListInteractor();
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof CommunityEvent) {

            String type = event.getType();
            Bundle bundle = event.getBundle();

            // The case strings must equal the two event names passed to the interactor in
            // loadLaudList; any other type is ignored.
            switch (type) {

                //用户点赞列表加载成功
                case "get_jshow_laud_list_success":
                    laudListBean = bundle.getParcelable("laudListBean");
                    getUI().showLaudList(laudListBean);
                    return;

                //用户点赞列表加载失败
                case "get_jshow_laud_list_failed":
                    getUI().setLoading(true);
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
        return new NullLaudListView();
    }

    /**
     * Unlike the comment lists, currentTime here is always the current millisecond clock as text,
     * and no caller time is used. Returns without a request when getUI() is null; a JSON error is
     * printed and the request still goes out.
     */
    public void loadLaudList(IMyActivity activity, String showId, int start, int end) {
        JSONObject params = new JSONObject();
        if (getUI() == null) {
            return;
        }

        try {
            params.put("showId", showId);
            params.put("start", start);
            params.put("end", end);
            params.put("currentTime", String.valueOf(System.currentTimeMillis()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        laudModel.loadLaudList(activity, params, "get_jshow_laud_list_success", "get_jshow_laud_list_failed");
    }
}
