/*
 * Pages through one category's show list. A first-page load asks the server without ids. Its
 * success event is accepted only when the bundle's cateId equals the one set by setCate. That
 * event supplies allShowIds, whose first ten entries are dropped before the rest becomes the id
 * cache with totalCount, remaining and pageEnd set. Each later loadNextPage sends the next slice
 * of at most ten cached ids as showIds and moves the window forward, and it sends nothing once the
 * ids run out. resetPaging must precede a new first page because the response handler does not
 * reset pageStart.
 */
package com.jd.lib.community.show.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.event.ContextEvent;
import com.jd.lib.community.show.interactor.ListInteractor;
import com.jd.lib.community.show.view.NullShowListView;
import com.jd.lib.community.show.view.ShowListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MainViewInfoPresenter extends BasePresenter<ShowListView> {

    private int totalCount;
    /**
     * pageStart and pageEnd bound the next slice of showIds; remaining drops by ten per slice sent
     * and sets the size of the following one.
     */
    private int pageStart;
    private int pageEnd;
    private int remaining;
    // 获取showIds接口
    private ListInteractor listRequester;
    private int activityId;
    // 获取showIds缓存
    private List<Integer> showIds;
    private boolean firstPage = true;
    // 分类ID
    private String cateId;

    public MainViewInfoPresenter() {
        unregisterEventBusInStop(true);
        listRequester = new ListInteractor();
    }

    @Override
    protected IBaseUI createNullObject() {
        return new NullShowListView();
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    // 重置分页
    public final void resetPaging(){
        pageStart = 0;
        totalCount = 0;
        firstPage = true;
    }

    // 标记分页结束
    public final void markNotFirstPage(){
        firstPage = false;
    }

    public final void setCate(String cateId, int activityId) {
        this.cateId = cateId;
        this.activityId = activityId;
    }

    public final boolean isFirstPage() {
        return firstPage;
    }

    public final void loadNextPage(IMyActivity activity, String categoryId, boolean isFirstPage) {

        JSONObject req = new JSONObject();
        JSONArray showIdsArray = new JSONArray();
        if (getUI() != null) {
            try {
                req.put("activityId", activityId);
                req.put("convergeId",categoryId);
                req.put("type", 1);
                req.put("withCard", 1);
                req.put("pageSize", 10);
                // Worked example with 25 cached ids: slices [0,10), [10,20), [20,25) are sent
                // while remaining goes 25, 15, 5, -5. pageEnd ends at 20, so pageStart 25 >
                // pageEnd 20 and no further ids are added.
                if (!isFirstPage && ((pageStart <= totalCount) && (pageEnd <= totalCount))) {
                    if(pageStart <= pageEnd){
                        // Without a cached list (no first-page response yet) this call throws
                        // inside the try; the catch leaves the array empty, so no request goes
                        // out.
                        List<Integer> list = showIds.subList(pageStart, pageEnd);
                        for (int i = 0; i < (pageEnd - pageStart); i++){
                            showIdsArray.put("" + list.get(i));
                        }
                        req.put("showIds", showIdsArray);
                        pageStart = pageEnd;
                        // Ten is subtracted even when the slice was shorter, which is what makes
                        // remaining negative after the last slice.
                        remaining -= 10;
                        pageEnd =  pageStart + ((remaining <= 10) ? remaining : 10);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // First pages are always sent; later ones only when ids were added.
            if (isFirstPage || showIdsArray.length() > 0) {
                listRequester.loadList(activity, req, categoryId, isFirstPage);
            }
        }
    }

    @Override
    public final void onEvent(BaseEvent baseEvent) {
        // 埋点事件
        if (baseEvent instanceof ContextEvent && "MainViewActivity\u00a0".equals(baseEvent.getType())) {
            String code = null, cate = null;
            GlobalLog.logDebug("MainViewInfoPresenter");
            Bundle bundle = baseEvent.getBundle();

            if (bundle != null) {
                code = bundle.getString("bundle_key_event_param");
                cate = bundle.getString("bundle_request_code_string");
            }

            // Only material messages whose request code equals this presenter's cateId are
            // reported, so a presenter reports only its own category.
            if (code != null && cate != null && "message_material".equals(baseEvent.getMessage())
                    && cate.equals(cateId)) {
                // Every "?" in code is replaced by cateId, e.g. "a?b" with cateId "7" gives "a7b".
                new MtaReporter.Builder(((ContextEvent) baseEvent).getContext())
                        .eventId("PicAct_Main_Material")
                        .pageId("PicAct_Main")
                        .pageClass("MainViewActivity")
                        .eventParam(new String[]{code.replace("?", cateId)})
                        .pageParam(new String[]{String.valueOf(activityId)})
                        .build()
                        .send();
            }
        }
    }

    @Override
    public final void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent == null || !(baseEvent instanceof CommunityEvent)) {
            return;
        }

        String type = "";
        Bundle bundle;
        String cateId = null;

        bundle = baseEvent.getBundle();

        if (bundle == null) {
            return;
        }

        type = baseEvent.getType();
        cateId = bundle.getString("cateId");
        // Responses for other categories, or where either id is empty, are ignored.
        if (TextUtils.isEmpty(this.cateId) || TextUtils.isEmpty(cateId) || !this.cateId.equals(cateId)) {
            return;
        }

        switch (type) {
            case "get_jshowlist_success":
                Log.d("T-MainViewInfoPresenter", "GET_JSHOWLIST_SUCCESS:" +
                        "this.cateId:" + this.cateId + ",cateId:" + cateId);
                JShowList res = bundle.getParcelable("jShowList");
                // firstPage takes the response's isFirstPage flag. It is true only after a
                // first-page response, and only then is the id cache rebuilt.
                firstPage = bundle.getBoolean("isFirstPage");

                if (firstPage) {
                    // 初始化showIds
                    if (res != null && res.result != null && res.result.allShowIds != null) {
                        // 去除前10个元素
                        for (int i = 0; i < 10; i++){
                            // Up to ten leading ids are removed, but a null at the head stops
                            // further removal, so fewer may go; with 25 ids, 15 remain.
                            if (res.result.allShowIds.size() > 0 && res.result.allShowIds.get(0) != null){
                                res.result.allShowIds.remove(0);
                            }
                        }
                        // The cache is the response's own list, so the res passed to showShowList
                        // below carries the trimmed ids too.
                        showIds = res.result.allShowIds;
                        totalCount = showIds.size();
                        remaining = totalCount;
                        // pageEnd starts at min(totalCount, 10), e.g. 15 ids give 10.
                        pageEnd = (totalCount < 10) ? totalCount : 10;
                    }
                }
                getUI().showShowList(res);
                break;

            case "get_jshowliste_failed":
                Log.d("T-MainViewInfoPresenter", "GET_JSHOWLIST_FAILED");
                // 如果请求失败
                if(firstPage){
                    // firstPage holds the flag from the last success response or resetPaging, so
                    // only a failure while on the first page changes the loading state.
                    getUI().setLoading(true);
                }
                break;
        }
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onDetach(IBaseUI ui) {
    }
}
