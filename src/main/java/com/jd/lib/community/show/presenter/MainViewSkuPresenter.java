/*
 * Fetches a frame and a paged list of shows through FrameSkuInteractor and pushes the results to a
 * SkuView, and reports user clicks. setParams has to run first, because loadFrame and
 * loadMoreShows copy its activityId, convergeId, convergedType and source into each JSON request.
 * Frame and list responses come in as events to onEventMainThread. That method shows them, keeps
 * the ids left after the first page, and sets the pageOffset and pageEnd window that later
 * loadMoreShows calls read. frameEmpty and listEmpty record whether each part came back empty, and
 * their result goes to setLoading after every handled event.
 */
package com.jd.lib.community.show.presenter;

import android.os.Bundle;
import android.util.Log;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.bean.JShowFrame;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.event.ContextEvent;
import com.jd.lib.community.show.interactor.FrameSkuInteractor;
import com.jd.lib.community.show.view.NullSkuView;
import com.jd.lib.community.show.view.SkuView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.AddressUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MainViewSkuPresenter extends BasePresenter<SkuView> {

    /**
     * Returns a fresh NullSkuView, whose methods all do nothing.
     */
    @Override
    protected IBaseUI createNullObject() {
        return new NullSkuView();
    }

    /**
     * Both loadFrame and loadMoreShows hand their JSON to this interactor; neither reads a result
     * back from it.
     */
    private FrameSkuInteractor repository;

    /**
     * Passes true to the base class's unregisterEventBusInStop option and creates the one
     * interactor this presenter uses.
     */
    public MainViewSkuPresenter() {
        unregisterEventBusInStop(true);
        repository = new FrameSkuInteractor();
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    /**
     * Set true when the frame response is missing, fails, or, for convergedType 5, has no related
     * products; no code in this class sets it back to false.
     */
    private boolean frameEmpty;
    /**
     * Set true when a first-page list response fails or has no jshowSimpleInfoList entries; a
     * failed later page leaves it unchanged.
     */
    private boolean listEmpty;

    /**
     * Overwritten from the bundle's isFirstPage value on each successful list response, and read
     * when a list error arrives.
     */
    private boolean firstPage = true;

    public void markNotFirstPage(){
        firstPage = false;
    }

    /**
     * Clears pageOffset and totalCount only; pageEnd, remaining and showIds keep their values
     * until a first-page success that carries allShowIds reassigns them.
     */
    public void resetPaging(){
        firstPage = true;
        pageOffset = 0;
        totalCount = 0;
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }

    /**
     * These four are filled only by setParams and copied into every request; before that call they
     * hold 0 and null.
     */
    private int activityId;
    private String convergeId;
    /**
     * The value 5 adds the area field to the frame request and makes an empty result need both
     * frame and list to be empty.
     */
    private int convergedType;
    private String fromSource;

    /**
     * Ids left after the first pageSize ids of allShowIds are removed; later pages send slices of
     * this list.
     */
    private List<Integer> showIds;
    /**
     * Inclusive start index in showIds of the next slice to send.
     */
    private int pageOffset;//当前分页offset
    /**
     * Exclusive end of that slice; a first-page success sets it to the smaller of totalCount and
     * 10.
     */
    private int pageEnd;//当前分页end
    private int totalCount; //总总函项数量
    /**
     * Starts at totalCount and drops by pageSize on each later page, so it can go negative.
     */
    private int remaining; //剩余总函项数量

    /**
     * Call before loadFrame or loadMoreShows; the values are stored as given, with no checks.
     */
    public void setParams(int activityId,String convergeId,int convergedType,String fromSource){
        this.activityId = activityId;
        this.convergeId = convergeId;
        this.convergedType = convergedType;
        this.fromSource = fromSource;

    }

    /**
     * Sends the list request only when getUI() is not null. The first page carries just the filter
     * fields; a later page also sends the ids of the current window as strings and moves the
     * window forward.
     */
    public void loadMoreShows(IMyActivity activity,boolean isFirstPage) {
        // Has to match the pageSize in onEventMainThread, which removes that many leading ids and
        // sizes the first window from it.
        int pageSize = 10;
        JSONObject json = new JSONObject();
        JSONArray idsArray = new JSONArray();
        if (getUI() != null) {
            try {
                json.put("activityId", activityId);
                json.put("convergeId", convergeId);
                json.put("from", fromSource);
                json.put("type", convergedType);
                json.put("withCard", 1);
                json.put("pageSize", pageSize);
                // Each of the three guards leaves the method before any request once the window
                // has run past the list.
                if (!isFirstPage) {
                    if (pageOffset > totalCount) return;
                    if (pageEnd > totalCount) return;
                    if(pageOffset > pageEnd) return;
                    // Collects the ids in pageOffset to pageEnd; with 25 ids the windows go 0 to
                    // 10, 10 to 20, then 20 to 25.
                    List<Integer> temp = showIds.subList(pageOffset, pageEnd);
                    for (int i = 0; i < pageEnd - pageOffset; i++) {
                        idsArray.put(temp.get(i) + "");
                    }
                    json.put("showIds", idsArray);
                    // Tracing 25 ids: after the third page pageOffset is 25 and remaining is -5,
                    // so pageEnd drops to 20 and the next call stops at the pageOffset > pageEnd
                    // guard.
                    pageOffset = pageEnd;
                    remaining -= pageSize;
                    pageEnd += (remaining <= pageSize ? remaining : pageSize);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first page is always sent. A later page is sent only when at least one id was
            // collected, which is not the case when pageOffset equals pageEnd.
            if(isFirstPage) {
                repository.loadListSku(activity, json, true);
            }else{
                if(idsArray.length() > 0){
                    repository.loadListSku(activity, json, false);
                }
            }

        }

    }

    /**
     * Builds and sends the frame request when getUI() is not null. For convergedType 5 it adds an
     * area string made of the province, city, area and town ids joined by underscores, such as
     * 1_72_2799_0, or 0_0_0_0 when no address is available.
     */
    public void loadFrame(IMyActivity activity){
        JSONObject json = new JSONObject();
        if (getUI() != null) {
            try {
                json.put("type", convergedType);
                json.put("activityId", activityId);
                json.put("convergeId", convergeId);
                if(convergedType == 5){
                    AddressGlobal addr = AddressUtil.getAddressGlobal();
                    StringBuilder address = new StringBuilder();
                    String area = "0_0_0_0";
                    if(addr != null){
                        address.append(addr.getIdProvince()).append("_")
                                .append(addr.getIdCity()).append("_")
                                .append(addr.getIdArea()).append("_")
                                .append(addr.getIdTown());
                        area = address.toString();
                    }

                    Log.d("T--MainViewSkuPresenter", "address->" + address.toString() +",area:" + area);
                    json.put("area",area);
                }
                Log.d("T--MainViewSkuPresenter", "convergedType:" + convergedType + ",activityId:" + activityId + ",convergeId:" + convergeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent even when building the JSON threw part-way, in which case only the fields put
            // before the error are included.
            repository.loadFrameSku(activity,json);
        }
    }


    /**
     * Reports clicks only for ContextEvent. The event type chooses the page id set, either the
     * plain one or the L variant, with activityId and convergeId as page parameters. The message
     * then chooses the event id, and an unknown type or message sends nothing.
     */
    public void onEvent(BaseEvent event) {
        GlobalLog.logDebug("开始MainSKU埋点");
        if (event instanceof ContextEvent) {
            MtaReporter.Builder builder = new MtaReporter.Builder(((ContextEvent) event).getContext());
            String eventParam = null;
            String reqId = null;

            // Both values stay null when the event has no bundle.
            Bundle bundle = event.getBundle();
            if(bundle != null){
                eventParam = bundle.getString("bundle_key_event_param");
                reqId = bundle.getString("bundle_request_code_string");
            }

            switch (event.getType()) {
                case "MainViewSkuActivity":
                    builder.setPageId("PicAct_SkuMerge").setPage("MainViewSkuActivity").appendPageParam(String.valueOf(activityId), convergeId);
                    switch (event.getMessage()) {
                        case "message_head":
                            builder.setEventId("PicAct_SkuMerge_Head").build().sendClick();
                            break;

                        case "message_guide":
                            builder.setEventId("PicAct_SkuMerge_Guide").build().sendClick();
                            break;

                        case "message_right_no_more":
                            builder.setEventId("PicAct_SkuMerge_Nomore").appendEventParam(new String[]{eventParam}).build().sendClick();
                            break;

                        case "message_material_expo":
                            builder.setEventId("PicAct_SkuMerge_MaterialExpo").appendEventParam(new String[]{eventParam}).build().sendClick();
                            break;

                        case "message_right_banner":
                            builder.setEventId("PicAct_SkuMerge_RightBanner").build().sendClick();
                            break;

                        case "message_material":
                            // Removes every "?_" from the parameter before it is reported.
                            builder.setEventId("PicAct_SkuMerge_Material").appendEventParam(new String[]{eventParam.replace("?_","")}).build().sendClick();
                            break;

                        case "message_like":
                            builder.setEventId("PicAct_SkuMerge_Like").appendEventParam(new String[]{eventParam}).build().sendClick();
                            break;

                    }
                    break;
                case "MainViewSkuActivityL":
                    builder.setPageId("PicAct_LabelMerge").setPage("MainViewSkuActivityL").appendPageParam(String.valueOf(activityId), convergeId);
                    switch (event.getMessage()) {
                        case "message_head":
                            builder.setEventId("PicAct_LabelMerge_Head").build().sendClick();
                            break;

                        case "message_guide":
                            builder.setEventId("PicAct_LabelMerge_Guide").build().sendClick();
                            break;

                        case "message_right_no_more":
                            builder.setEventId("PicAct_LabelMerge_Nomore").appendEventParam(new String[]{eventParam}).build().sendClick();
                            break;

                        case "message_material_expo":
                            builder.setEventId("PicAct_LabelMerge_MasterialExpo").appendEventParam(new String[]{eventParam}).build().sendClick();
                            break;

                        case "message_right_banner":
                            // In the L variant, banner and material clicks are reported only when
                            // the bundle's request code equals this presenter's convergeId, so
                            // clicks carrying another id are dropped.
                            if(reqId != null && reqId.equals(convergeId)){
                                builder.setEventId("PicAct_LabelMerge_RightBanner").build().sendClick();
                            }
                            break;

                        case "message_material":
                            if(reqId != null && reqId.equals(convergeId)){
                                builder.setEventId("PicAct_LabelMerge_Masterial").appendEventParam(new String[]{eventParam.replace("?_","")}).build().sendClick();
                            }
                            break;

                        case "message_like":
                            builder.setEventId("PicAct_LabelMerge_Like").appendEventParam(new String[]{eventParam}).build().sendClick();
                            break;

                    }
                    break;
            }
        }
    }

    /**
     * Handles frame and list responses that arrive as a CommunityEvent with a bundle and ignores
     * everything else. After each such event, even one of an unrelated type, it passes the empty
     * state to setLoading.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BaseEvent event) {
        // Same page size as loadMoreShows; the two values have to agree.
        int pageSize = 10;
        if (event != null && event instanceof CommunityEvent) {
            Bundle b = event.getBundle();
            if (b != null) {
                switch (event.getType()) {
                    case "get_jshowframe_sku":
                        switch (event.getMessage()) {
                            case "type_success":
                                JShowFrame sf = b.getParcelable("jShowFrame");
                                // A missing frame marks the frame as empty and skips showFrame.
                                if(sf == null || sf.result == null || sf.result.frame == null) {
                                    frameEmpty = true;
                                    break;
                                }

                                // For convergedType 5, a frame with no related products is still
                                // shown but counts as empty.
                                if(convergedType == 5 && (sf.result.frame.relatedProductList == null || sf.result.frame.relatedProductList.size() == 0)){
                                    frameEmpty = true;
                                }
                                getUI().showFrame(sf);

                                break;
                            case "type_error":
                            case "type_exception":
                                frameEmpty = true;
                                break;
                        }
                        break;
                    case "get_jshowlist_sku":
                        switch (event.getMessage()) {
                            case "type_success":
                                JShowList showList = b.getParcelable("jShowList");
                                // The bundle sets the page kind here, which overrides any earlier
                                // markNotFirstPage or resetPaging call.
                                firstPage = b.getBoolean("isFirstPage");
                                if(firstPage){

                                    if(showList != null && showList.result != null && showList.result.allShowIds != null){
                                        // Removes up to pageSize leading ids; for example, 35 ids
                                        // leave 25, so totalCount and remaining are 25 and pageEnd
                                        // is 10. A null first id stops any further removal,
                                        // because the same element stays at index 0.
                                        for(int i=0;i<pageSize;i++){
                                            if(showList.result.allShowIds.size() > 0 && showList.result.allShowIds.get(0) != null){
                                                showList.result.allShowIds.remove(0);
                                            }
                                        }
                                        // showIds holds the response's own list object, not a
                                        // copy.
                                        showIds = showList.result.allShowIds;
                                        totalCount = showIds.size();
                                        remaining = totalCount;
                                        pageEnd = (totalCount < pageSize ? totalCount : pageSize);
                                    }

                                    // An empty first page marks the list as empty and skips
                                    // showShowList; later pages are passed on even when they are
                                    // empty or null.
                                    if(showList == null || showList.result == null || showList.result.jshowSimpleInfoList == null || showList.result.jshowSimpleInfoList.size() == 0){
                                        listEmpty = true;
                                        break;
                                    }
                                }

                                getUI().showShowList(showList);
                                break;
                            case "type_error":
                            case "type_exception":
                                // A failed later page leaves listEmpty as it was.
                                if(firstPage) {
                                    listEmpty = true;
                                }
                                break;
                        }
                        break;
                }
                // For convergedType 5, both parts have to be empty; an empty frame with a
                // non-empty list passes false. For any other type the list alone decides.
                if(convergedType == 5){
                    getUI().setLoading(frameEmpty && listEmpty);
                }else{
                    getUI().setLoading(listEmpty);
                }

            }
        }
    }
}
