/*
 * Shows one contribution, identified by showId, on an activity detail screen. onCreate reads the
 * launching Intent, rejects unknown "from" values, binds the views and a two-column staggered
 * list, then calls loadData, which asks the presenter for the detail and wires every click
 * listener. The presenter answers through the ContributeDetailView callbacks (onDetailLoaded,
 * onListLoaded, onFollowInfo, onVoteResult, onShareDetail and others); these fill contributeInfo
 * and the adapter and switch the bottom bars, title and vote views. contributeInfo, followStatus,
 * serverTime and isDeleted are shared state that later callbacks read, and onBackPressed hands
 * them back to the caller as a result Intent.
 */
package com.jd.lib.community.show.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.R;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.mta.MtaEventBuilder;
import com.jd.lib.community.base.util.BitmapFileUtil;
import com.jd.lib.community.base.util.ErrorLayoutContainer;
import com.jd.lib.community.base.util.LayoutUtils;
import com.jd.lib.community.base.util.LogUtil;
import com.jd.lib.community.base.util.PullToRefreshRecyclerView;
import com.jd.lib.community.base.util.RequestUtil;
import com.jd.lib.community.base.util.WrapperStaggeredGridLayoutManager;
import com.jd.lib.community.base.util.cache.CacheDirectory;
import com.jd.lib.community.pic.view.activity.PicContributeDetailActivity;
import com.jd.lib.community.show.adapter.BaseFeedAdapter;
import com.jd.lib.community.show.adapter.ContributeDetailAdapter;
import com.jd.lib.community.show.adapter.SubmitFloorAdapter;
import com.jd.lib.community.show.bean.ContributeDetailInfo;
import com.jd.lib.community.show.bean.FollowStatusBean;
import com.jd.lib.community.show.bean.JShowFollowInfo;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.bean.JShowShareDetail;
import com.jd.lib.community.show.bean.VoteStatusBean;
import com.jd.lib.community.show.contract.ContributeDetailView;
import com.jd.lib.community.show.navigator.ContributeDetailNavigator;
import com.jd.lib.community.show.presenter.ContributeDetailPresenter;
import com.jd.lib.community.show.view.widget.ImmerseToolBar;
import com.jd.lib.community.show.view.widget.LoadingView;
import com.jd.lib.community.show.view.widget.player.VideoPlayerManager;
import com.jd.lib.community.util.JDRouterContributeDetailUtils;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.ToastUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 晒单详情页
 */
public class ContributeDetailActivity extends MvpBaseActivity<ContributeDetailPresenter, ContributeDetailNavigator>
        implements  SubmitFloorAdapter.OnSubmitListener,
        BaseFeedAdapter.LoadMoreCallback, BaseFeedAdapter.DetailCallback, ContributeDetailView {

    /**
     * Log tag for the Log.d and Log.e calls in this activity, including the scroll-distance
     * logging in ContributeScrollListener.
     */
    static final String                          TAG      = ContributeDetailActivity.class.getSimpleName();

    private final int layoutType = 1;

    /** 返回标题行用户头像 */
    private SimpleDraweeView userIcon;

    /** 返回标题行用户名 */
    private TextView userName;

    /**
     * Shows the activity's time-left text next to the vote button. It is hidden when that text is
     * empty or when the user has already voted (see onDetailLoaded and onVoteResult).
     */
    private TextView voteListCount;

    /** 赞扬按钮 */
    private TextView voteText;

    /** 返回按钮 */
    private ImageView titleBackIcon;

    /** 标题图片View */
    private ImageView titleBackground;

    /** 沉浸式状态栏控件 */
    private ImmerseToolBar immerseToolBar;

    /** 赞扬图片 */
    private ImageView voteAnimView;

    /** 底部layout */
    private LinearLayout shareVoteLayout;

    /**
     * Clicks go to SharePictureClickListener, which loadData attaches.
     */
    private LinearLayout sharePictureLayout;

    /** 底部分享赞扬整个layout */
    private LinearLayout bottomShareLayout;

    /** 标题用户信息layout */
    private LinearLayout titleUserInfoLayout;

    /**
     * Its drawable depends on whether the post is the user's own, and is chosen in onDetailLoaded.
     */
    private ImageView moreIcon;
    /**
     * Visible only when the detail's getIsPdGuide() equals 1.
     */
    private ImageView skuIcon;

    /**
     * Shown and scaled by playThumbsUpAnimation, which also rotates thumbsTwoIcon.
     */
    private RelativeLayout thumbsUpLayout;
    private ImageView thumbsOneIcon;
    private ImageView thumbsTwoIcon;

    /**
     * Alternative bottom bars. onDetailLoaded first hides all of them, then shows askVoteLayout
     * for the owner of the post and bottomShareLayout for anyone else. winnerShareLayout and
     * wantSubmitLayout stay hidden on that path.
     */
    private LinearLayout askVoteLayout;
    private TextView askVoteHintText;
    private TextView askVoteButton;
    private LinearLayout winnerShareLayout;
    private TextView winnerShareText;
    private LinearLayout wantSubmitLayout;
    private TextView wantSubmitText;

    /**
     * Shown or hidden only through setLoadingState. Its retry listener is attached in loadData.
     */
    private ErrorLayoutContainer errorLayout;

    /**
     * Pull-to-refresh wrapper whose inner RecyclerView, returned by getRefreshableView, holds the
     * detail floors and the feed. onCreate sets its pull mode to DISABLED.
     */
    PullToRefreshRecyclerView refreshRecycler;
    private ContributeDetailAdapter adapter;
    private RelativeLayout detailLayout;

    /**
     * Makes loadFeeds(..., true, ...) run at most once. onDetailLoaded runs again after every
     * successful vote, and this flag stops that repeat from restarting the feed.
     */
    private boolean firstLoad                = true;

    // 当前滑动位置
    private int scrollOffset                 = 0;

    /**
     * Two-column vertical staggered grid. ContributeScrollListener reads the visible item ranges
     * from it to decide which video plays.
     */
    private StaggeredGridLayoutManager layoutManager;

    /**
     * showId, homePin and from come from the Intent extras. showId is also parsed as an int in
     * onVoteResult to update the list's like state.
     */
    String              showId               = null;
    String              homePin              = null;
    String              from;
    int pendingStep = 0;
    /**
     * Parsed from the string extra "activityId" and left at 0 when the extra is missing or not a
     * number. It goes into every presenter request and into most analytics page parameters.
     */
    int activityId = 0;
    /**
     * Set only by onDeleteSuccess. onBackPressed returns it as "is_delete" so the caller can drop
     * the item.
     */
    private boolean isDeleted = false;
    /**
     * Stays -1 until a follow response arrives. onFollowInfo and onFollowStatus update it, and it
     * is returned as "follow_status".
     */
    private int followStatus = -1;
    /**
     * Starts at 0. It is replaced by the vote response's current time or by the "server_time"
     * result extra, then passed to every requestDetail call.
     */
    long serverTime = 0;
    // 是否从后台回到Activity
    private boolean resumed = false;
    /**
     * The result of the last successful detail response, and null before one arrives.
     * onShareDetail, shareLongImage and the vote callbacks read it directly, so they expect a
     * detail to have loaded first.
     */
    ContributeDetailInfo.ResultBean contributeInfo;

    private View rootView;
    /**
     * Derived in onFollowInfo from the status code. Codes 0 and 4 give false, codes 1 and 3 give
     * true, and any other code keeps the previous value.
     */
    public boolean followed;
    /**
     * Set through setFollowListener. It is notified on every follow-info response and on
     * notifyFollowChanged.
     */
    private FollowStatusListener followListener;
    LoadingView progressView;
    /**
     * Both are refreshed only when scrolling becomes idle, then passed to adapter.playVisibleVideo
     * together with the fully visible range.
     */
    private int firstVisiblePos;
    private int lastVisiblePos;

    /**
     * Int extra that defaults to 2. It chooses the fallback "from" value and is forwarded to
     * requestShowList.
     */
    private int convergedType;

    /**
     * Stays -1 until a detail with at least one floor loads, and then holds floor 0's material
     * type. A value of 2 makes onScrolled notify VideoPlayerManager as the header scrolls in or
     * out.
     */
    private int materialType = -1;

    protected int createLayout() {
        return R.layout.contribute_detail_activity;
    }

    protected BaseNavigator createNavigator() {
        return new ContributeDetailNavigator();
    }

    /**
     * Every getPresenter() result in this class is cast to ContributeDetailPresenter, so this
     * factory must keep returning that type.
     */
    protected BasePresenter createPresenter() {
        return new ContributeDetailPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These flags are set before super.onCreate so they are already in place while the base
        // onCreate runs. The base page view is switched off because onResume sends its own page
        // view through JDMtaUtils.
        statusBarTransparentEnable = true;
        setUseBasePV(false);
        super.onCreate(savedInstanceState);
        ((ContributeDetailPresenter) getPresenter()).attachUI(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Intent intent = getIntent();
        // With a null Intent every extra stays at its default and the "from" check is skipped, so
        // setup continues with a null showId and a null from.
        if (null != intent) {
            showId = intent.getStringExtra("showId");
            homePin = intent.getStringExtra("homePin");
            from = intent.getStringExtra("from");
            String activityIdStr = intent.getStringExtra("activityId");
            if (!TextUtils.isEmpty(activityIdStr)) {
                try {
                    // "123" parses to 123. A value such as "abc" throws NumberFormatException,
                    // which is caught, and activityId stays 0.
                    activityId = Integer.valueOf(activityIdStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            convergedType = intent.getIntExtra("convergedType", 2);

            // Fallback mapping when no "from" extra was passed. For example, convergedType 3 gives
            // "activitylabel". Any value outside 1 to 5 gives "", which then fails the check below
            // and finishes the activity.
            if (TextUtils.isEmpty(from)) {
                from = convergedType == 1 ? "activityhome" :
                       convergedType == 2 ? "activitydetail" :
                               convergedType == 3 ? "activitylabel" :
                                       convergedType == 4 ? "activitysmfinish" :
                                               convergedType == 5 ? "activitysku" : "";
            }
            // onCreate returns right after finish(), so for a rejected "from" no views are bound
            // and loadData does not run.
            if (TextUtils.isEmpty(from) || !JDRouterContributeDetailUtils.isRightFrom(from)) {
                finish();
                return;
            }
        }

        rootView = findViewById(android.R.id.content);
        detailLayout = (RelativeLayout) findViewById(R.id.contribute_detail_layout);
        shareVoteLayout = (LinearLayout) findViewById(R.id.share_vote_layout);
        sharePictureLayout = (LinearLayout) findViewById(R.id.share_picture_layout);


        refreshRecycler = (PullToRefreshRecyclerView) findViewById(R.id.contribute_detail_recycler);
        // Two spans, vertical orientation. The same manager instance is kept in layoutManager for
        // the scroll listener's visibility lookups.
        layoutManager = new WrapperStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new ContributeDetailAdapter(this, ContributeDetailActivity.class.getSimpleName(), from);
        adapter.setBaseActivity((BaseActivity) this);
        LogUtil.d("ContributeDetailActivity-activityID===" + activityId);
        refreshRecycler.getRefreshableView().setLayoutManager(layoutManager);
        // GAP_HANDLING_NONE stops the manager from moving items between columns to fill gaps after
        // scrolling, so the items keep their columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        refreshRecycler.getRefreshableView().setClipToPadding(true);
        refreshRecycler.getRefreshableView().setPadding(0, 0, 0, 0);
        // Tells the RecyclerView that adapter changes do not alter its own size, which lets it
        // skip a full relayout when items change.
        refreshRecycler.getRefreshableView().setHasFixedSize(true);
        // DISABLED turns off the pull gestures, so the wrapper acts as a plain scrolling list.
        refreshRecycler.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshRecycler.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshRecycler.getRefreshableView().setAdapter(adapter);
        ((BaseFeedAdapter) adapter).detailCallback = this;
        adapter.setLoadMoreCallback((BaseFeedAdapter.LoadMoreCallback) this);
        adapter.setSubmitListener((SubmitFloorAdapter.OnSubmitListener)this);
        // Drives both the title fade and the video play and pause behaviour from the list's scroll
        // events.
        refreshRecycler.getRefreshableView().addOnScrollListener(new ContributeScrollListener());

        bottomShareLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_share_layout);
        titleUserInfoLayout = (LinearLayout) findViewById(R.id.activity_contribute_title_user_info);

        voteListCount = (TextView) findViewById(R.id.share_vote_count_time);
        voteText = (TextView) findViewById(R.id.contribute_detail_vote_text);
        titleBackIcon = (ImageView) findViewById(R.id.activity_contribute_title_back);

        immerseToolBar = (ImmerseToolBar) findViewById(R.id.contribute_detail_immerse_tool_bar);
        // Immersive mode is enabled only on API 19 (KitKat) and later.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            immerseToolBar.setImmersive(true);
        } else {
        	immerseToolBar.setImmersive(false);
        }

        titleBackground = (ImageView) findViewById(R.id.image_select_fragment_tool_bar_background);
        // The title background starts hidden and appears only once onScrolled passes minDistance.
        titleBackground.setVisibility(View.GONE);
        userIcon = (SimpleDraweeView) findViewById(R.id.activity_contribute_title_user_icon);
        userName = (TextView) findViewById(R.id.activity_contribute_title_user_name);
        voteAnimView = (ImageView) findViewById(R.id.contribute_detail_activity_vote_anim);
        // INVISIBLE rather than GONE, so the view keeps its layout space.
        voteAnimView.setVisibility(View.INVISIBLE);
        moreIcon = (ImageView) findViewById(R.id.activity_contribute_title_more);
        skuIcon = (ImageView) findViewById(R.id.activity_contribute_title_sku);
        errorLayout = (ErrorLayoutContainer) findViewById(R.id.contribute_detail_error_layout);
        // The error layout starts hidden; setLoadingState changes this once the detail result
        // arrives.
        errorLayout.showError(false);

        askVoteLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_ask_vote_linear);
        askVoteHintText = (TextView) findViewById(R.id.contribute_detail_ask_vote_text);
        askVoteButton = (TextView) findViewById(R.id.contribute_detail_ask_vote);
        winnerShareLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_winner_share_linear);
        winnerShareText = (TextView) findViewById(R.id.contribute_detail_winner_share);
        wantSubmitLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_want_submit_linear);
        wantSubmitText = (TextView) findViewById(R.id.contribute_detail_i_want_submit);

        thumbsUpLayout = (RelativeLayout) findViewById(R.id.thumbs_up_layout);
        thumbsOneIcon = (ImageView) findViewById(R.id.thumbs_one_icon);
        thumbsTwoIcon = (ImageView) findViewById(R.id.thumbs_two_icon);

        // Must run after all views above are bound, because loadData attaches listeners to them
        // directly.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ContributeDetailPresenter) getPresenter()).attachUI(this);
        // On the first resume this only sets the flag, because onDetailLoaded already requests
        // follow info then. Every later resume refetches it, so the follow state is refreshed
        // whenever the screen comes back.
        if (resumed) {
            ((ContributeDetailPresenter) getPresenter()).requestFollowInfo(this, homePin);
        }
        else {
            resumed = true;
        }
        // A page view is sent on every resume, with activityId as its page parameter.
        JDMtaUtils.sendPagePv(this, ContributeDetailActivity.class.getSimpleName(), String.valueOf(activityId), "PicAct_SubmitDetail",  "");
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public boolean isRetain() {
        return false;
    }

    // 登录后查询投稿状态
    void checkUserShowAfterLogin(String clickFrom) {
        // Runs UserShowLoginRunnable through LoginUserHelper and passes clickFrom along to it.
        LoginUserHelper.getInstance().executeLoginRunnable(this, new UserShowLoginRunnable(this, clickFrom));
    }

    // 根据投稿状态码处理：提示、绑定手机号、跳转网页或去投稿
    void handleUserShowStatus(String clickFrom, String code, String msg, String url) {
        // A null code does nothing, not even the analytics event. Codes "1" and "2" toast msg.
        // Code "3" opens a dialog only when msg is non-empty, and its right button gets
        // BindPhoneClickListener with url. Code "4" opens "webactivity" with url. Code "0" opens
        // the picture contribution screen for activityId.
        if (code != null) {
            switch (code) {
                case "1":
                    Log.d(TAG, "clickUserShow->\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5:" + msg);
                    ToastUtils.shortToast(getBaseContext(), msg);
                    break;
                case "2":
                    Log.d(TAG, "clickUserShow->\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5:" + msg);
                    ToastUtils.shortToast(getBaseContext(), msg);
                    break;
                case "3":
                    Log.d(TAG, "clickUserShow->\u60a8\u6682\u672a\u7ed1\u5b9a\u624b\u673a\u53f7errMsg:" + msg);
                    if (!TextUtils.isEmpty(msg)) {
                        JDDialog dialog = JDDialogFactory.getInstance()
                                .createJdDialogWithStyle2(this, msg, "\u53d6\u6d88", "\u786e\u8ba4");
                        dialog.setOnRightButtonClickListener(new BindPhoneClickListener(this, dialog, url));
                        dialog.show();
                    }
                    break;
                case "4":
                    Log.d(TAG, "clickUserShow->\u6ca1\u6709\u53ef\u4ee5\u6295\u7a3f\u7684\u5546\u54c1:" + msg);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    DeepLinkCommonHelper.startActivityDirect(getBaseContext(), "webactivity", bundle);
                    break;
                case "0":
                    Log.d(TAG, "clickUserShow->\u6709\u53ef\u4ee5\u6295\u7a3f\u7684\u5546\u54c1:" + msg);
                    getNavigator();
                    ContributeDetailNavigator.toPicContribute(this, activityId, "");
                    break;
                default:
                    break;
            }
            // Sent for every non-null code, unknown codes included, with clickFrom and the raw
            // code as event parameters.
            new MtaEventBuilder(this).eventId("PicAct_Main_Submit").pageId("PicAct_Main")
                    .pageName("MainViewActivity").eventParams(clickFrom, code)
                    .pageParams(new String[] { String.valueOf(activityId) }).build().send();
        }
    }

    // 生成长图分享
    void shareLongImage(String shareChannel) {
        // Toasts first, then requests the share detail. The response arrives later in
        // onShareDetail, which opens the share screen.
        Toast.makeText(this, "\u957f\u56fe\u751f\u6210\u4e2d", Toast.LENGTH_SHORT).show();
        ((ContributeDetailPresenter) getPresenter()).requestShareDetail(this, homePin, showId, activityId);
        String statusParam;
        // Builds the parameter "status_self_classic_showId". Status 0 becomes "1_", status 1
        // becomes "0_", and any other value is used as is. For example, status 2 on the user's
        // own, non-classic post with showId "88" gives "2_1_0_88".
        if (contributeInfo.activityStatus == 0) {
            statusParam = "1_";
        } else if (contributeInfo.activityStatus == 1) {
            statusParam = "0_";
        } else {
            statusParam = contributeInfo.activityStatus + "_";
        }
        String selfParam;
        if (contributeInfo.isIsSelf()) {
            selfParam = statusParam + "1_";
        } else {
            selfParam = statusParam + "0_";
        }
        String eventParam = (contributeInfo.isClassics ? selfParam + "1_" : selfParam + "0_") + showId;
        new MtaEventBuilder(this).eventId("PicAct_SubmitDetail_Ushare").eventParams(new String[] { eventParam })
                .pageId("PicAct_SubmitDetail").pageName("ContributeDetailActivity")
                .pageParams(new String[] { shareChannel }).build().send();
    }

    void requestUserShowStatus(String clickFrom) {
        // Request body {"activityId": n}. The response goes to UserShowStatusListener along with
        // clickFrom.
        JSONObject object = new JSONObject();
        try {
            object.put("activityId", activityId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestUtil.request(this, "jshowGetUserShowStatus", object, false, new UserShowStatusListener(this, clickFrom));
    }

    /**
     * Makes the same share-detail request as shareLongImage but logs the PicAct_SubmitDetail_Share
     * event, with showId as its parameter.
     */
    void shareDetail() {
        Toast.makeText(this, "\u957f\u56fe\u751f\u6210\u4e2d", Toast.LENGTH_SHORT).show();
        ((ContributeDetailPresenter) getPresenter()).requestShareDetail(this, homePin, showId, activityId);
        new MtaEventBuilder(this).eventId("PicAct_SubmitDetail_Share").pageId("PicAct_SubmitDetail")
                .pageName("ContributeDetailActivity").eventParams(new String[] { showId })
                .pageParams(new String[] { String.valueOf(activityId) }).build().send();
    }

    /**
     * Delete confirmation dialog. The right button gets DeleteConfirmClickListener and the left
     * button gets DeleteCancelClickListener, and each listener receives the dialog.
     */
    void showDeleteDialog() {
        String ensureText = getResources().getString(R.string.contribute_detail_dialog_delete_ensure);
        String cancelText = getResources().getString(R.string.contribute_detail_dialog_cancel);
        String message = getResources().getString(R.string.contribute_detail_dialog_delete_msg);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, message, cancelText, ensureText);
        dialog.setOnRightButtonClickListener(new DeleteConfirmClickListener(this, dialog));
        dialog.setOnLeftButtonClickListener(new DeleteCancelClickListener(this, dialog));
        dialog.show();
    }

    void runLoginAction() {
        LoginUserHelper.getInstance().executeLoginRunnable(this, new LoginActionRunnable(this));
    }

    /**
     * Cancel-vote confirmation dialog. Only the right button has a listener attached here.
     */
    void showCancelVoteDialog() {
        String ensureText = getResources().getString(R.string.contribute_detail_dialog_ensure);
        String cancelText = getResources().getString(R.string.contribute_detail_dialog_cancel);
        String message = getResources().getString(R.string.contribute_detail_dialog_cancel_vote_msg);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, message, cancelText, ensureText);
        dialog.setOnRightButtonClickListener(new CancelVoteConfirmClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Called from onCreate and again from onActivityResult when a refresh is asked for. Each call
     * re-attaches the presenter, requests the detail with the current serverTime, and creates
     * fresh listeners that replace the earlier ones on the same views.
     */
    private void loadData(){
        adapter.setActivityId(activityId);
        ((ContributeDetailPresenter) getPresenter()).attachUI(this);
        ((ContributeDetailPresenter) getPresenter()).requestDetail(this, homePin, showId, activityId, serverTime, from);
        refreshRecycler.setOnRefreshListener(new DetailRefreshListener(this));
        titleBackIcon.setOnClickListener(new TitleBackClickListener(this));
        shareVoteLayout.setOnClickListener(new ShareVoteClickListener(this));
        skuIcon.setOnClickListener(new SkuClickListener(this));
        moreIcon.setOnClickListener(new MoreClickListener(this));
        voteText.setOnClickListener(new VoteClickListener(this));
        sharePictureLayout.setOnClickListener(new SharePictureClickListener(this));
        errorLayout.setRetryListener(new ErrorRetryClickListener(this));
        wantSubmitLayout.setOnClickListener(new WantSubmitLayoutClickListener(this));
        wantSubmitText.setOnClickListener(new WantSubmitTextClickListener(this));
        askVoteLayout.setOnClickListener(new AskVoteLayoutClickListener(this));
        askVoteHintText.setOnClickListener(new AskVoteHintClickListener(this));
        askVoteButton.setOnClickListener(new AskVoteClickListener(this));
        winnerShareLayout.setOnClickListener(new WinnerShareLayoutClickListener(this));
        winnerShareText.setOnClickListener(new WinnerShareTextClickListener(this));
        userIcon.setOnClickListener(new UserIconClickListener(this));
        userName.setOnClickListener(new UserNameClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showToast(String message) {

    }

    /**
     * 打开图片晒单页
     * @param position
     * @param skuId
     * @param stepType
     * @param pkId
     * @param pkName
     */
    @Override
    public final void openPicContribute(int position, String skuId, int stepType, String pkId, String pkName, int submitActivityId) {
        // Reports the clicked position through the adapter before the picture contribution screen
        // is started.
        adapter.reportItemClick("ContributeDetailActivity", position);
        PicContributeDetailActivity.start(this, stepType, skuId, pkId, pkName, submitActivityId);
    }

    @Override
    public final void setLoadingState(boolean isError) {
        // In the error state the bottom bar is hidden and the error layout shown; otherwise the
        // bottom bar is shown and the error layout hidden.
        if (isError) {
            bottomShareLayout.setVisibility(View.GONE);
        } else {
            bottomShareLayout.setVisibility(View.VISIBLE);
        }
        errorLayout.showError(isError);
    }

    @Override
    public final void onDetailLoaded(ContributeDetailInfo contributeDetailInfo) {
        // A null or unsuccessful response puts the screen into the error state and skips the
        // follow-info request. Any successful response requests follow info, even one whose result
        // is null.
        if (null != contributeDetailInfo && contributeDetailInfo.isIsSuccess()) {
            setLoadingState(false);
            contributeInfo = contributeDetailInfo.getResult();
            if (contributeInfo != null) {
                bottomShareLayout.setVisibility(View.VISIBLE);
                // Reads floor 0 when the floor list has one. The video scroll handling
                // depends on this value.
                if (contributeInfo.floorInfoList != null && !contributeInfo.floorInfoList.isEmpty()) {
                    materialType = contributeInfo.floorInfoList.get(0).materialType;
                }
                adapter.setSkuInfo(activityId, contributeInfo.skuId);
                ((ContributeDetailPresenter) getPresenter()).requestShowList(activityId, contributeInfo.skuId, convergedType, showId);
                // The feed is loaded only when the detail contains a floor of type 6, and only on
                // the first such response.
                if (ContributeDetailInfo.getFloorInfo(contributeInfo.floorInfoList, 6) != null && firstLoad) {
                    firstLoad = false;
                    ((ContributeDetailPresenter) getPresenter()).loadFeeds(ContributeDetailActivity.this, true, from);
                }

                boolean isSelf = contributeInfo.isSelf;
                int activityStatus = contributeInfo.activityStatus;
                // All four bottom bars are hidden first, so exactly one of askVoteLayout or
                // bottomShareLayout ends up visible. The owner's button text depends on whether
                // activityStatus is 1.
                bottomShareLayout.setVisibility(View.GONE);
                wantSubmitLayout.setVisibility(View.GONE);
                askVoteLayout.setVisibility(View.GONE);
                winnerShareLayout.setVisibility(View.GONE);
                if (activityStatus == 1) {
                    if (isSelf) {
                        askVoteLayout.setVisibility(View.VISIBLE);
                        askVoteButton.setText(getResources().getString(R.string.activity_comment_detail_i_want_share));
                    } else {
                        bottomShareLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (isSelf) {
                        askVoteLayout.setVisibility(View.VISIBLE);
                        askVoteButton.setText(getResources().getString(R.string.activity_comment_detail_ask_vote));
                    } else {
                        bottomShareLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The same time-left text fills both the vote-count label and the ask-vote hint,
                // and both are hidden when it is empty.
                if (TextUtils.isEmpty(contributeInfo.getLeftActivityTimeDesc())) {
                    voteListCount.setVisibility(View.GONE);
                    askVoteHintText.setVisibility(View.GONE);
                } else {
                    voteListCount.setVisibility(View.VISIBLE);
                    voteListCount.setText(contributeInfo.getLeftActivityTimeDesc());
                    askVoteHintText.setVisibility(View.VISIBLE);
                    askVoteHintText.setText(contributeInfo.getLeftActivityTimeDesc());
                }
                // Once voted, voteListCount is hidden even when time-left text exists, overriding
                // the step above.
                if (contributeInfo.isHasLaud()) {
                    voteText.setText(getResources().getString(R.string.activity_comment_detail_already_vote));
                    voteListCount.setVisibility(View.GONE);
                } else {
                    voteText.setText(getResources().getString(R.string.activity_comment_detail_vote));
                }

                moreIcon.setVisibility(View.VISIBLE);

                if (null != contributeInfo && contributeInfo.getIsPdGuide() == 1) {
                    skuIcon.setVisibility(View.VISIBLE);
                } else {
                    skuIcon.setVisibility(View.GONE);
                }

                if (contributeInfo.isIsSelf()) {
                    moreIcon.setImageResource(R.drawable.contribute_detail_trans_title_more);
                } else {
                    moreIcon.setImageResource(R.drawable.contribute_detail_forward_white_normal);
                }

                // With floors present, the adapter gets the detail and the title shows floor 0's
                // user, using the pin when the nickname is empty. With no floors the screen
                // switches to the error state after the bottom bars have already been set.
                if (contributeInfo.getFloorInfoList() != null && contributeInfo.getFloorInfoList().size() > 0) {
                    adapter.setDetail(contributeInfo, from);

                    ContributeDetailInfo.ResultBean.FloorInfoListBean.UserInfoBean userInfoBean = contributeInfo.getFloorInfoList().get(0).getUserInfo();
                    if (userInfoBean != null) {
                        userIcon.setVisibility(View.VISIBLE);
                        userName.setVisibility(View.VISIBLE);
                        userIcon.setImageURI(userInfoBean.getYunBigImageUrl());
                        userName.setText(TextUtils.isEmpty(userInfoBean.getNickName()) ? userInfoBean.getPin() : userInfoBean.getNickName());
                    } else {
                        userIcon.setVisibility(View.GONE);
                        userName.setVisibility(View.GONE);
                    }


                } else {
                    setLoadingState(true);
                }


            } else {
                setLoadingState(true);
            }
            ((ContributeDetailPresenter) getPresenter()).requestFollowInfo(ContributeDetailActivity.this, homePin);
        } else {
            setLoadingState(true);
        }
    }

    @Override
    public final void onListLoaded(JShowList jShowList) {
        // A null list or null result is ignored; otherwise the list is passed to the adapter's
        // addShowList.
        if (null != jShowList && null != jShowList.result) {
            adapter.addShowList(jShowList);
        }
    }

    @Override
    public final void onFollowInfo(JShowFollowInfo jShowFollowInfo) {
        // The listener below is notified even when the response failed, in which case it gets that
        // response together with the unchanged followed value.
        if (jShowFollowInfo != null && jShowFollowInfo.isIsSuccess() && jShowFollowInfo.getResult() != null) {
            if (jShowFollowInfo.getResult() != null) {
                followStatus = jShowFollowInfo.getResult().getStauts();
                switch (jShowFollowInfo.getResult().getStauts()) {
                    case 0:
                    case 4:
                        followed = false;
                        break;
                    case 1:
                    case 3:
                        followed = true;
                        break;
                    default:
                        break;
                }
            }
        }
        if (followListener != null) {
            followListener.onFollowStatusChanged(jShowFollowInfo, followed);
        }
    }

    @Override
    public final void notifyFollowChanged() {
        // Lets the registered listener reload its follow view; this does nothing when no listener
        // is set.
        if (followListener != null) {
            followListener.onFollowRefresh();
        }
    }


    @Override
    public final void onDeleteSuccess() {
        // isDeleted is set before onBackPressed so the result Intent carries is_delete as true.
        ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_delete_success));
        isDeleted = true;
        onBackPressed();
    }

    @Override
    public final void onDeleteFailed() {
        ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_delete_failed));
    }

    @Override
    public final void onFollowStatus(FollowStatusBean followStatusBean) {
        // Stores the new status and pushes it into the adapter so list items can redraw their
        // follow state.
        if (null != followStatusBean && followStatusBean.isIsSuccess() && followStatusBean.getResult() != null) {
            followStatus = followStatusBean.getResult().getStatus();
            adapter.updateFollowStatus(followStatus);
        }
    }

    /**
     * 赞扬回调接口,
     * @param bean
     */
    @Override
    public final void onVoteResult(VoteStatusBean bean) {
        // A successful toggle flips hasLaud and adjusts floor 1's like count. For example, a count
        // of 5 with hasLaud true becomes 4 with the vote text reset, and a count of 5 with hasLaud
        // false becomes 6 with a toast. With fewer than two floors the count starts at 0, so
        // cancelling gives -1, which is clamped to 0.
        int laudCount = 0;
        if (null != bean && bean.isIsSuccess() && bean.getResult() != null) {
            if (bean.getResult().isLaudSuccess()) {
                // The server's current time is kept and passed to the requestDetail call below.
                serverTime = bean.getResult().getCurrentTime();
                // 赞扬数
                if (null != contributeInfo.getFloorInfoList() && contributeInfo.getFloorInfoList().size() > 1) {
                    laudCount = contributeInfo.getFloorInfoList().get(1).getLaudCount();
                }
                //赞数减1 点赞状态置为false
                if (contributeInfo.isHasLaud()) {
                    contributeInfo.setHasLaud(false);
                    laudCount--;

                    if (laudCount < 0) {
                        laudCount = 0;
                    }
                    voteText.setText(getResources().getString(R.string.activity_comment_detail_vote));
                    //如果活动时间有效
                    if (!TextUtils.isEmpty(contributeInfo.getLeftActivityTimeDesc())) {
                        voteListCount.setText(contributeInfo.getLeftActivityTimeDesc());
                        voteListCount.setVisibility(View.VISIBLE);
                    }
                    //隐藏时间
                    else {
                        voteListCount.setVisibility(View.GONE);
                    }
                } else {//赞数加1 点赞状态置为true
                    contributeInfo.setHasLaud(true);
                    laudCount++;

                    if (laudCount < 0) {
                        laudCount = 0;
                    }
                    voteText.setText(getResources().getString(R.string.activity_comment_detail_already_vote));
                    voteListCount.setVisibility(View.GONE);
                    ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_already_vote_toast));
                }
                // The adjusted count is written back into floor 1 so onBackPressed returns it as
                // vote_count.
                if (null != contributeInfo.getFloorInfoList() && contributeInfo.getFloorInfoList().size() > 1) {
                    contributeInfo.getFloorInfoList().get(1).setLaudCount(laudCount);
                }
                try {
                    // If showId is not numeric, the list's like state is not updated, but the
                    // detail below is still refreshed.
                    int shareId = Integer.parseInt(showId);
                    // 更新列表点赞信息
                    adapter.updateLaudStatus(shareId, contributeInfo.isHasLaud());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                ((ContributeDetailPresenter) getPresenter()).requestDetail(ContributeDetailActivity.this, homePin, showId, activityId, serverTime, from);

            } else {
                // On failure the toast depends on the current hasLaud: a cancel-failed message
                // when it is set, a vote-failed message otherwise.
                if (contributeInfo.isHasLaud()) {
                    ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_cancel_vote_failed));
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_vote_failed));
                }
            }
        } else {
            if (contributeInfo.isHasLaud()) {
                ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_cancel_vote_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_vote_failed));
            }
        }
    }

    @Override
    public final void onVoteFailed() {
        // Picks the toast the same way as the failure branches of onVoteResult.
        if (contributeInfo.isHasLaud()) {
            ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_cancel_vote_failed));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_vote_failed));
        }
    }

    /**
     * Load-more callback from the adapter; it fetches the next feed page by passing false, where
     * the first load in onDetailLoaded passes true.
     */
    @Override
    public final void onRefreshRequested() {
        ((ContributeDetailPresenter) getPresenter()).loadFeeds(ContributeDetailActivity.this, false, from);
    }


    @Override
    public final void playThumbsUpAnimation() {


        thumbsUpLayout.setVisibility(View.VISIBLE);

        // Scale runs through the keyframes 0.3, 1, 1, 1, 0 over 1000 ms, so about 250 ms per
        // segment: grow, hold, then shrink to nothing. The layout stays VISIBLE but ends at scale
        // 0. Rotation goes 0, -10, -60 degrees over 500 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(thumbsUpLayout, "scaleX", 0.3f, 1f, 1f, 1f, 0f);
        scaleX.setDuration(1000);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(thumbsUpLayout, "scaleY", 0.3f, 1f, 1f, 1f, 0f);
        scaleY.setDuration(1000);
        scaleY.start();
        ObjectAnimator rotate = ObjectAnimator.ofFloat(thumbsTwoIcon, "rotation", 0f, -10f, -60f);
        rotate.setDuration(500);
        rotate.start();

    }

    // 登录后执行对应点击
    public final void runAfterLogin(final int type) {
        // Runs LoginClickRunnable through LoginUserHelper and passes the click type along to it.
        LoginUserHelper.getInstance().executeLoginRunnable(this, new LoginClickRunnable(this, type));
    }

    public final void setFollowListener(final FollowStatusListener followStatusListener) {
        this.followListener = followStatusListener;
    }

    /**
     * onFollowStatusChanged receives every follow-info response with the derived followed flag.
     * onFollowRefresh is called from notifyFollowChanged.
     */
    public interface FollowStatusListener {
        void onFollowStatusChanged(JShowFollowInfo jShowFollowInfo, boolean followed);
        void onFollowRefresh();
    }

    @Override
    public final void onShareDetail(final JShowShareDetail jShowShareDetail) {
        // The share cover comes from floor 0's first material: the image URL for type 1, the video
        // cover for type 2, and an empty string for any other type. This local materialType hides
        // the field of the same name.
        if (jShowShareDetail != null && jShowShareDetail.isIsSuccess()) {
            String shareImgUrl = "";
            int materialType = contributeInfo.floorInfoList.get(0).materialType;
            if (materialType == 1) {
                shareImgUrl = contributeInfo.floorInfoList.get(0).materialInfo.get(0).getImgUrl();
            } else if (materialType == 2) {
                shareImgUrl = contributeInfo.floorInfoList.get(0).materialInfo.get(0).getVideoCover();
            }
            CommunityShareActivity.start(ContributeDetailActivity.this, jShowShareDetail, shareImgUrl, materialType);
        }
    }

    /**
     * Handles the list's scroll events: when scrolling stops it asks the adapter to play the
     * visible video, and while scrolling it fades the title bar.
     */
    private final class ContributeScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrollStateChanged(RecyclerView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
            switch (scrollState) {
                // Only the idle state is handled, so video selection happens once per fling or
                // drag rather than on every frame.
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (layoutManager != null && adapter != null) {
                        firstVisiblePos = LayoutUtils.findFirstVisibleItem(layoutManager);
                        lastVisiblePos = LayoutUtils.findLastVisibleItem(layoutManager);
                        adapter.playVisibleVideo(LayoutUtils.findFirstCompletelyVisibleItem(layoutManager), LayoutUtils.findLastCompletelyVisibleItem(layoutManager), firstVisiblePos, lastVisiblePos, 3);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onScrolled(RecyclerView view, int dx, int dy) {
            // 处理滑动渐变
            scrollOffset = scrollOffset + dy;

            // Worked example at density 2.0: minDistance is 400 px, maxDistance is 600 px and
            // distance is 200. An offset of 500 gives an alpha of (100 / 200) × 255 = 127.
            int minDistance = LayoutUtils.dip2px(ContributeDetailActivity.this, 200);
            int maxDistance = LayoutUtils.dip2px(ContributeDetailActivity.this, 300);
            int distance = maxDistance - minDistance;

            Log.e(TAG, "minDistance=" + minDistance);
            Log.e(TAG, "maxDistance=" + maxDistance);
            Log.e(TAG, "distance=" + scrollOffset);
            // scrollOffset is a running sum of dy since creation and loadData does not reset it.
            // Below minDistance the title is hidden and a video header is reported as back in
            // view.
            if (scrollOffset < minDistance) {
                titleUserInfoLayout.setVisibility(View.GONE);
                titleBackground.setVisibility(View.GONE);

                if (materialType == 2) {
                    VideoPlayerManager.getInstance().onVideoScrolledIn(getThisActivity());
                }

            } else if (scrollOffset >= minDistance && scrollOffset <= maxDistance) {
                titleUserInfoLayout.setVisibility(View.VISIBLE);
                // Before KitKat there is no alpha fade; the background simply becomes visible
                // anywhere in the band.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                	Drawable titleDrawable =titleBackground.getDrawable();
                	 if ( titleDrawable != null) {
                		 titleBackground.setVisibility(View.VISIBLE);
                		 titleDrawable.setAlpha((int) ((float) (scrollOffset - minDistance) / distance * 255));
                	 }
                	
                }else{
                	titleBackground.setVisibility(View.VISIBLE);
                }
            } else {
                // Past maxDistance the title is fully opaque and a video header is reported as
                // scrolled out.
                titleUserInfoLayout.setVisibility(View.VISIBLE);
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                   	Drawable titleDrawable =titleBackground.getDrawable();
                   	 if ( titleDrawable != null) {
                   		titleDrawable.setAlpha(255);
                   	}
                }
                titleBackground.setVisibility(View.VISIBLE);
                if (materialType == 2) {
                    VideoPlayerManager.getInstance().onVideoScrolledOut(ContributeDetailActivity.this);
                }
            }
        }
    }

    /**
     * EventBus subscriber method, found by its onEvent name. It is registered from the first
     * onStop until onDestroy. Only CommunityEvent objects of type "to_contribute_detail_activity"
     * with a non-null message are handled, and each of the three known messages sends one
     * analytics event.
     */
    public void onEvent(BaseEvent event) {
        LogUtil.d("onEvent---------------");
        if (event instanceof CommunityEvent) {
            if ("to_contribute_detail_activity".equals(event.getType())) {
                String message = event.getMessage();
                if (message == null) {
                    return;
                }
                switch (message) {
                    case "event_all_screen_open":// 全屏按钮
                        new MtaEventBuilder(this)
                                .eventId("PicAct_SubmitDetail_AllScreen")
                                .pageId("PicAct_SubmitDetail")
                                .pageName(ContributeDetailActivity.class.getSimpleName())
                                .eventParams(new String[] { showId })
                                .pageParams(new String[] { String.valueOf(activityId) })
                                .build().send();
                        break;
                    case "event_user_icon_click":// 头像
                        new MtaEventBuilder(this)
                                .eventId("PicAct_SubmitUser_Personal")
                                .pageId("PicAct_SubmitUser")
                                .pageName(ContributeDetailActivity.class.getSimpleName())
                                .pageParams(new String[] { String.valueOf(activityId) })
                                .build().send();
                        break;
                    case "event_comment_user_icon_click":// 跟帖-头像
                        new MtaEventBuilder(this)
                                .eventId("PicAct_SubmitComment_Personal")
                                .pageId("PicAct_SubmitComment")
                                .pageName("CommentDetailActivity")
                                .pageParams(new String[] { String.valueOf(String.valueOf(activityId)) })
                                .build().send();
                        break;
                    default:
                        break;
                }
            }
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        // Releases the video player, unregisters from EventBus, releases the adapter's resources,
        // and deletes the files in CacheDirectory.
        super.onDestroy();
        VideoPlayerManager.getInstance().release();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
        }
        BitmapFileUtil.deleteFiles(this, CacheDirectory.getDirectory().getAbsolutePath());
    }

    @Override
    protected void onPause() {
        // Suspends the presenter and pauses any playing video whenever the screen leaves the
        // foreground.
        super.onPause();
        ((ContributeDetailPresenter) getPresenter()).suspend();
        if (adapter != null) {
            Log.d(TAG, "pauseVideo");
            adapter.pauseVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs on every trip to the background. The isRegistered check avoids registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 10010 with RESULT_OK (-1) and non-null data. serverTime is
        // overwritten even when IS_REFRESH is false, and becomes 0 when the extra is missing.
        if (resultCode == -1 &&  requestCode == 10010 && data != null) {
            boolean isRefresh = data.getBooleanExtra("IS_REFRESH", false);
            long currentTime = data.getLongExtra("server_time", 0L);
            serverTime = currentTime;
            if (isRefresh) {
                loadData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, nothing else happens. Otherwise the result
        // always carries showId. The vote state, floor 1's like count as a long, is_delete,
        // follow_status and floor 2's comment count are added only when a detail has loaded and
        // the needed floors exist.
        if (!VideoPlayerManager.getInstance().handleBackPressed()) {
            Intent intent = new Intent();
            intent.putExtra("showId", showId);
            if (null != contributeInfo) {
                intent.putExtra("is_voted", contributeInfo.isHasLaud());
                if (contributeInfo.getFloorInfoList() != null && contributeInfo.getFloorInfoList().size() > 1) {
                    intent.putExtra("vote_count", (long) contributeInfo.getFloorInfoList().get(1).getLaudCount());
                }
                intent.putExtra("is_delete", isDeleted);
                Log.e(ContributeDetailActivity.class.getSimpleName(), "isDelete" + isDeleted);
                intent.putExtra("follow_status", followStatus);
                if (contributeInfo.getFloorInfoList() != null && contributeInfo.getFloorInfoList().size() > 2) {
                    intent.putExtra("comment_count", contributeInfo.getFloorInfoList().get(2).getCommentCount());
                }
            }
            setResult(RESULT_OK, intent);

            finish();
        }
    }


}
