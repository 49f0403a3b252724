/*
 * Shows the detail page of one submitted post, with a two-column list of related posts under it, a
 * toolbar that fades in on scroll and a bottom bar whose content depends on activity mode.
 * onCreate reads the post, owner, activity and source from the intent and closes the page for an
 * unrecognised source. It then builds the list, wires the click listeners and asks the presenter
 * for the detail. The presenter answers through the PicInfoView callbacks: showDetail fills the
 * bottom bar and requests share data, the related list and follow status, then showList,
 * showFollowStatus, showVoteStatus and showShareDetail update the page. Laud changes arrive
 * through a local broadcast receiver registered in onResume and are applied by
 * updateViewsAboutLaud. On exit, onBackPressed returns the vote, comment, follow and delete state
 * to the caller.
 */
package com.jd.lib.community.pic.view.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.R;
import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.DeviceUtils;
import com.jd.lib.community.base.util.ErrorLayoutContainer;
import com.jd.lib.community.base.util.ImageUtils;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.base.util.MaterialBroadcastSender;
import com.jd.lib.community.base.util.PullToRefreshRecyclerView;
import com.jd.lib.community.base.util.StatusBarUtil;
import com.jd.lib.community.base.util.ThumbsHelper;
import com.jd.lib.community.base.util.WrapperStaggeredGridLayoutManager;
import com.jd.lib.community.base.util.upload.FileUtils;
import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.pic.bean.JShowDetail;
import com.jd.lib.community.pic.bean.MaterialInfo;
import com.jd.lib.community.pic.bean.UserInfo;
import com.jd.lib.community.pic.ui.PicInfoView;
import com.jd.lib.community.pic.contribute.ContributeDetailViewHolder;
import com.jd.lib.community.pic.label.PicDetailAdapter;
import com.jd.lib.community.pic.navigator.DetailNavigator;
import com.jd.lib.community.pic.presenter.PicDetailPresenter;
import com.jd.lib.community.pic.view.widget.PicDetailToolBar;
import com.jd.lib.community.show.adapter.BaseFlowAdapter;
import com.jd.lib.community.show.adapter.ItemChangeCallbacks;
import com.jd.lib.community.show.bean.FollowStatusBean;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.bean.JShowPopWindowBean;
import com.jd.lib.community.show.bean.JShowShareDetail;
import com.jd.lib.community.show.bean.VoteStatusBean;
import com.jd.lib.community.show.view.activity.CommunityShareActivity;
import com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver;
import com.jd.lib.community.show.view.widget.ShowPopWindow;
import com.jd.lib.community.show.view.widget.player.VideoPlayerManager;
import com.jd.lib.community.util.JDRouterContributeDetailUtils;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.video.player.VideoPlayUtil;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题详情
 */
public class PicContributeDetailActivity extends MvpBaseActivity<PicDetailPresenter, DetailNavigator>
        implements PicInfoView, ItemChangeCallbacks.ItemChangeCallback, BaseFlowAdapter.StatEventListener,
        BaseFlowAdapter.LoadMoreListener {
    /**
     * Tag for the debug and error logs written in updateViewsAboutLaud and onPause.
     */
    static final String TAG = PicContributeDetailActivity.class.getSimpleName();
    //接口返回文案
    JShowShareDetail shareDetail;
    //接口返回详情
    JShowDetail.ResultBean detailResult;
    //Product
    String skuId;
    //提交ID
    String showId;
    //主人ID
    String homePin;

    /**
     * The container is scaled up and down by playThumbsUpAnimation, which also rotates the second
     * icon.
     */
    private RelativeLayout thumbsUpLayout;/** 点赞动画 */
    private ImageView thumbsOneIcon;
    private ImageView thumbsTwoIcon;
    /**
     * Completely visible item positions, refreshed only when scrolling stops and passed to the
     * adapter with the partly visible range.
     */
    private int firstVisiblePos;/** 可见范围 */
    private int lastVisiblePos;
    /**
     * Read from the intent with a default of 2, and used only to derive fromSource when no "from"
     * extra is given.
     */
    private int convergedType;/** 指定来源 */
    /**
     * True until the first successful showDetail, so the toolbar header is filled from the first
     * response only.
     */
    private boolean firstLoad;/** 首次加载 */

    /**
     * The receiver is registered in each onResume and unregistered only in onDestroy, so laud
     * broadcasts still arrive while the page is paused.
     */
    private LocalBroadcastManager broadcastManager;
    private MaterialChangeReceiver materialReceiver;
    private IntentFilter receiverFilter;
    String mtaParam;

    /**
     * Written only in the non-activity branch of showDetail, from the comment floor.
     */
    int commentCount;/** 保存评论数字段 */

    PullToRefreshRecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    PicDetailAdapter adapter;

    PicDetailToolBar toolBar;
    private ErrorLayoutContainer errorLayout;

    private RelativeLayout bottomLayout;
    private ImageView commentBgView;
    private RelativeLayout commentEditLayout;
    private RelativeLayout commentLayout;
    private RelativeLayout voteLayout;
    TextView voteText;
    private TextView commentCountText;
    private TextView commentHintText;

    String fromSource;/** 设置 from */

    private LinearLayout bottomShareLayout;/** Activity Mode 活动模式布局 */
    private LinearLayout sharePictureLayout;
    private LinearLayout shareVoteLayout;
    private TextView shareVoteText;
    private TextView shareVoteCountText;
    private LinearLayout wantSubmitLayout;
    private TextView wantSubmitText;
    private LinearLayout askVoteLayout;
    private TextView askVoteText;
    private TextView askVoteView;
    private LinearLayout winnerShareLayout;
    private TextView winnerShareText;
    private ImageView voteAnimView;

    /** 用于控制首次加载列表数据 */
    private boolean firstShow = true;
    /**
     * scrollY is the summed vertical scroll distance, clamped at 0. maxScrollY is the header pager
     * height minus the toolbar height. Both stay 0 until the list first scrolls with its first row
     * laid out.
     */
    private int scrollY = 0;
    private int maxScrollY = 0;

    int pageOffset = 0;
    /**
     * Stays -1 when the intent has no activityId or one that does not parse as an integer.
     */
    int activityId = -1;
    /**
     * Set only after a successful delete, and returned to the caller as "is_delete".
     */
    private boolean isDeleted = false;
    /**
     * Stays -1 until showFollowStatus receives a successful result, and is returned as
     * "follow_status".
     */
    private int followStatus = -1;
    /**
     * Taken from a successful vote result or from a returning screen, and sent with every later
     * detail request.
     */
    long serverTime = 0;

    /**
     * False until the first onResume, so that first resume skips the follow status reload that
     * showDetail already makes.
     */
    private boolean resumed = false;
    private final int DEFAULT_FLAG = 1;
    /**
     * Tracks whether the dark status bar style is on. savedBrightness keeps the value that
     * enableDarkStatusBarByRom returned so that resetDarkStatusBar can restore it.
     */
    private boolean brightnessAdjusted = false;
    private int savedBrightness = 3;
    /**
     * -1 keeps video autoplay off until showDetail copies the main floor's material type.
     */
    private int materialType = -1;
    /**
     * The first-run guide popup. It is created once per install, gated by a stored preference.
     */
    PopupWindow guidePopup;

    /**
     * 创建Navigator
     */
    protected BaseNavigator createNavigator() {
        return new DetailNavigator();
    }

    /**
     * 创建Presenter
     */
    protected BasePresenter createPresenter() {
        return new PicDetailPresenter();
    }

    /**
     * 打开投稿详情页
     * 
     * @param activityId  活动Id
     * @param showId      主题Id
     */
    public static void start(Context context, int activityId, String showId, String homePin, String convergeId, int convergedType) {
        // activityId is passed as a String extra, and onCreate parses it back with
        // Integer.valueOf. No "from" extra is set here, so the new page derives its source from
        // convergedType.
        Intent intent = new Intent();
        intent.setClass(context, PicContributeDetailActivity.class);
        intent.putExtra("showId", showId);
        intent.putExtra("homePin", homePin);
        intent.putExtra("activityId", String.valueOf(activityId));
        intent.putExtra("convergeId", convergeId);
        intent.putExtra("convergedType", convergedType);
        context.startActivity(intent);
    }

    protected int createLayout() {
        return R.layout.pic_detail_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so they are already in place when the base
        // activity runs its own onCreate.
        if (DeviceUtils.canUseStatusBarTransparent() && !DeviceUtils.needsCustomStatusBar()) {
            statusBarTransparentEnable = true; // 适配透明状态栏
        }
        setUseBasePV(false);// PV在MTA代码中处理
        super.onCreate(savedInstanceState);
        // The presenter is attached here and again in onResume and before every detail request.
        getPresenter().attachUI(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Intent intent = getIntent();
        if (intent != null) {
            showId = intent.getStringExtra("showId");
            homePin = intent.getStringExtra("homePin");
            fromSource = intent.getStringExtra("from");
            // Example: "12" becomes 12. A value such as "abc" throws NumberFormatException, whose
            // trace is printed, and activityId stays -1.
            String extraActivityId = intent.getStringExtra("activityId");
            if (!TextUtils.isEmpty(extraActivityId)) {
                try {
                    activityId = Integer.valueOf(extraActivityId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The presenter receives the parsed id, or -1 when parsing failed or the extra was
            // absent.
            getPresenter().setActivityInfo(activityId, showId);
            convergedType = intent.getIntExtra("convergedType", 2);

            if (TextUtils.isEmpty(fromSource)) {/** 未指定来源时根据 convergedType 推断 */
                // Example: onStatEvent opens the next page with type 2 and no "from" extra, so
                // that page gets "activitydetail". A type outside 1 to 5 and 101 gives "", which
                // the check below rejects.
                if (convergedType == 1) {
                    fromSource = "activityhome";
                } else if (convergedType == 2) {
                    fromSource = "activitydetail";
                } else if (convergedType == 3) {
                    fromSource = "activitylabel";
                } else if (convergedType == 4) {
                    fromSource = "activitysmfinish";
                } else if (convergedType == 5) {
                    fromSource = "activitysku";
                } else if (convergedType == 101) {
                    fromSource = "communityhome";
                } else {
                    fromSource = "";
                }
            }

            // The page closes for an empty or unrecognised source, and onCreate returns right
            // after, so no detail is requested.
            if (TextUtils.isEmpty(fromSource) || !JDRouterContributeDetailUtils.isRightFrom(fromSource)) {
                finish();
                return;
            }
        }

        // Reset here so that the first successful detail response fills the toolbar header.
        firstLoad = true;
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.contribute_detail_recycler);
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items around to
        // close gaps between the columns.
        layoutManager = new WrapperStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new PicDetailAdapter(this, "PicContributeDetailActivity", activityId);
        adapter.setActivity(this);/** Adapter 中需要用到 Activity */
        adapter.markReleased();
        recyclerView.getRefreshableView().setLayoutManager(layoutManager);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.getRefreshableView().setClipToPadding(true);
        recyclerView.getRefreshableView().setPadding(0, 0, 0, 0);
        recyclerView.getRefreshableView().setHasFixedSize(true);
        // The pull gesture is disabled, so the list never starts a refresh from a pull.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.getRefreshableView().setAdapter(adapter);
        // The adapter routes card taps, load-more and item changes back to onStatEvent, onLoadMore
        // and onItemChanged on this activity.
        adapter.statEventListener = this;/** Adapter 事件监听 */
        adapter.setLoadListener(this);
        adapter.setItemChangeCallback(this);
        // The scroll listener drives the toolbar fade, the status bar style and video play or
        // pause.
        recyclerView.getRefreshableView().addOnScrollListener(new ScrollListener());

        bottomLayout = (RelativeLayout) findViewById(R.id.contribute_detail_bottom_relayout);/** 底部布局 */
        commentBgView = (ImageView) findViewById(R.id.comment_bg);
        commentEditLayout = (RelativeLayout) findViewById(R.id.detail_commont_edit_layout);
        commentLayout = (RelativeLayout) findViewById(R.id.detail_commont_layout);
        voteLayout = (RelativeLayout) findViewById(R.id.detail_vote_layout);
        voteText = (TextView) findViewById(R.id.detail_vote_tv);
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);
        commentHintText = (TextView) findViewById(R.id.detail_commont_hint);

        bottomShareLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_share_layout);
        sharePictureLayout = (LinearLayout) findViewById(R.id.share_picture_layout);
        shareVoteLayout = (LinearLayout) findViewById(R.id.share_vote_layout);
        shareVoteText = (TextView) findViewById(R.id.contribute_detail_vote_text);
        shareVoteCountText = (TextView) findViewById(R.id.share_vote_count_time);
        wantSubmitLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_want_submit_linear);
        wantSubmitText = (TextView) findViewById(R.id.contribute_detail_i_want_submit);
        askVoteLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_ask_vote_linear);
        askVoteText = (TextView) findViewById(R.id.contribute_detail_ask_vote_text);
        askVoteView = (TextView) findViewById(R.id.contribute_detail_ask_vote);
        winnerShareLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_winner_share_linear);
        winnerShareText = (TextView) findViewById(R.id.contribute_detail_winner_share);

        voteAnimView = (ImageView) findViewById(R.id.contribute_detail_activity_vote_anim);
        voteAnimView.setVisibility(View.INVISIBLE);/** 投票动画 */

        errorLayout = (ErrorLayoutContainer) findViewById(R.id.contribute_detail_error_layout);
        // The error view stays hidden until showEmpty(true) is called for a failed or empty
        // response.
        errorLayout.setErrorShown(false);

        thumbsUpLayout = (RelativeLayout) findViewById(R.id.thumbs_up_layout);/** 点赞动画 */
        thumbsOneIcon = (ImageView) findViewById(R.id.thumbs_one_icon);
        thumbsTwoIcon = (ImageView) findViewById(R.id.thumbs_two_icon);

        toolBar = (PicDetailToolBar) findViewById(R.id.pic_tool_bar);
        // The toolbar starts fully transparent with the user info hidden. ScrollListener raises
        // the alpha as the header scrolls away.
        toolBar.setBackgroundAlpha(0);
        toolBar.setUserInfoAlpha(false);
        // Each listener gets this activity so that it can call back into methods such as
        // showMorePopup, cancelFollow or showDeleteDialog.
        toolBar.setClickListener(new ToolBarActionListener(this));
        recyclerView.setOnRefreshListener(new PullRefreshListener(this));
        errorLayout.setReloadListener(new ErrorRetryListener(this));
        commentEditLayout.setOnClickListener(new CommentPublicClickListener(this));
        commentCountText.setOnClickListener(new CommentPrivateClickListener(this));
        voteLayout.setOnClickListener(new SubmitClickListener(this));
        sharePictureLayout.setOnClickListener(new ContributeDetailCopyClickListener(this));
        shareVoteLayout.setOnClickListener(new ContributeDetailStateClickListener(this));
        askVoteLayout.setOnClickListener(new ContributeIdClickListener(this));

        /** 初始化广播 */
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // The receiver is only created here and is first registered in onResume.
        materialReceiver = new ContributeMaterialReceiver(this);
        receiverFilter = new IntentFilter("com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver");
        
        // The response comes back through showDetail, which starts the follow-up requests.
        loadContributeDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unregistering before registering keeps a single registration across repeated resumes.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(materialReceiver);
            broadcastManager.registerReceiver(materialReceiver, receiverFilter);
        }
        getPresenter().attachUI(this);
        // Later resumes, for example after returning from another screen, reload the follow
        // status, which may have changed there.
        if (resumed) {
            getPresenter().loadFollowStatus(this, homePin);
        } else {
            resumed = true;
        }
        // Autoplay needs material type 2 and the Wi-Fi autoplay setting. Before any scroll,
        // scrollY and maxScrollY are both 0, so 0 < 0 is false and the video is paused.
        if (isAutoPlayEnabled(materialType)) {
            if (scrollY < maxScrollY) {
                VideoPlayerManager.getInstance().playVideo(getThisActivity());
                VideoPlayUtil.muteAudioFocus(getThisActivity(), true);
            } else {
                VideoPlayerManager.getInstance().pauseVideo(this);
                VideoPlayUtil.muteAudioFocus(getThisActivity(), false);
            }
        }
        // The page view is reported here on each resume because base PV reporting was turned off
        // in onCreate.
        JDMtaUtils.sendPagePv(this, "PicContributeDetailActivity", String.valueOf(activityId), "PicAct_SubmitDetail", "");
    }

    @Override
    public void onBackPressed() {
        // A playing video is paused first so that the page can close, including when
        // onLoadMoreComplete calls this after a delete.
        VideoPlayerManager.getInstance().pauseVideo(this);
        // The page is finished only if the player reports it is not playing after the pause
        // request.
        if (!VideoPlayerManager.getInstance().isPlaying()) {
            Intent intent = new Intent();
            intent.putExtra("showId", showId);
            // The state extras are added only once a detail with floors has loaded. Example: a
            // vote floor with laudCount 15 gives "vote_count" 15L.
            if (null != detailResult && detailResult.floorInfoList != null) {
                intent.putExtra("is_voted", detailResult.hasLaud);
                intent.putExtra("is_delete", isDeleted);
                intent.putExtra("follow_status", followStatus);
                FloorInfo vote = CommunityUtils.findFloorInfo(detailResult.floorInfoList, 2);
                FloorInfo comment = CommunityUtils.findFloorInfo(detailResult.floorInfoList, 3);

                if (vote != null) {
                    intent.putExtra("vote_count", (long) vote.laudCount);
                }
                
                if (comment != null) {
                    intent.putExtra("comment_count", (long) comment.commentCount);
                }
            }
            // The result is always RESULT_OK, so the caller reads the extras to tell what changed.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void showProgress() {
        
    }

    public void hideProgress() {
        
    }
    
    public boolean isRetain() {
        return false;
    }
    
    @Override
    public void showToast(String content) {
        
    }
    
    /**
     * 初始化Detail，Show List，Share Show
     */
    private void loadContributeDetail() {
        // The UI is reattached before each request because this runs from onCreate and again from
        // onActivityResult.
        getPresenter().attachUI(this);
        getPresenter().loadContributeDetail(this, homePin, showId, activityId, serverTime, fromSource);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 多Card流
     * 
     * @param position      index
     * @param showId        Show的Id
     * @param activityId    当前活动
     * @param homePin       显示Pin
     * @param convergeId    聚合Id
     * @param convergedType 聚合类型
     * @param dataType      上报参数
     * @param cardType      上报参数
     */
    @Override
    public final void onStatEvent(int position, String showId, int activityId, String homePin, String convergeId,
                                  int convergedType, int dataType, int cardType) {
        // Each related card opens a new instance of this activity for that post with convergedType
        // 2, and the card position is reported through the adapter.
        adapter.sendMaterialEvent("PicContributeDetailActivity", position);
        PicContributeDetailActivity.start(this, activityId, showId, homePin, convergeId, 2);
        /** mta 处理 */
        JDMtaUtils.sendCommonData(getThisActivity(), "PicAct_SubmitDetail_Material", dataType + "_" + cardType,
                "", "PicContributeDetailActivity", String.valueOf(activityId), "", "", "PicAct_SubmitDetail", "");
        // The log text mirrors the fields just sent to MTA.
        String output = "event_id:" + "PicAct_SubmitDetail_Material" + "\n"
                + "event param: " + dataType + "_" + cardType + "\n"
                + "page: " + "PicContributeDetailActivity" + "\n"
                + "page params: " + activityId + "\n"
                + "page_id: " + "PicAct_SubmitDetail";
        Log.d("mta-PCDetailActivity", output);
    }

    @Override
    public final void showEmpty(boolean visible) {
        // One flag hides or shows the bottom bar, the comment background and the toolbar together,
        // opposite to the error view.
        errorLayout.setErrorShown(visible);
        bottomLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        commentBgView.setVisibility(visible ? View.GONE : View.VISIBLE);//无数据时，两个可以不显示
        toolBar.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取到详情数据，请求相关的商品数据
     */
    @Override
    public final void showDetail(JShowDetail body) {
        // A null body or one with isSuccess false shows the empty view and requests nothing more.
        if (body != null && body.isSuccess) {
            showEmpty(false);
            /** 首次进入时展示引导浮层 */
            if (getBooleanFromPreference("community_pic_detail_init", true)) {
                // The flag is stored before the popup is built, so the guide appears at most once
                // even if showing it fails.
                putBooleanToPreference("community_pic_detail_init", false);
                ImageView guiderView = new ImageView(this);
                guiderView.setImageResource(R.drawable.jshow_product_guider_pop);
                int popupHeight = guiderView.getDrawable().getIntrinsicHeight();
                int popupWidth = guiderView.getDrawable().getIntrinsicWidth();
                guidePopup = new PopupWindow(guiderView, popupWidth, popupHeight);
                guidePopup.setTouchable(true);
                guidePopup.setOutsideTouchable(false);
                if (toolBar != null) {
                    View anchorView = toolBar.getViewByKey(2);
                    // x offset = anchor width minus popup width minus 10dp, which lines the
                    // popup's right edge up 10dp left of the anchor's right edge. Example: popup
                    // 300 px, anchor 90 px, 10dp = 30 px gives -240.
                    guidePopup.showAsDropDown(anchorView, -popupWidth + anchorView.getMeasuredWidth()
                            - DPIUtil.dip2px(10), 0);
                    guidePopup.update();
                    guiderView.setOnClickListener(new CloseDialogClickListener(this));
                }
            }
            JShowDetail.ResultBean sdResultBean = body.result;
            detailResult = sdResultBean;//绑定数据，变成全局变量
            // Floor type 6 only gates the first related-list load. Floor type 1 must exist for the
            // detail to show at all.
            FloorInfo shareFloorData = sdResultBean != null
                    ? CommunityUtils.findFloorInfo(sdResultBean.floorInfoList, 6) : null;
            FloorInfo floorInfo = sdResultBean != null
                    ? CommunityUtils.findFloorInfo(sdResultBean.floorInfoList, 1) : null;
            /**
             * 只有有了数据，才会去展示详情
             */
            if (sdResultBean != null && sdResultBean.floorInfoList != null && sdResultBean.floorInfoList.size() > 0
                    && floorInfo != null) {
                /** 请求分享信息 */
                getPresenter().shareShow(this, homePin, showId, activityId);

                // skuId feeds the adapter, the related list and the product link. materialType
                // decides whether video autoplay is allowed.
                skuId = detailResult.skuId;
                materialType = floorInfo.materialType;
                adapter.setActivityId(activityId, skuId);
                JShowDetail.ResultBean data = detailResult;
                // Every bottom variant is hidden first. Activity mode then shows the ask-vote bar
                // for the author or the share bar for others, and the other mode shows the comment
                // bar.
                bottomLayout.setVisibility(View.GONE);
                commentBgView.setVisibility(View.GONE);
                bottomShareLayout.setVisibility(View.GONE);
                wantSubmitLayout.setVisibility(View.GONE);
                askVoteLayout.setVisibility(View.GONE);
                winnerShareLayout.setVisibility(View.GONE);

                if (isActivityMode()) {
                    if (data.isSelf) {
                        askVoteLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomShareLayout.setVisibility(View.VISIBLE);
                    }
                    
                    // The remaining-time text goes into both activity bars and is hidden on both
                    // when empty.
                    if (TextUtils.isEmpty(data.leftActivityTimeDesc)) {
                        shareVoteCountText.setVisibility(View.GONE);
                        askVoteText.setVisibility(View.GONE);
                    } else {
                        shareVoteCountText.setVisibility(View.VISIBLE);
                        shareVoteCountText.setText(data.leftActivityTimeDesc);
                        askVoteText.setVisibility(View.VISIBLE);
                        askVoteText.setText(data.leftActivityTimeDesc);
                    }
                    
                    // Once voted, the button shows the already-voted text and the countdown in the
                    // share bar is hidden even if the text exists.
                    if (data.hasLaud) {
                        shareVoteText.setText(getResources().getString(R.string.activity_comment_detail_already_vote));
                        shareVoteCountText.setVisibility(View.GONE);
                    } else {
                        shareVoteText.setText(getResources().getString(R.string.activity_comment_detail_vote));
                    }
                } else {/** 设置评论数 */
                    if (detailResult != null) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        commentBgView.setVisibility(View.VISIBLE);
                        // Floor type 2 supplies the laud count and floor type 3 the comment hint
                        // and count. Without a comment floor the count reads "0", and without a
                        // laud floor the vote view is left as it is.
                        FloorInfo laudInfo = CommunityUtils.findFloorInfo(data.floorInfoList, 2);
                        FloorInfo commentInfo =
                                CommunityUtils.findFloorInfo(data.floorInfoList, 3);
                        if (commentInfo != null) {
                            if (!TextUtils.isEmpty(commentInfo.getDefaultCommentText())) {
                                commentHintText.setText("" + commentInfo.getDefaultCommentText());
                            }
                            commentCountText.setText(ListUtil.formatCount(commentInfo.getCommentCount()));
                            commentCount = commentInfo.getCommentCount();/** 记录评论数 */
                        } else {
                            commentCountText.setText("0");
                        }
                        
                        if (laudInfo != null) {
                            // The red icon marks a post the user has already lauded.
                            ThumbsHelper.updateThumbs(this, voteText, detailResult.hasLaud ?
                                    R.drawable.flow_praise_red_comment : R.drawable.flow_praise_comment);
                            voteText.setText(ListUtil.formatCount(laudInfo.getLaudCount()));
                        }
                    }
                }

                // The related list is requested only on the first successful response that has
                // floor 6. Later detail reloads, for example from onActivityResult, leave the list
                // as it is.
                if (shareFloorData != null && firstShow) {
                    /**
                     * 首次展示时加载列表数据
                     */
                    firstShow = false;
                    getPresenter().loadShowList(this, true, fromSource, detailResult.skuId);
                }

                // The adapter gets every new detail, while the toolbar header is set only from the
                // first one.
                adapter.setDetail(detailResult);
                if (firstLoad) {
                    firstLoad = false;
                    /** 根据请求到的数据更新详情头部栏 */
                    toolBar.updateDetail(sdResultBean, isActivityMode());
                }
            } else {
                showEmpty(true);
            }

            // The follow status is requested after every successful body, including one whose
            // floors were empty.
            getPresenter().loadFollowStatus(this, homePin);
        } else {
            showEmpty(true);
        }
    }

    /**
     * 这里是数据，在 showDetail 之后
     * 
     * @param body
     */
    @Override
    public final void showList(JShowList body) {
        // The adapter is bound when either card list is present. Comments are enabled only for the
        // presenter's first page.
        if (body != null && body.result != null && (body.result.cardInfoList != null || body.result.jshowSimpleInfoList != null)) {
            adapter.bindData(body);

            if (getPresenter().isFirstPage()) {
                adapter.enableComments();
            }
        }
    }

    /**
     * 关注或取关成功时弹Toast
     */
    @Override
    public final void showLoading() {
        if (adapter != null) {
            // The adapter's isFollowed() flag picks the text: true gives the cancel-follow
            // message.
            boolean isFollow = adapter.isFollowed();
            adapter.toggleFollowed();
            ToastUtils.shortToast(getResources().getString(isFollow ? R.string.activity_comment_detail_cancel_follow_success :
                    R.string.activity_comment_detail_follow_success));
        }
    }

    /**
     * 关注或取关失败
     */
    @Override
    public final void onRefreshComplete() {
        if (adapter != null) {
            // On failure the flag is not toggled, so a followed author gets the cancel-follow
            // failed message.
            boolean isFollow = adapter.isFollowed();
            ToastUtils.shortToast(getResources().getString(isFollow ? R.string.activity_comment_detail_cancel_follow_failed :
                    R.string.activity_comment_detail_follow_failed));
        }
    }

    @Override
    public final void onLoadMoreComplete() {
        // isDeleted is set before onBackPressed so that the returned intent carries "is_delete"
        // true.
        ToastUtils.shortToast(this, getResources().getString(R.string.activity_comment_detail_delete_success));
        isDeleted = true;
        onBackPressed();/** 将本界面关闭 */
    }
    
    @Override
    public final void showNetworkError() {
        // Reached when deleting the post fails. The page stays open.
        ToastUtils.shortToast(this, getResources().getString(R.string.activity_comment_detail_delete_failed));
    }

    @Override
    public final void showFollowStatus(FollowStatusBean bean) {
        // Nothing changes unless the response succeeded and has a result.
        if (bean != null && bean.isIsSuccess() && bean.getResult() != null) {
            followStatus = bean.getResult().getStatus();
            adapter.setFollowStatus(followStatus);
        }
    }

    @Override
    public final void showVoteStatus(VoteStatusBean bean) {
        // The page is updated only when the server confirms the laud change. Otherwise one of two
        // failure toasts is chosen from the current hasLaud.
        if (bean != null && bean.isIsSuccess() && bean.getResult() != null && bean.getResult().isLaudSuccess()) {
            // The saved time is sent with the next detail request.
            serverTime = bean.getResult().getCurrentTime();/** 记录下来 */
            FloorInfo mainInfo = CommunityUtils.findFloorInfo(detailResult.floorInfoList, 1);

            String uploadStatus;

            // hasLaud still holds the state before this action, so true means the vote was just
            // cancelled. The button returns to the vote text and uploadStatus is "2". A new vote
            // gives "1" and a toast.
            if (detailResult.hasLaud) {
                shareVoteText.setText(getResources().getString(R.string.activity_comment_detail_vote));
                if (!(TextUtils.isEmpty(detailResult.leftActivityTimeDesc))) {
                    shareVoteCountText.setText(detailResult.leftActivityTimeDesc);
                    shareVoteCountText.setVisibility(View.VISIBLE);
                } else {
                    shareVoteCountText.setVisibility(View.GONE);
                }
                uploadStatus = "2";
            } else {
                shareVoteText.setText(getResources().getString(R.string.activity_comment_detail_already_vote));
                shareVoteCountText.setVisibility(View.GONE);
                ToastUtils.shortToast(this, getResources().getString(R.string.activity_comment_detail_already_vote_toast));
                uploadStatus = "1";
            }

            /** mta 处理 */
            JDMtaUtils.sendCommonData(this, "PicAct_SubmitDetail_Like", uploadStatus + "_" + mtaParam + "_" + showId,
                    "", "MainViewActivity", activityId + "", "", "", "PicAct_SubmitDetail", "");
            String output = "event_id:" + "PicAct_SubmitDetail_Like" + "\n"
                    + "event param: " + uploadStatus + "_" + mtaParam + "_" + showId + "\n"
                    + "page: " + "MainViewActivity" + "\n"
                    + "page params: " + activityId + "\n"
                    + "page_id: " + "PicAct_SubmitDetail";
            Log.d("mta-PCDetailActivity", output);
            if (mainInfo != null) {
                // The broadcast carries the new state !hasLaud. detailResult itself is not changed
                // here.
                MaterialBroadcastSender.sendLaudStateBroadcast(this, mainInfo.jshowId, !detailResult.hasLaud);
            }
        } else {
            if (detailResult.hasLaud) {
                ToastUtils.shortToast(this, getResources().getString(R.string.activity_comment_detail_cancel_vote_failed));
            } else {
                ToastUtils.shortToast(this, getResources().getString(R.string.activity_comment_detail_vote_failed));
            }
        }
    }

    /**
     * 点赞状态变化后同步底部点赞数及列表
     */
    final void updateViewsAboutLaud(int jshowId, boolean hasLaud) {
        // The change is applied only to this page's main post and only when the state differs, so
        // a repeated notice does not count twice. Example: a count of 10 becomes 11 on laud and 9
        // on unlaud.
        if (detailResult != null) {
            FloorInfo mainInfo = CommunityUtils.findFloorInfo(detailResult.floorInfoList, 1);
            if (mainInfo != null && mainInfo.getJshowId() == jshowId && hasLaud != detailResult.hasLaud) {
                detailResult.hasLaud = hasLaud;
                FloorInfo laudInfo = CommunityUtils.findFloorInfo(detailResult.floorInfoList, 2);
                if (laudInfo != null) {
                    int laudCount = laudInfo.getLaudCount();
                    if (hasLaud) {
                        laudCount++;
                    } else {
                        laudCount--;
                    }
                    laudInfo.setLaudCount(laudCount);
                    int newLaudCount = laudInfo.getLaudCount();
                    Log.e(TAG, "updateViewsAboutLaudG---isLaud=" + hasLaud + " laudCount=" + newLaudCount);
                    voteText.setText(ListUtil.formatCount(newLaudCount));
                    ThumbsHelper.updateThumbs(this, voteText,
                            detailResult.hasLaud ? R.drawable.flow_praise_red_comment : R.drawable.flow_praise_comment);
                    // The adapter refreshes its laud list from the updated detail.
                    adapter.updateLaudPins(hasLaud, detailResult);
                }
            }
        }
    }

    @Override
    public final void showContent() {
        // Shows the same laud failure messages as showVoteStatus, chosen by the current hasLaud.
        if (detailResult.hasLaud) {
            ToastUtils.shortToast(this, getResources().getString(R.string.activity_comment_detail_cancel_vote_failed));
        } else {
            ToastUtils.shortToast(this, getResources().getString(R.string.activity_comment_detail_vote_failed));
        }
    }

    @Override
    public final void onItemChanged() {
        // The related list is reloaded with false, where the first load in showDetail passes true.
        getPresenter().loadShowList(this, false, fromSource, detailResult.skuId);
    }

    @Override
    public final void onLoadMore() {
        // A laud added in the related list plays the thumbs-up animation after a 300 ms delay.
        post(new InitDetailRunnable(this), 300);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the base onDestroy runs, then the video player is
        // released and the share directory is deleted.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(materialReceiver);
        }
        super.onDestroy();
        VideoPlayerManager.getInstance().release();
        ImageUtils.deleteDirByPath(this, FileUtils.getShareDir().getAbsolutePath());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is suspended on pause and attached again in onResume.
        getPresenter().suspend();
        if (adapter != null) {
            Log.d(TAG, "pauseVideo");
            adapter.pauseAllVideos();/** 离开页面时暂停视频 */
            // An exposure report for the visible related items is sent on every pause, tagged with
            // the current skuId.
            adapter.sendMtaExpo("PicAct_SubmitDetail_UMaterialExpo", "PicAct_SubmitDetail",
                    "PicContributeDetailActivity", skuId);
        }
        VideoPlayerManager.getInstance().pauseVideo(this);
        VideoPlayUtil.muteAudioFocus(getThisActivity(), false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only request code 10010 with RESULT_OK and data counts. serverTime is taken from the
        // result even when IS_REFRESH is false, defaulting to 0.
        if (resultCode == RESULT_OK && requestCode == 10010 && data != null) {
            boolean refresh = data.getBooleanExtra("IS_REFRESH", false);
            serverTime = data.getLongExtra("server_time", 0);
            if (refresh) {
                loadContributeDetail();
            }
        }
    }

    /**
     * 关注按钮点击
     */
    public final void onFollowClick() {
        if (adapter != null) {
            // When isFollowed() is true, unfollowing needs confirmation in a dialog. Otherwise
            // following (type 1) starts directly.
            if (adapter.isFollowed()) {
                // The right button handles the confirmed unfollow. The left button only closes the
                // dialog.
                JDDialog unFollow = JDDialogFactory.getInstance().
                        createJdDialogWithStyle2(this, "您是否要取消关注", "我再想想", "冷酷取消");
                unFollow.setOnRightButtonClickListener(new DismissDialogActionListener(this, unFollow));
                unFollow.show();
            } else {
                executeFollowAction(1);
            }
        }
    }

    /**
     * 取消关注
     */
    final void cancelFollow() {
        // Type 2 unfollows and type 1 follows. Both go through the login check in
        // executeFollowAction.
        executeFollowAction(2);
    }

    /**
     * 登录用户动作
     * 
     * @param type 关注动作类型
     */
    private void executeFollowAction(int type) {
        // The runnable runs the presenter's follow action of the given type once a user is logged
        // in.
        LoginUserHelper.getInstance().executeLoginRunnable(this, new PresenterIndexRunnable(this, type));
    }

    /**
     * 登录后执行动作
     */
    final void executeLoginAction() {
        // The laud action is wrapped the same way, so a logged-out user signs in before it runs.
        LoginUserHelper.getInstance().executeLoginRunnable(this, new LaudRunnable(this));
    }

    /**
     * 取消投票确认框
     */
    final void showCancelVoteDialog() {
        String ensure = getResources().getString(R.string.contribute_detail_dialog_ensure);
        String cancel = getResources().getString(R.string.contribute_detail_dialog_cancel);
        String message = getResources().getString(R.string.contribute_detail_dialog_cancel_vote_msg);
        // The cancel text goes on the left and the confirm text on the right, and only the right
        // button gets a confirm listener.
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, message, cancel, ensure);
        dialog.setOnRightButtonClickListener(new ConfirmDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 删除确认框
     */
    final void showDeleteDialog() {
        String ensure = getResources().getString(R.string.contribute_detail_dialog_delete_ensure);
        String cancel = getResources().getString(R.string.contribute_detail_dialog_cancel);
        String message = getResources().getString(R.string.contribute_detail_dialog_delete_msg);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, message, cancel, ensure);
        // Confirming runs the delete, and its result arrives as onLoadMoreComplete or
        // showNetworkError.
        dialog.setOnRightButtonClickListener(new DeleteConfirmClickListener(this, dialog));
        dialog.setOnLeftButtonClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 更多操作弹窗：分享、删除
     */
    final void showMorePopup() {
        // Items are listed in order as share then delete, and the click listener is given that
        // popup.
        List<JShowPopWindowBean> list = new ArrayList<>();
        list.add(new JShowPopWindowBean("res:///" + R.drawable.contribute_detail_forward_white_normal,
                getString(R.string.contribute_detail_pop_share), false, 0));
        list.add(new JShowPopWindowBean("res:///" + R.drawable.contribute_detail_pop_delete,
                getString(R.string.contribute_detail_pop_delete), false, 0));
        ShowPopWindow popWindow = new ShowPopWindow(this, list);
        // 120dp rounded to pixels. Example: density 3.0 gives 360.5, truncated to 360.
        popWindow.setWidth((int) (getResources().getDisplayMetrics().density * 120.0F + 0.5F));
        popWindow.setArrowUpImgMarginRight(20);
        // The popup is anchored to toolbar view key 4, while the first-run guide uses key 2.
        popWindow.showOrClose(toolBar.getViewByKey(4), 50, 10);
        popWindow.setListViewItemClickListener(new DialogItemClickListener(this, popWindow));
    }

    /**
     * 点赞动画
     */
    public final void playThumbsUpAnimation() {
        // Both scales run 0.3, 1, 1, 1, 0 over one second, so the layout stays visible but at zero
        // size afterwards. The icon turns to -60 degrees in half a second.
        thumbsUpLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(thumbsUpLayout, "scaleX", 0.3f, 1f, 1.0f, 1.0f, 0.0f).setDuration(1000).start();
        ObjectAnimator.ofFloat(thumbsUpLayout, "scaleY", 0.3f, 1f, 1.0f, 1.0f, 0.0f).setDuration(1000).start();
        ObjectAnimator.ofFloat(thumbsTwoIcon, "rotation", 0f, -10f, -60f).setDuration(500).start();
    }

    @Override
    public final void showShareDetail(JShowShareDetail body) {
        // The share actions read this stored body. Until it arrives, shareAsImage does nothing.
        shareDetail = body;/** 记录分享内容 */
    }

    /**
     * 生成长图分享
     */
    final void shareLongImage() {
        ToastUtils.shortToast(this, "长图生成中");
        shareAsImage(shareDetail);
        // The event param is the toolbar's current alpha style, where the activity-mode variant
        // below sends "3".
        JDMtaUtils.sendCommonData(this, "PicAct_SubmitDetail_Rshare", toolBar.getAlphaStyle(), "",
                "PicContributeDetailActivity", "" + activityId, "", "", "PicAct_SubmitDetail", "");
        Log.d("mta-PCDetailActivity",
                "event_id:PicAct_SubmitDetail_Rshare\nevent param: " + toolBar.getAlphaStyle()
                + "\npage: PicContributeDetailActivity\npage params: " + activityId + "\npage_id: PicAct_SubmitDetail");
    }

    /**
     * 活动模式下生成长图分享
     */
    final void shareActivityLongImage(String pageParam) {
        ToastUtils.shortToast(this, "长图生成中");
        shareAsImage(shareDetail);
        JDMtaUtils.sendCommonData(this, "PicAct_SubmitDetail_Rshare", "3", "", "PicContributeDetailActivity",
                "" + activityId, "", "", "PicAct_SubmitDetail", "");
        Log.d("mta-PCDetailActivity",
                "event_id:PicAct_SubmitDetail_Rshare\nevent param: 3\npage: PicContributeDetailActivity\npage params: "
                + activityId + "\npage_id: PicAct_SubmitDetail");
        String statusParam;
        // Example: activityStatus 0, isSelf true, isClassics false and showId "42" give
        // "1_1_0_42". Status 1 gives "0_", and any other status is written as its number.
        if (detailResult.activityStatus == 0) {
            statusParam = "1_";
        } else if (detailResult.activityStatus == 1) {
            statusParam = "0_";
        } else {
            statusParam = detailResult.activityStatus + "_";
        }
        String selfParam;
        if (detailResult.isSelf) {
            selfParam = statusParam + "1_";
        } else {
            selfParam = statusParam + "0_";
        }
        String eventParam = (detailResult.isClassics ? selfParam + "1" : selfParam + "0") + "_" + showId;
        new MtaReporter.Builder(this).setEventId("PicAct_SubmitDetail_Ushare").setEventParams(new String[]{eventParam})
                .setPageId("PicAct_SubmitDetail").setPage("PicContributeDetailActivity")
                .setPageParams(new String[]{pageParam}).build().sendClick();
    }

    /**
     * 将详情转换为图片
     */
    private void shareAsImage(JShowShareDetail shareBean) {
        // The share picture comes from the first material of floor type 1: the image URL for type
        // 1, the video cover for type 2, otherwise "".
        FloorInfo floorShareData = CommunityUtils.findFloorInfo(detailResult.floorInfoList, 1);
        if (shareBean != null && shareBean.isIsSuccess() && floorShareData != null) {
            /** 视频采用 video cover 作为分享图片 */
            int type = floorShareData.getMaterialType();
            MaterialInfo info = floorShareData.getMaterialInfo().get(0);
            String url = (type == 1) ? info.imgUrl : ((type == 2) ?
                    info.videoCover : "");
            CommunityShareActivity.startForDetail(this, shareBean, url, type);
        }
    }

    /**
     * 打开个人主页
     */
    public final void openPersonalHome() {
        // The pin is taken from the first type-1 floor that has user info. When none is found,
        // null is passed on to the runnable.
        String pin = null;
        if (detailResult != null) {
            for (FloorInfo floor : detailResult.floorInfoList) {
                if (floor.getFloorType() == 1) {
                    UserInfo data = floor.getUserInfo();
                    if (data != null) {
                        pin = data.pin;
                        break;
                    }
                }
            }
        }
        // The runnable runs once a user is logged in.
        LoginUserHelper.getInstance().executeLoginRunnable(this, new PersonalHomeRunnable(this, pin));
    }

    /**
     * 打开商品详情
     */
    public final void openProductDetail() {
        if (skuId != null) {
            Bundle bundle = new Bundle();
            // skuId must be a decimal number, because Long.valueOf is applied to it as is.
            bundle.putLong("id", Long.valueOf(skuId));
            DeeplinkProductDetailHelper.startProductDetail(getThisActivity(), bundle);

            new MtaReporter.Builder(this)
                    .setEventId("PicAct_SubmitDetail_Rsku")
                    .setPageId("PicAct_SubmitDetail")
                    .setPage("PicContributeDetailActivity")
                    .setPageParams(new String[]{String.valueOf(activityId)})
                    .build()
                    .sendClick();
        }
    }

    public final int getActivityId() {
        return activityId;
    }

    public final boolean isActivityMode() {
        // False until a detail loads. Afterwards, activity mode means activityJumpTarget is 0.
        return detailResult != null && detailResult.activityJumpTarget == 0;
    }
    
    private static boolean isAutoPlayEnabled(int materialType) {
        // Only material type 2 with the Wi-Fi autoplay setting on allows autoplay.
        return materialType == 2 && JDSettingUtils.isWifiVideoAutoPlay();
    }

    private final class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {/** 滑动处理 */
            super.onScrollStateChanged(recyclerView, newState);
            // Visible ranges are computed only once the list is idle, and the adapter gets both
            // partly and completely visible positions.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null && adapter != null) {
                firstVisiblePos = ListUtil.getFirstCompletelyVisiblePosition(layoutManager);
                lastVisiblePos = ListUtil.getLastCompletelyVisiblePosition(layoutManager);
                adapter.updateVisibleRange(
                        ListUtil.getFirstVisiblePosition(layoutManager),
                        ListUtil.getLastVisiblePosition(layoutManager),
                        firstVisiblePos, lastVisiblePos, 3);
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The summed offset is clamped at 0 so that overscroll never gives a negative alpha.
            scrollY += dy;
            if (scrollY < 0) {
                scrollY = 0;
            }
            if (isActivityMode()) {
                // The fade works only while the header row at position 0 is laid out. When it has
                // scrolled out of view, the toolbar keeps its last state.
                RecyclerView.ViewHolder holder = PicContributeDetailActivity.this.recyclerView.getRefreshableView()
                        .findViewHolderForAdapterPosition(0);
                if (holder instanceof ContributeDetailViewHolder) {
                    int toolBarHeight = toolBar.getRootView().getMeasuredHeight();
                    // Example: pager 900 px and toolbar 300 px give maxScrollY 600. A header no
                    // taller than the toolbar gives 0 or less and an opaque toolbar at once.
                    maxScrollY = ((ContributeDetailViewHolder) holder).getViewPagerHeight() - toolBarHeight;
                    if (maxScrollY <= 0) {
                        toolBar.setBackgroundAlpha(0xff);
                        toolBar.setUserInfoAlpha(true);
                        if (isAutoPlayEnabled(materialType)) {
                            VideoPlayerManager.getInstance().pauseVideo(PicContributeDetailActivity.this);
                            VideoPlayUtil.muteAudioFocus(getThisActivity(), false);
                        }
                    } else if (scrollY < maxScrollY) {
                        toolBar.setUserInfoAlpha(false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT/** 4.4 */) {
                            // Example: scrollY 150 of 600 gives ratio 0.25 and alpha 63.
                            float ratio = (float) scrollY / maxScrollY;
                            toolBar.setBackgroundAlpha((int) (ratio * 0xff));
                        } else {
                            toolBar.setBackgroundAlpha(0);
                        }
                        if (isAutoPlayEnabled(materialType)) {
                            VideoPlayerManager.getInstance().playVideo(getThisActivity());
                            VideoPlayUtil.muteAudioFocus(getThisActivity(), true);
                        }
                    } else {
                        toolBar.setBackgroundAlpha(0xff);
                        toolBar.setUserInfoAlpha(true);
                        if (isAutoPlayEnabled(materialType)) {
                            VideoPlayerManager.getInstance().pauseVideo(PicContributeDetailActivity.this);
                            VideoPlayUtil.muteAudioFocus(getThisActivity(), false);
                        }
                    }
                }
            } else {
                RecyclerView.ViewHolder detailHolder = PicContributeDetailActivity.this.recyclerView.getRefreshableView()
                        .findViewHolderForAdapterPosition(0);
                if (detailHolder instanceof ContributeDetailViewHolder) {
                    // maxScrollY is computed as in activity mode. bannerHeight is read here but
                    // not used in the calculation.
                    int headerHeight = toolBar.getRootView().getMeasuredHeight();
                    int bannerHeight = detailHolder.itemView.getMeasuredHeight();
                    maxScrollY = ((ContributeDetailViewHolder) detailHolder).getViewPagerHeight() - headerHeight;

                    if (maxScrollY <= 0) {
                        toolBar.setBackgroundAlpha(0xff);
                        toolBar.setUserInfoAlpha(true);
                        if (isAutoPlayEnabled(materialType)) {
                            VideoPlayerManager.getInstance().pauseVideo(PicContributeDetailActivity.this);
                            VideoPlayUtil.muteAudioFocus(getThisActivity(), false);
                        }
                    } else if (scrollY < maxScrollY) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT/** 4.4 */) {
                            float ratio = (float) scrollY / maxScrollY;
                            // The dark status bar turns on above 0.6 and off below 0.4, and the
                            // gap between them stops the bar from flickering near one value.
                            // Example: ratio 0.5 keeps the current style.
                            if (ratio > 0.6F && !brightnessAdjusted) {
                                brightnessAdjusted = true;
                                if (!DeviceUtils.needsCustomStatusBar()) {
                                    savedBrightness = StatusBarUtil.enableDarkStatusBarByRom(PicContributeDetailActivity.this);
                                }
                                toolBar.setToolsActivated(true);
                            } else if (ratio < 0.4 && brightnessAdjusted) {
                                brightnessAdjusted = false;
                                if (!DeviceUtils.needsCustomStatusBar()) {
                                    StatusBarUtil.resetDarkStatusBar(PicContributeDetailActivity.this, savedBrightness);
                                }
                                toolBar.setToolsActivated(false);
                            }
                            toolBar.setBackgroundAlpha((int) (ratio * 0xff));
                        } else {/** 4.4前不做渐变 */
                            // Before KitKat the toolbar stays transparent and any dark status bar
                            // set earlier is reset.
                            toolBar.setBackgroundAlpha(0);
                            if (brightnessAdjusted) {
                                brightnessAdjusted = false;
                                if (!DeviceUtils.needsCustomStatusBar()) {
                                    StatusBarUtil.resetDarkStatusBar(PicContributeDetailActivity.this, savedBrightness);
                                }
                            }
                        }
                        if (isAutoPlayEnabled(materialType)) {
                            VideoPlayerManager.getInstance().playVideo(getThisActivity());
                            VideoPlayUtil.muteAudioFocus(getThisActivity(), true);
                        }
                        // User info stays hidden while the header is still partly visible.
                        toolBar.setUserInfoAlpha(false);
                    } else {
                        toolBar.setBackgroundAlpha(0xff);/** 全部展示 */
                        toolBar.setUserInfoAlpha(true);
                        if (isAutoPlayEnabled(materialType)) {
                            VideoPlayerManager.getInstance().pauseVideo(PicContributeDetailActivity.this);
                            VideoPlayUtil.muteAudioFocus(getThisActivity(), false);
                        }
                        if (!brightnessAdjusted) {
                            brightnessAdjusted = true;
                            if (!DeviceUtils.needsCustomStatusBar()) {
                                // Keeps the previous status bar value so that a later reset can
                                // restore it.
                                savedBrightness = StatusBarUtil.enableDarkStatusBarByRom(PicContributeDetailActivity.this);
                            }
                        }
                    }
                }
            }
        }
        
    }
    
}
