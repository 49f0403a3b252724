/*
 * Feeds a staggered RecyclerView grid that mixes image and video posts from infoList with
 * promotional cards from cardList, and uses positionList to map each row to its source list, view
 * type and position. bindData filters and merges each page, rebuilds that map and notifies the
 * view. setRefresh must run before bindData, because it decides whether the page replaces or
 * extends the data and it resets paging. Binding the last feed row asks pageLoadListener for the
 * next page and widens the startPos..endPos span that the exposure reports read. Video rows
 * register their player and cover views by position, and updateVisibleRange, playVideo and
 * pauseAllVideos use them for muted autoplay when the wifi autoplay setting is on.
 */
package com.jd.lib.community.show.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.CommunityVideoView;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.base.util.RoundOutlineProvider;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.show.bean.JShowFrame;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.event.ContextEvent;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values that bindData stores in positionList's type column and that getItemViewType returns;
     * typeFooter and typeInvalid come only from getItemViewType itself.
     */
    protected final int typeInvalid = -101;
    protected final int typeFooter = -102;
    protected final int typeEmpty = -10;
    protected final int typeImage = -11;
    protected final int typeVideo = -12;
    protected final int typeActivity = -13;
    protected final int typeSingle = 1;
    protected final int typeDouble = 2;
    protected final int typeLoading = -14;
    /**
     * Private values copied into laudTypeAdd and laudTypeCancel further down.
     */
    private final int typeFlagA = 1;
    private final int typeFlagB = 2;

    protected Context context;
    protected BaseActivity activity;
    protected JShowFrame frame;
    /**
     * Material entries, each holding a non-null first material after bindData's filter; the whole
     * list is replaced on a refresh and appended to on a load-more.
     */
    protected List<JShowList.ResultBean.InfoEntity> infoList;
    /**
     * Promotional cards, sorted by insertIndex within each page; rows of type typeActivity hold
     * their index in this list.
     */
    protected List<JShowList.ResultBean.cardInfoEntity> cardList;
    protected int convergedType;
    protected JDDisplayImageOptions imageOptions;
    public int activityId;
    protected String extraParam;

    protected boolean isRefresh; // 是刷新还是加载
    /**
     * Count of rows ahead of the feed. getItemCount adds it, and the inserted range, the footer
     * check, the paging trigger and updateLaudState shift positions by it. This class never
     * assigns it, so it stays 0 here.
     */
    protected int topSize;
    protected LayoutInflater inflater;
    /**
     * One row per feed item: column 0 is the index into infoList, or into cardList for
     * typeActivity rows; column 1 is the view type; column 2 is the row's own position.
     */
    int[][] positionList;
    /**
     * Adapter position of the footer, set by getItemViewType or setFooterPosition; at -1 no
     * attached row matches it in onViewAttachedToWindow, so none spans the full width.
     */
    protected int footerPosition = -1;

    /**
     * activityId later goes into the page params that sendMtaExpo and sendActivityEvent build.
     */
    public final void setActivityId(int activityId, String convergeId){
        GlobalLog.logError("setActivityId===" + activityId);
        this.activityId = activityId;
        this.convergeId = convergeId;
    }

    public final void setActivity(BaseActivity activity){
        this.activity = activity;
    }

    /**
     * Player and cover views of bound video rows, keyed by the row position as a string; a rebind
     * to the same position replaces the entry, so each key points at the most recently bound
     * holder.
     */
    HashMap<String,CommunityVideoView> videoViewMap = new HashMap<>();
    HashMap<String,SimpleDraweeView> coverViewMap = new HashMap<>();
    /**
     * visibleVideoPositions holds video rows in the visible range and videoPositions those in the
     * wider video range, both minus the offset passed to updateVisibleRange; playVideo picks its
     * target by an index into the first list.
     */
    List<Integer> visibleVideoPositions = new ArrayList<>();
    private List<Integer> videoPositions = new ArrayList<>();
    private int firstVisiblePos;
    private int lastVisiblePos;
    private int firstVideoPos;
    private int lastVideoPos;
    boolean videoAutoPlayPending; // 是否需要自动开启上一次未开启到的视频
    /**
     * Clears the flag that updateVisibleRange sets when the first visible row moves above the
     * previous first visible video.
     */
    void resetAutoPlay() {
        videoAutoPlayPending = false;
    }
    private int totalItemCount;
    private int previousItemCount;
    private int newItemCount;
    /**
     * pageCount counts page requests made from onBindViewHolder since the last refresh;
     * maxPageCount is the page total bindData derives from allShowIds at 10 ids per page.
     */
    private int pageCount;
    private int maxPageCount;
    private String testId;
    private boolean hasFooter;
    private boolean released;

    /**
     * Called from onBindViewHolder when the last feed row binds, so the next page can be fetched.
     */
    private ItemChangeCallbacks.ItemChangeCallback pageLoadListener;
    public final void setItemChangeCallback(ItemChangeCallbacks.ItemChangeCallback pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    /**
     * sourceId is passed into each ContextEvent this adapter posts.
     */
    public BaseFlowAdapter(String sourceId){
        this.sourceId = sourceId;
    }

    protected String sourceId;

    public final void markReleased(){
        released = true;
    }
    /**
     * A refresh restarts paging at page 0 and drops the footer; a load-more leaves both as they
     * are, so bindData appends after the current rows.
     */
    public final void setRefresh(boolean isReffresh){
        this.isRefresh = isReffresh;

        if (isRefresh) {
            pageCount = 0;
            hasFooter = false;
            footerPosition = -1;
            Log.d("TAG-BaseFlowAdapter", "onLoadPageListener->pageCount:reset:" + pageCount);
        }
    }

    /**
     * Any frame change redraws every row.
     */
    public final void setFrame(JShowFrame frame){
        this.frame = frame;
        notifyDataSetChanged();
    }
    int laudTypeAdd = typeFlagA;
    int laudTypeCancel = typeFlagB;
    /**
     * Lowest and highest positions bound so far, -1 until the first bind; the exposure reports
     * clamp them into positionList before reading.
     */
    private int startPos = -1;
    private int endPos = -1;

    /**
     * Joins the showIds of material rows in the bound span with '#' and posts them on the default
     * EventBus as a message_material_expo ContextEvent; rows holding showIds 5 and 9 give "5#9".
     * Any exception, such as positionList still being null, is printed and nothing is posted.
     */
    public final void sendMaterialExpo(Context activity){
        try{
            ContextEvent e = new ContextEvent(activity, sourceId, "message_material_expo");
            Bundle bd = new Bundle();
            // 统计曝露
            StringBuilder sb = new StringBuilder();
            // The clamped values are written back to the fields, so the span stays trimmed for
            // later reports.
            startPos = startPos > 0 ? startPos : 0;
            endPos  = endPos < positionList.length -1 ? endPos : positionList.length -1;
            for (int i = startPos; i <= endPos; i++) {
                int index = positionList[i][0];
                // An activity card's row indexes cardList, so it reports no material.
                JShowList.ResultBean.InfoEntity infoEntity = positionList[i][1] == typeActivity ? null : infoList.get(index);
                if(infoEntity!=null){
                    int itemId = infoEntity.showId;
                    sb.append(String.valueOf(itemId));
                    if (i != endPos){
                        sb.append("#");
                    }
                }
            }
            bd.putString("bundle_key_event_param",sb.toString());

            e.setBundle(bd);
            EventBus.getDefault().post(e);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Walks the same bound span as sendMaterialExpo but sends through JDMtaUtils; nothing is sent
     * while positionList is null or the joined id string is empty.
     */
    public final void sendMtaExpo(String eventId, String pageId,String page,String pageParam){
        if (positionList != null) {
            // 统计曝露
            StringBuilder sb = new StringBuilder();
            startPos = startPos > 0 ? startPos : 0;
            endPos  = endPos < positionList.length -1 ? endPos : positionList.length -1;
            for (int i = startPos; i <= endPos; i++) {
                int index = positionList[i][0];
                // An activity card's row indexes cardList, so it reports no material.
                JShowList.ResultBean.InfoEntity infoEntity = positionList[i][1] == typeActivity ? null : infoList.get(index);
                if(infoEntity!=null){
                    int itemId = infoEntity.showId;
                    sb.append(String.valueOf(itemId));
                    if (i != endPos){
                        sb.append("#");
                    }
                }
            }
            // Only two event ids carry page params: the submit-done one gets activityId and
            // pageParam joined by '_', e.g. 12_abc, and the submit-detail one gets activityId
            // alone; any other id sends an empty string.
            String pageParams = "";
            if (eventId.equals("PicAct_SubmitDone_MaterialExpo")){
                pageParams = activityId+"_"+pageParam;
            }else if (eventId.equals("PicAct_SubmitDetail_UMaterialExpo")){
                pageParams = activityId+"";
            }
            String eventParam = sb.toString();
            if (!TextUtils.isEmpty(eventParam)){
                JDMtaUtils.sendCommonData(activity, eventId,eventParam, "", page, pageParams, "", "", pageId, "");
                Log.d("mta-BaseFlowAdapter","event_id:"+eventId+"\nevent param: "+eventParam+"\npage: "+page+"\npage params: "+pageParams+"\npage_id: "+pageId);
            }
        }
    }

    /**
     * Posts one row's statistics string with the event id under bundle_request_code_string;
     * position indexes positionList directly, without topSize.
     */
    public final void sendMaterialEvent(String eventId,int position){
        ContextEvent e = new ContextEvent(activity, sourceId, "message_material");
        Bundle bd = new Bundle();
        bd.putString("bundle_key_event_param",buildEventParam(position));
        bd.putString("bundle_request_code_string",eventId);
        e.setBundle(bd);
        EventBus.getDefault().post(e);
    }

    /**
     * Sends one row's statistics string straight through JDMtaUtils; only the submit-done event
     * adds activityId and extraParam as page params, and the string is built a second time for the
     * log line.
     */
    public final void sendActivityEvent(String eventID,String page, int position) {
        String pageParams = "";
        if (eventID.equals("PicAct_SubmitDone_Umaterial")) {
            pageParams = activityId + "_" + extraParam;
        }
        JDMtaUtils.sendCommonData(activity, eventID,buildEventParam(position), "", "PicMainViewActivity", pageParams, "", "", page, "");
        Log.d("mta-BaseFlowAdapter","event_id:"+eventID+"\nevent param: "+buildEventParam(position)+"\npage: "+"PicMainViewActivity"+"\npage params: "+pageParams+"\npage_id: "+page);

    }

    /**
     * Builds the underscore-joined statistics string for a material row: showId, media type,
     * source, 1-based infoList index, content flag, like flag, video duration, testId and laud
     * count. For showId 42, an image at index 0 with content, liked, with 7 lauds, it gives
     * 42_1_<source>_1_1_1_0_<testId>_7. Column 0 is read as an infoList index, so the row must be
     * a material row.
     */
    private String buildEventParam(int position){
        int indexMat = positionList[position][0];
        JShowList.ResultBean.InfoEntity info = infoList.get(indexMat);
        int showId = info.showId;
        int type = positionList[position][1];
        String mt = "";
        String isLike = "0";
        String hasContent = "0";
        String duration ="0";
        // mt is "1" for images and "2" for videos; other types leave it empty, and only "2" makes
        // the duration below be read.
        switch (type) {
            case typeEmpty:
                mt = "";
                break;
            case typeImage:
                mt = "1";
                break;
            case typeVideo:
                mt = "2";
                break;
        }

        if(info.hasLaud){
            isLike = "1";
        }

        // Any non-null content counts as present, even an empty string.
        if(info.content==null){
            hasContent = "0";
        }else {
            hasContent = "1";
        }

        if(mt.equals("2")){
            duration = String.valueOf(info.materialInfo.get(0).videoDuration);
        }
        return showId + "_" + mt + "_" + info.source + "_" + (indexMat+1)+"_"+hasContent+"_"+isLike+"_"+duration + "_" + testId + "_" + info.laudCount;
    }
    String convergeId;

    // 播放指定的可见视频
    void playVideo(int index, boolean hideCover) {
        // index picks an entry of visibleVideoPositions, and that entry's value is the row
        // position used as the map key; nothing happens unless that row has a registered video
        // view.
        if (visibleVideoPositions != null && index < visibleVideoPositions.size() && visibleVideoPositions.get(index) != null
                && videoViewMap.size() > 0
                && !TextUtils.isEmpty("" + String.valueOf(visibleVideoPositions.get(index)))
                && videoViewMap.containsKey("" + String.valueOf(visibleVideoPositions.get(index)))
                && videoViewMap.get("" + String.valueOf(visibleVideoPositions.get(index))) != null) {
            String key = "" + String.valueOf(visibleVideoPositions.get(index));
            CommunityVideoView videoView = videoViewMap.get(key);
            // A view that is already playing is left alone, but its state listener is still set
            // below.
            if (videoView != null && !videoView.isPlaying() && videoViewMap.size() > 0 && visibleVideoPositions.size() > 0
                    && videoViewMap.containsKey(key)) {
                JShowList.ResultBean.InfoEntity entity;
                if (infoList == null) {
                    entity = null;
                } else {
                    // Maps the row position through positionList to the infoList entry whose first
                    // material holds the video URL.
                    entity = infoList.get(positionList[visibleVideoPositions.get(index).intValue()][0]);
                }
                if (entity != null) {
                    String videoUrl = entity.materialInfo.get(0).videoUrl;
                    if (!TextUtils.isEmpty(videoUrl)) {
                        Uri uri = Uri.parse(videoUrl);
                        videoViewMap.get(key).setVideoUri(uri);
                        videoViewMap.get(key).start();
                        // The completion listener gets the same visible-video index that this call
                        // used.
                        videoViewMap.get(key).setPlayListener(new VideoCompletionListener(this, index));
                        Log.d("TAG-BaseFlowAdapter", "video->start()");
                        // Muting, cover refresh and hiding the cover run only when the view
                        // exposes a MediaPlayer right after start.
                        if (videoViewMap.get(key).getMediaPlayer() != null) {
                            // 静音播放
                            videoViewMap.get(key).getMediaPlayer().setVolume(0.0F, 0.0F);
                            updateVideoVisibility();
                            if (hideCover) {
                                coverViewMap.get(key).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            // Runs for every registered view at this slot, playing or not, so its state listener
            // always carries the current index.
            CommunityVideoView stateView = videoViewMap.get(key);
            if (stateView != null) {
                stateView.setStateListener(new VideoInfoListener(this, index));
            }
        }
    }

    // 登录后执行点赞
    void requestLaud(TextView laudNumText, ImageView laudIcon, JShowList.ResultBean.InfoEntity entity, int position) {
        // Hands the entity, its row position and both laud views to LaudRequestRunnable, which
        // LoginUserHelper runs through its login flow on the host activity.
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new LaudRequestRunnable(this, entity, position, laudIcon, laudNumText));
    }

    LoadMoreListener loadMoreListener;

    public final void setLoadListener(LoadMoreListener loadListener){ this.loadMoreListener = loadListener;}

    // 数据绑定
    public final void bindData(JShowList data){
        //判断数据是否有效
        if(data!=null && data.result!=null ){
            // The lists are created on first use, so on an empty adapter previousItemCount starts
            // at 0.
            if (infoList==null) infoList = new ArrayList<>();
            if (cardList==null) cardList = new ArrayList<>();
            if (!TextUtils.isEmpty(data.result.testId)) {
                testId = data.result.testId;
            }

            // Row count before this page; it drops load-more cards aimed at rows already shown and
            // marks where the inserted range starts.
            previousItemCount = infoList.size()+cardList.size();
            List<JShowList.ResultBean.InfoEntity> newJshowSimpleList = data.result.jshowSimpleInfoList;
            List<JShowList.ResultBean.cardInfoEntity> newCardInoList = data.result.cardInfoList;

            // 过滤数据
            if (newJshowSimpleList!=null){
                // Removes entries with no first material, a materialType other than 1 (image) or 2
                // (video), an image without imgUrl or a video without videoUrl; i-- revisits the
                // slot that the removal shifted down.
                for (int i = 0; i <newJshowSimpleList.size();i++){
                    if(newJshowSimpleList.get(i) == null || newJshowSimpleList.get(i).materialInfo == null || newJshowSimpleList.get(i).materialInfo.isEmpty() || newJshowSimpleList.get(i).materialInfo.get(0)==null){
                        newJshowSimpleList.remove(i);
                        i--;
                    }else if(newJshowSimpleList.get(i).materialType!= 1 && newJshowSimpleList.get(i).materialType!= 2 && i >= 0 ){
                        newJshowSimpleList.remove(i);
                        i--;
                    }else if(newJshowSimpleList.get(i).materialType == 1 && TextUtils.isEmpty(newJshowSimpleList.get(i).materialInfo.get(0).imgUrl)){
                        newJshowSimpleList.remove(i);
                        i--;
                    }else if(newJshowSimpleList.get(i).materialType == 2 && TextUtils.isEmpty(newJshowSimpleList.get(i).materialInfo.get(0).videoUrl)){
                        newJshowSimpleList.remove(i);
                        i--;
                    }
                }
            }

            if (newCardInoList!=null){
                // Keeps cards of cardType 1 with non-empty jumpUrl and coverImg whose insertIndex
                // lies from 0 to the size of this page's filtered materials; on a load-more it
                // must also be at least previousItemCount. With 20 rows shown and 10 new
                // materials, a load-more card at insertIndex 5 passes the range check but is
                // dropped.
                for (int j = 0; j <newCardInoList.size(); j++){
                    if(newCardInoList.get(j) == null){
                        newCardInoList.remove(j);
                        j--;
                    }else if(newCardInoList.get(j).cardType!=1 || newCardInoList.get(j).insertIndex>(newJshowSimpleList == null ? 0 : newJshowSimpleList.size()) || newCardInoList.get(j).insertIndex<0){
                        newCardInoList.remove(j);
                        j--;
                    }else if(!isRefresh && newCardInoList.get(j).insertIndex<previousItemCount){
                        newCardInoList.remove(j);
                        j--;
                    }else if(TextUtils.isEmpty(newCardInoList.get(j).jumpUrl) || TextUtils.isEmpty(newCardInoList.get(j).coverImg)){
                        newCardInoList.remove(j);
                        j--;
                    }
                }
            }

            //按照插入位置排序
            if(newCardInoList != null){
                // Insertion sort by insertIndex, ascending and stable, so the merge below can take
                // the cards in a single pass.
                for (int k = 1; k < newCardInoList.size(); k++){
                    if(newCardInoList.get(k-1).insertIndex > newCardInoList.get(k).insertIndex){
                        JShowList.ResultBean.cardInfoEntity temp = newCardInoList.get(k);
                        int l = k;
                        while (l > 0 && newCardInoList.get(l - 1).insertIndex > temp.insertIndex) {
                            newCardInoList.set(l, newCardInoList.get(l - 1));
                            l--;
                        }
                        newCardInoList.set(l, temp);
                    }

                }
            }

            if (newJshowSimpleList !=null){
                if (isRefresh) {
                    // On a refresh the new page's list object itself becomes infoList; on a
                    // load-more the page is appended.
                    infoList.clear();
                    infoList = newJshowSimpleList;
                } else {
                    infoList.addAll(newJshowSimpleList);
                }
            }

            if (newCardInoList !=null){
                if (isRefresh) {
                    cardList.clear();
                    cardList = newCardInoList;
                } else {
                    cardList.addAll(newCardInoList);
                }
            }

            // Rows this page adds, the count given to notifyItemRangeInserted.
            newItemCount = (newJshowSimpleList==null?0:newJshowSimpleList.size())+(newCardInoList==null?0:newCardInoList.size());


            totalItemCount = (infoList==null?0:infoList.size())+(cardList==null?0:cardList.size());

            // The map is rebuilt for the whole data set on every bind, not only for the new page.
            positionList = new int[totalItemCount][3];
            int iMat=0,iCard=0,iAdd=0;
            for (int i = 0; i < totalItemCount; i++) {
                // A card's slot is its insertIndex plus the cards already placed, so insertIndex
                // counts the materials ahead of it. With materials m0..m2 and one card at
                // insertIndex 1, the rows come out m0, card, m1, m2; a second card at insertIndex
                // 2 would land after m1, at row 3.
                if(cardList!=null && iCard<cardList.size() && i==(cardList.get(iCard).insertIndex+iAdd)){
                    // 0:list下标  1:type  2:position
                    positionList[i][0] = iCard;
                    positionList[i][1] = typeActivity;
                    positionList[i][2] = i;
                    Log.d("TAG-BaseFlowAdapter", "i:" + i + ",indexCard:" + iCard + ",TYPE_ACTIVITY");
                    iCard++;
                    iAdd++;
                }else if(infoList!=null && iMat<infoList.size()){
                    positionList[i][0] = iMat;
                    if(infoList.get(iMat).materialType == 2){
                        positionList[i][1] = typeVideo;
                        Log.d("TAG-BaseFlowAdapter", "i:" + i + ",indexMaterial:" + iMat + ",TYPE_VIDEO");
                    }else {
                        positionList[i][1] = typeImage;
                        Log.d("TAG-BaseFlowAdapter", "i:" + i + ",indexMaterial:" + iMat + ",TYPE_IMAGE");
                    }
                    positionList[i][2] = i;
                    iMat++;
                }
            }
        }

        if(data!=null && data.result!=null && data.result.allShowIds!=null && data.result.allShowIds.size()>0){
            Log.d("TAG-BaseFlowAdapter", "allShowIds.size():" + data.result.allShowIds.size());
            // Pages of 10 rounded up: 25 ids give 2 + 1 = 3, 20 give 2. Without allShowIds the
            // previous value, initially 0, is kept.
            maxPageCount = data.result.allShowIds.size()/10 + (data.result.allShowIds.size()%10 > 0 ? 1 : 0);
        }
        // A refresh redraws everything; a load-more inserts newItemCount rows after the previous
        // ones, e.g. 20 earlier rows and 10 new with topSize 0 insert 10 rows at 20.
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(previousItemCount + topSize, newItemCount);
        }

        // The footer shows once the page requests reach the page total; with maxPageCount still 0,
        // the first bind after a refresh already sets it.
        if (pageCount==maxPageCount) {
            hasFooter = true;
        }
    }

    // 更新可见范围
    public final void updateVisibleRange(int firstVPos, int lastVPos, int firstPos, int lastPos,int off){
        Log.d("TAG-BaseFlowAdapter","firstPos1:"+firstPos+", lastPos1:"+lastPos);

        // The ranges are stored before the autoplay checks, so updateVideoVisibility and playVideo
        // see the latest ones even when autoplay is off.
        firstVideoPos = firstVPos;
        lastVideoPos = lastVPos;

        firstVisiblePos = firstPos;
        lastVisiblePos = lastPos;

        // Nothing more happens unless the wifi autoplay setting is on and every bound is
        // non-negative.
        if(!JDSettingUtils.isWifiVideoAutoPlay())return;
        if(firstPos<0 || lastPos<0 || firstVPos<0 || lastVPos < 0)return;
        int video = 0;
        // The first visible video from the previous call, read before the lists are rebuilt below.
        if(visibleVideoPositions.size()>0){
            video = visibleVideoPositions.get(0);
        }
        int lastVideo = 0;
        if(visibleVideoPositions.size()>0){
            lastVideo = visibleVideoPositions.get(visibleVideoPositions.size()-1);
        }

        visibleVideoPositions.clear();
        videoPositions.clear();
        Log.d("TAG-BaseFlowAdapter", "firstPos2:" + firstPos + ", lastPos2:" + lastPos + ",firstVPos:" + firstVPos + ",lastVPos:" + lastVPos);

        // Each position is checked with getItemViewType and stored minus off; playVideo and
        // updateVideoVisibility use these values as videoViewMap keys and positionList indexes.
        for (int i = firstPos; i <= lastPos; i++) {
            int viewType = getItemViewType(i);
            if(typeVideo == viewType){
                visibleVideoPositions.add(i - off);
            }
        }
        for (int v = firstVPos; v <= lastVPos; v++) {
            int viewType = getItemViewType(v);
            if(typeVideo == viewType){
                videoPositions.add(v - off);
            }
        }

        // For example, an old first video at 8 with firstPos now 5 sets the flag.
        if(video>firstPos){
            // 有向上划的操作
            videoAutoPlayPending = true; // 标识可能需要自动播放
        }

        // When no video in range is playing, a VideoRestartRunnable is posted to the activity to
        // start one after this pass.
        if(!updateVideoVisibility()){
            if(activity!=null){
                activity.post(new VideoRestartRunnable(this));
            }
        }
    }
    /**
     * Hides the cover of each video that is playing inside firstVideoPos..lastVideoPos and shows
     * the cover of every other listed video that has one, returning whether any of them is
     * playing.
     */
    private boolean updateVideoVisibility(){
        boolean isPlay = false;
        for(int j=0;j<videoPositions.size();j++){
            if(videoPositions.get(j)!=null && !TextUtils.isEmpty("" + String.valueOf(videoPositions.get(j))) && videoViewMap.containsKey("" + String.valueOf(videoPositions.get(j))) && videoViewMap.get("" + String.valueOf(videoPositions.get(j)))!=null && videoViewMap.get("" + String.valueOf(videoPositions.get(j))).isPlaying() &&
                    firstVideoPos<=videoPositions.get(j) && videoPositions.get(j)<=lastVideoPos){
                coverViewMap.get("" + String.valueOf(videoPositions.get(j))).setVisibility(View.GONE);
                isPlay = true;
            }else if(videoPositions.get(j) != null && !TextUtils.isEmpty("" + String.valueOf(videoPositions.get(j))) && coverViewMap.containsKey("" + String.valueOf(videoPositions.get(j)))){
                SimpleDraweeView v = coverViewMap.get("" + String.valueOf(videoPositions.get(j)));
                if(v!=null){
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
        return isPlay;
    }

    /**
     * Returns typeInvalid before the first bindData, the footer type for the last feed row while
     * hasFooter is set, recording its adapter position in footerPosition, and otherwise the type
     * stored in positionList.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (positionList == null) {
            Log.d("TAG-BaseFlowAdapter", "size:" + getItemCount() + ",position:" + position + ",type:TYPE_INVALID");
            type = typeInvalid;
        } else if (hasFooter && position == getItemCount() - 1 - topSize) {
            type = typeFooter;
            footerPosition = topSize + position;
            Log.d("TAG-BaseFlowAdapter", "size:" + getItemCount() + ",position:" + position + ",type:TYPE_FOOTER");
        } else {
            type = positionList[position][1];
            Log.d("TAG-BaseFlowAdapter", "size:" + getItemCount() + ",position:" + position + ",type:positionList->" + type);
        }
        return type;
    }

    /**
     * Inflates the layout for the type; any other type, including typeInvalid and typeEmpty,
     * yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == typeImage ? new ImageViewHolder(inflater.inflate(R.layout.image_card_item, parent, false))
                : viewType == typeVideo ? new VideoViewHolder(inflater.inflate(R.layout.video_card_item, parent, false))
                : viewType == typeActivity ? new ActivityViewHolder(inflater.inflate(R.layout.activity_card_item, parent, false))
                : viewType == typeFooter ? new FooterViewHolder(inflater.inflate(R.layout.footer_card_item, parent, false)) : null;
    }

    /**
     * Binds by holder class, then, for every class, may request the next page and widens the bound
     * span read by the exposure reports.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityViewHolder) {
            ActivityViewHolder activityHolder = (ActivityViewHolder) holder;
            Log.d("TAG-BaseFlowAdapter", "position:" + position + ",positionList[position][0]:" + positionList[position][0]);
            ViewGroup.LayoutParams layoutParams = activityHolder.coverImage.getLayoutParams();
            JShowList.ResultBean.cardInfoEntity card;
            if (cardList == null) {
                card = null;
            } else {
                card = cardList.get(positionList[position][0]);
            }
            if (card != null) {
                // Cards are half the screen width minus 8dp. If that comes to 516px, a 600x1200
                // cover gives 1032px, capped at 774px; a zero width in the data gives height 0.
                layoutParams.width = ListUtil.getScreenWidth(context) / 2 - DPIUtil.dip2px(8.0F);
                int height = (int) ((card.converImg_width > 0 ? (float) card.converImg_height / card.converImg_width
                        : 0.0F) * layoutParams.width);
                // 高度最多为宽度的1.5倍
                layoutParams.height = height > (int) (layoutParams.width * 1.5) ? (int) (layoutParams.width * 1.5) : height;
                activityHolder.coverImage.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(card.coverImg)) {
                    JDImageUtils.displayImage(card.coverImg, activityHolder.coverImage);
                } else {
                    activityHolder.coverImage.setImageResource(R.drawable.error_img);
                }
                // The card listener gets the card and its row position.
                activityHolder.rootView.setOnClickListener(new CardClickListener(this, card, position));
            }
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            Log.d("TAG-BaseFlowAdapter", "dealWithImage...position:" + position);
            ViewGroup.LayoutParams layoutParams = imageHolder.image.getLayoutParams();
            JShowList.ResultBean.InfoEntity entity;
            if (infoList == null) {
                entity = null;
            } else {
                entity = infoList.get(positionList[position][0]);
            }
            if (entity != null) {
                Log.d("TAG-BaseFlowAdapter",
                        "imageLayoutParams.height:" + layoutParams.height + ",imageLayoutParams.width:"
                        + layoutParams.width);
                // Height follows the first image's aspect ratio, e.g. 516px wide with a 1000x800
                // image gives 412px, then the 1.5x cap applies.
                layoutParams.width = ListUtil.getScreenWidth(context) / 2 - DPIUtil.dip2px(8.0F);
                float ratio = entity.materialInfo.get(0).imgWidth > 0
                        ? (float) entity.materialInfo.get(0).imgHeight / entity.materialInfo.get(0).imgWidth : 0.0F;
                int height = (int) (layoutParams.width * ratio);
                // 高度最多为宽度的1.5倍
                layoutParams.height = height > (int) (layoutParams.width * 1.5) ? (int) (layoutParams.width * 1.5) : height;
                imageHolder.image.setLayoutParams(layoutParams);
                if (entity.materialInfo != null && entity.materialInfo.get(0) != null
                        && !TextUtils.isEmpty(entity.materialInfo.get(0).imgUrl)) {
                    JDImageUtils.displayImage(entity.materialInfo.get(0).imgUrl, imageHolder.image, imageOptions);
                } else {
                    imageHolder.image.setImageResource(R.drawable.error_img);
                }
                if (entity.content != null && !TextUtils.isEmpty(entity.content)) {
                    imageHolder.introText.setVisibility(View.VISIBLE);
                    imageHolder.introText.setText(entity.content);
                } else {
                    imageHolder.introText.setVisibility(View.GONE);
                }
                // More than one material item shows a badge with the count, e.g. "3".
                if (entity.materialInfo != null && entity.materialInfo.size() > 1) {
                    imageHolder.iconLayout.setVisibility(View.VISIBLE);
                    imageHolder.iconText.setText("" + entity.materialInfo.size());
                } else {
                    imageHolder.iconLayout.setVisibility(View.GONE);
                }
                if (entity.userInfo != null) {
                    if (TextUtils.isEmpty(entity.userInfo.yunSmaImageUrl)) {
                        imageHolder.userIcon.setImageResource(R.drawable.activity_contribute_user_icon_default);
                    } else {
                        JDImageUtils.displayImage(entity.userInfo.yunSmaImageUrl, imageHolder.userIcon);
                    }
                    // Without a nickname the pin is shown, and the avatar gets NoPinClickListener
                    // instead of HeadClickListener.
                    if (TextUtils.isEmpty(entity.userInfo.nickName)) {
                        imageHolder.userName.setText(entity.userInfo.pin);
                        imageHolder.userIcon.setOnClickListener(new NoPinClickListener(this));
                    } else {
                        imageHolder.userName.setText(entity.userInfo.nickName);
                        imageHolder.userIcon.setOnClickListener(new HeadClickListener(this, entity));
                    }
                } else {
                    imageHolder.userIcon.setImageResource(R.drawable.activity_contribute_user_icon_default);
                    imageHolder.userName.setText("");
                    imageHolder.userIcon.setOnClickListener(null);
                }
                // Counts above 9999 are shown as "9999+".
                imageHolder.laudNumText.setText(entity.laudCount > 9999 ? "9999+" : "" + entity.laudCount);
                imageHolder.laudIcon.setImageResource(entity.hasLaud ? R.drawable.flow_praise_red : R.drawable.flow_praise);
                imageHolder.laudLayout.setOnClickListener(new LaudButtonClickListener(this, imageHolder, entity));
                imageHolder.rootView.setOnClickListener(new AvatarClickListener(this, entity, position));
            }
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            Log.d("TAG-BaseFlowAdapter", "dealWiithVideo...position:" + position);
            ViewGroup.LayoutParams layoutParams = videoHolder.videoLayout.getLayoutParams();
            JShowList.ResultBean.InfoEntity entity;
            if (infoList == null) {
                entity = null;
            } else {
                entity = infoList.get(positionList[position][0]);
            }
            if (entity != null) {
                if (entity.materialInfo != null && entity.materialInfo.get(0) != null) {
                    layoutParams.width = ListUtil.getScreenWidth(context) / 2 - DPIUtil.dip2px(8.0F);
                    float ratio = entity.materialInfo.get(0).videoWidth > 0
                            ? (float) entity.materialInfo.get(0).videoHeight / entity.materialInfo.get(0).videoWidth
                            : 0.0F;
                    // Unlike images and cards, video height is not capped, so a tall video keeps
                    // its full ratio; a zero width gives height 0.
                    layoutParams.height = (int) (layoutParams.width * ratio);
                    videoHolder.videoLayout.setLayoutParams(layoutParams);
                    videoHolder.durationText.setText(entity.materialInfo.get(0).videoDuration + "s");
                    if (TextUtils.isEmpty(entity.materialInfo.get(0).videoCover)) {
                        videoHolder.coverImage.setImageResource(R.drawable.error_img);
                    } else {
                        JDImageUtils.displayImage(entity.materialInfo.get(0).videoCover, videoHolder.coverImage, imageOptions);
                    }
                }
                videoHolder.rootView.setOnClickListener(new ActionClickListener(this, entity, position));
                // A recycled holder may still have its cover hidden by playVideo or
                // updateVideoVisibility, so both views are made visible again on each bind.
                videoHolder.coverImage.setVisibility(View.VISIBLE);
                videoHolder.buttonLayout.setVisibility(View.VISIBLE);
                // Registers this holder's views under the row position and replaces any holder
                // bound there before.
                if (!videoViewMap.containsKey(String.valueOf(position))) {
                    videoViewMap.put(String.valueOf(position), videoHolder.videoView);
                } else {
                    videoViewMap.remove(String.valueOf(position));
                    videoViewMap.put(String.valueOf(position), videoHolder.videoView);
                }
                if (!coverViewMap.containsKey(String.valueOf(position))) {
                    coverViewMap.put(String.valueOf(position), videoHolder.coverImage);
                } else {
                    coverViewMap.remove(String.valueOf(position));
                    coverViewMap.put(String.valueOf(position), videoHolder.coverImage);
                }
                // Outline clipping needs API 21 or higher, so older devices show square corners.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    videoHolder.rootView.setOutlineProvider(new RoundOutlineProvider(DPIUtil.dip2px(4.0F),
                            DPIUtil.dip2px(1000.0F), layoutParams.width));
                    videoHolder.rootView.setClipToOutline(true);
                }
                if (entity.content != null && !TextUtils.isEmpty(entity.content)) {
                    videoHolder.introText.setVisibility(View.VISIBLE);
                    videoHolder.introText.setText(entity.content);
                } else {
                    videoHolder.introText.setVisibility(View.GONE);
                }
                if (entity.userInfo != null) {
                    if (TextUtils.isEmpty(entity.userInfo.yunSmaImageUrl)) {
                        videoHolder.userIcon.setImageResource(R.drawable.activity_contribute_user_icon_default);
                    } else {
                        JDImageUtils.displayImage(entity.userInfo.yunSmaImageUrl, videoHolder.userIcon);
                    }
                    if (TextUtils.isEmpty(entity.userInfo.nickName)) {
                        videoHolder.userName.setText(entity.userInfo.pin);
                        videoHolder.userIcon.setOnClickListener(new NoPinToastClickListener(this));
                    } else {
                        videoHolder.userName.setText(entity.userInfo.nickName);
                        videoHolder.userIcon.setOnClickListener(new MessageClickListener(this, position, entity));
                    }
                } else {
                    videoHolder.userIcon.setImageResource(R.drawable.activity_contribute_user_icon_default);
                    videoHolder.userName.setText("");
                    videoHolder.userIcon.setOnClickListener(null);
                }
                videoHolder.laudNumText.setText(entity.laudCount > 9999 ? "9999+" : "" + entity.laudCount);
                videoHolder.laudIcon.setImageResource(entity.hasLaud ? R.drawable.flow_praise_red : R.drawable.flow_praise);
                videoHolder.laudLayout.setOnClickListener(new LaudClickListener(this, videoHolder, entity));
            }
        } else if (holder instanceof FooterViewHolder) {
            // Posts a message_right_no_more ContextEvent carrying the current item count whenever
            // the footer binds.
            ContextEvent e = new ContextEvent(activity, sourceId, "message_right_no_more");
            Bundle bd = new Bundle();
            bd.putString("bundle_key_event_param", String.valueOf(getItemCount()));
            e.setBundle(bd);
            EventBus.getDefault().post(e);
        }
        Log.d("TAG-BaseFlowAdapter",
                "onLoadPageListener->pos:" + position + ",getItemCount():" + getItemCount() + ",topSize:" + topSize + ",pageCount:"
                + pageCount + ",maxCount:" + maxPageCount);
        // 绑定到最后一项时加载下一页
        if (position == getItemCount() - topSize - 1 && pageCount <= maxPageCount && pageLoadListener != null) {
            pageLoadListener.onItemChanged();
            pageCount++;
            Log.d("TAG-BaseFlowAdapter", "onLoadPageListener->pageCount:" + pageCount);
        }
        // Keeps the lowest and highest bound positions.
        if (startPos == -1) {
            startPos = position;
        } else if (startPos > position) {
            startPos = position;
        }
        if (endPos == -1) {
            endPos = position;
        } else if (endPos < position) {
            endPos = position;
        }
    }

    /**
     * Looks up the entity by showId and does nothing when none matches or the state already equals
     * isLike. Otherwise it flips hasLaud, moves laudCount by one (7 becomes 8 on a like) and
     * redraws that row.
     */
    public final void updateLaudState(int showActivityId, boolean isLike) {
        GlobalLog.logError("updateMaterialLaudState-showId=" + showActivityId + " isLaud" + isLike);
        JShowList.ResultBean.InfoEntity target = findEntityById(showActivityId);
        if (target == null || target.hasLaud == isLike) {
            return;
        }

        target.hasLaud = isLike;
        target.laudCount = target.laudCount + (isLike ? 1 : -1);
        int index = infoList.indexOf(target);
        // The entity's row is the material row holding its infoList index, shifted by topSize.
        for (int[] row : positionList) {
            if (row[1] != typeActivity && row[0] == index) {
                notifyItemChanged(row[2] + topSize);
            }
        }
    }

    /**
     * Deletes the first material with this showId, shrinks positionList to match and redraws every
     * row; an unknown id changes nothing.
     */
    public final void removeMaterial(int showActivityId) {
        GlobalLog.logError("updateMaterialDeleted-showId=" + showActivityId);
        JShowList.ResultBean.InfoEntity target = findEntityById(showActivityId);
        if (infoList == null || target == null) return;

        int index = infoList.indexOf(target);
        infoList.remove(target);
        // The removed material's row goes, later material rows point one index lower, and every
        // row after it moves up one position, cards included.
        int[][] rows = new int[positionList.length - 1][];
        // Rows m0, card0, m1, m2 minus m1 become m0, card0 and the former m2, now pointing at
        // index 1, at positions 0, 1 and 2.
        for (int i = 0, j = 0; i < positionList.length; i++) {
            int[] row = positionList[i];
            if (row[1] == typeActivity || row[0] != index) {
                if (row[1] != typeActivity && row[0] > index) {
                    row[0]--;
                }
                row[2] = j;
                rows[j++] = row;
            }
        }
        positionList = rows;
        notifyDataSetChanged();
    }

    /**
     * Linear search returning the first entity with this showId, or null when there is none or
     * infoList is not yet created.
     */
    private JShowList.ResultBean.InfoEntity findEntityById(int showId) {
        if (infoList != null) {
            for (JShowList.ResultBean.InfoEntity entity : infoList) {
                if (entity.showId == showId)
                    return entity;
            }
        }
        return null;
    }

    /**
     * Pauses every registered player and shows every registered cover, so paused rows display
     * their still image.
     */
    public final void pauseAllVideos(){
        for(Map.Entry<String, CommunityVideoView> entry : videoViewMap.entrySet()) {

            String mapKey = entry.getKey();
            CommunityVideoView v = entry.getValue();
            if(v!=null){
                v.pause();
            }
        }

        for(Map.Entry<String, SimpleDraweeView> entry : coverViewMap.entrySet()) {

            String mapKey = entry.getKey();
            SimpleDraweeView v = entry.getValue();
            if(v!=null){
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Materials plus cards plus topSize, plus one for the footer when it is shown.
        int count = (infoList==null?0:infoList.size())+(cardList==null?0:cardList.size())+topSize + (hasFooter ? 1 : 0);
        if(infoList!=null && cardList!=null){
            Log.d("TAG-BaseFlowAdapter", "jshowSimpleInfoLists:" + infoList.size() + ",cardInfoLists:" + cardList.size() + ",topSize:" + topSize + ",hasFooter:" + (hasFooter==true?1:0));
        }
        Log.d("TAG-BaseFlowAdapter", "BaseFlowCount:" + count + ",topSize:" + topSize);
        return count;
    }

    /**
     * 供子类设置Footer的position
     * @param position
     */
    protected void setFooterPosition(int position){
        this.footerPosition = position;
    }

    /**
     * In a staggered grid only the row at footerPosition spans every column; other rows are set
     * back to a single column on each attach.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(holder.getLayoutPosition() == footerPosition);
        }

    }
    /**
     * Looks up the image card's views once when the holder is created; onBindViewHolder fills them
     * for each row.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public SimpleDraweeView image;
        public SimpleDraweeView userIcon;
        public TextView userName;
        public TextView laudNumText;
        public ImageView laudIcon;
        public TextView introText;
        public LinearLayout laudLayout;
        public RelativeLayout iconLayout;
        public TextView iconText;

        public ImageViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.image_root_view);
            image = (SimpleDraweeView) view.findViewById(R.id.image_card_item_img);
            userIcon = (SimpleDraweeView) view.findViewById(R.id.flow_image_user_icon);
            userName = (TextView) view.findViewById(R.id.flow_image_user_name);
            laudNumText = (TextView) view.findViewById(R.id.image_laud_num);
            laudIcon = (ImageView) view.findViewById(R.id.likes_icon);
            introText = (TextView) view.findViewById(R.id.image_intro);
            laudLayout = (LinearLayout) view.findViewById(R.id.image_likes_layout);
            iconLayout = (RelativeLayout) view.findViewById(R.id.pic_community_flow_img_icon_layout);
            iconText = (TextView) view.findViewById(R.id.pic_community_flow_img_icon_text);
        }
    }

    /**
     * Unlike the other holders it is static, so it holds no reference to the adapter; its views
     * are looked up once at creation.
     */
    public static final class VideoViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public RelativeLayout videoLayout;
        public CommunityVideoView videoView;
        public SimpleDraweeView coverImage;
        public TextView introText;
        public SimpleDraweeView userIcon;
        public TextView userName;
        public TextView laudNumText;
        public ImageView laudIcon;
        public LinearLayout laudLayout;
        public TextView durationText;
        public RelativeLayout buttonLayout;

        public VideoViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.video_root_view);
            videoLayout = (RelativeLayout) view.findViewById(R.id.flow_card_video_layout);
            videoView = (CommunityVideoView) view.findViewById(R.id.flow_card_video);
            coverImage = (SimpleDraweeView) view.findViewById(R.id.flow_card_video_cover);
            introText = (TextView) view.findViewById(R.id.video_intro);
            userIcon = (SimpleDraweeView) view.findViewById(R.id.flow_video_user_icon);
            userName = (TextView) view.findViewById(R.id.flow_video_user_name);
            laudNumText = (TextView) view.findViewById(R.id.video_laud_num);
            laudIcon = (ImageView) view.findViewById(R.id.video_likes_icon);
            laudLayout = (LinearLayout) view.findViewById(R.id.video_likes_layout);
            durationText = (TextView) view.findViewById(R.id.tv_video_duration);
            buttonLayout = (RelativeLayout) view.findViewById(R.id.video_btn_ly);
        }
    }
    /**
     * Holds the click target and cover image of a promotional card row.
     */
    public final class ActivityViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        SimpleDraweeView coverImage;

        public ActivityViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.activity_root_view);
            coverImage = (SimpleDraweeView) view.findViewById(R.id.activity_cart_image_item_icon);
        }
    }
    /**
     * The footer has no views to bind; binding it only posts the no-more event.
     */
    public final class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Stored by setLoadListener; the paging in onBindViewHolder calls pageLoadListener instead.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
    public static interface StatEventListener{
        void onStatEvent(int position, String showId, int activityId, String homePin, String convergeId, int convergedType, int dataType, int cardType);
    }

    public StatEventListener statEventListener;
}
