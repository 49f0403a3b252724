/*
 * Shows the detail page of one submitted show. onCreate reads showId, homePin, the source tag and
 * the activity id from the launching Intent, closes the page for an unaccepted source, and builds
 * a two-column list, a title bar that fades on scroll, and bottom bars. bindListeners then asks
 * the presenter for the detail. The presenter answers through view callbacks such as
 * onDetailLoaded, onFollowInfoLoaded, onVoteResult and onShareDetail, which keep the result in
 * detailResult and update the bars and the adapter. serverTime is shared by voting, child-page
 * results and every detail reload, and vote, delete and follow outcomes go back to the caller as
 * result extras in onBackPressed.
 */
package com.jd.lib.community.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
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
import com.jd.lib.community.adapter.ContributeDetailAdapter;
import com.jd.lib.community.adapter.ContributeShareAdapter;
import com.jd.lib.community.adapter.JShowAdapterBase;
import com.jd.lib.community.bean.ContributeDetailInfo;
import com.jd.lib.community.bean.FollowStatusBean;
import com.jd.lib.community.bean.JShowFollowInfo;
import com.jd.lib.community.bean.JShowList;
import com.jd.lib.community.bean.JShowShareDetail;
import com.jd.lib.community.bean.VoteStatusBean;
import com.jd.lib.community.common.CateEvent;
import com.jd.lib.community.common.mta.MtaEventBuilder;
import com.jd.lib.community.navigator.ContributeDetailNavigator;
import com.jd.lib.community.presenter.ContributeDetailPresenter;
import com.jd.lib.community.ui.LoadingView;
import com.jd.lib.community.util.CommunityLog;
import com.jd.lib.community.util.ErrorLayoutContainer;
import com.jd.lib.community.util.FileCleaner;
import com.jd.lib.community.util.GridLayoutUtil;
import com.jd.lib.community.util.HttpRequestUtil;
import com.jd.lib.community.util.JDRouterContributeDetailUtils;
import com.jd.lib.community.util.JShowShareUtil;
import com.jd.lib.community.util.PullToRefreshRecyclerView;
import com.jd.lib.community.util.cache.CacheDirectory;
import com.jd.lib.community.view.widget.DetailWidget;
import com.jd.lib.community.view.widget.player.VideoPlayerManager;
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
 * 稿件详情页
 */
public class ContributeDetailActivity extends MvpBaseActivity<ContributeDetailPresenter, ContributeDetailNavigator>
    implements ContributeShareAdapter.ContributeDetailView, JShowAdapterBase.ActionListener, LoadingView {

    private final int defaultType = 1;

    private View rootView;//根布局

    static final String logTag = ContributeDetailActivity.class.getSimpleName();

    /**
     * Cleared the first time a detail containing a floor of type 6 triggers loadShowList with
     * true, so later detail reloads after voting or returning from a child page do not request
     * that list again.
     */
    private boolean needGuide = true;

    //标题
    private RelativeLayout whiteTitleLayout;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private ImageView writeBackButton;
    private RelativeLayout detailLayout;
    private RelativeLayout thumbsUpLayout;

    // 头像,用户名
    private LinearLayout titleUserLayout;
    private SimpleDraweeView userIconView;
    private TextView userNameText;

    private LinearLayout shareVoteLayout;
    private LinearLayout sharePictureLayout;

    PullToRefreshRecyclerView refreshRecycler;

    //滚动监听
    private int firstVisiblePos;
    private int lastVisiblePos;

    private StaggeredGridLayoutManager layoutManager;
    private ContributeDetailAdapter adapter;

    //点赞
    private TextView voteText;

    private TextView voteTimeText;

    private ImageView voteAnimView;

    //错误，加载
    private ErrorLayoutContainer errorLayout;
    //更多，SKU
    private ImageView moreButton;
    private ImageView skuButton;

    //底布局
    private LinearLayout bottomShareLayout;
    private LinearLayout askVoteLayout;
    private TextView askVoteText;
    private TextView askVoteHintText;
    private LinearLayout winnerShareLayout;
    private TextView winnerShareText;
    private LinearLayout iWantSubmitLayout;
    private TextView iWantSubmitText;

    private ImageView thumbsOneIcon;//动画专用图标
    private ImageView thumbsTwoIcon;//动画专用图标

    /**
     * Set in onFollowInfoLoaded from the follow status code: 0 and 4 clear it, 1 and 3 set it, and
     * any other code keeps the previous value.
     */
    public boolean followed;

    /**
     * Holds a single listener; setFollowListener replaces it, and the follow callbacks skip
     * notifying while it is null.
     */
    private FollowListener followListener;

    int viewState = 0;
    DetailWidget detailWidget;
    /**
     * Latest detail result from a successful response; null until the first one arrives, and read
     * by voting, sharing and onBackPressed.
     */
    ContributeDetailInfo.ResultBean detailResult;
    /**
     * Kept as the string from the Intent; onVoteResult parses it to int only for the adapter
     * update and skips that update if parsing fails.
     */
    String showId;
    String homePin;
    String fromSource;//跳转来源
    /**
     * Stays 0 when the activityId extra is missing or is not a number.
     */
    int activityId = 0; //活动Id
    /**
     * Defaults to 2 when the extra is absent; used to derive fromSource when no from extra was
     * given, and passed on to the presenter with the show parameters.
     */
    private int convergedType;//跳转来源类别

    private boolean deleted = false;//文章是否被自己删除

    /**
     * Overwritten by both onFollowInfoLoaded and onFollowStatus, and returned to the caller as
     * follow_status when the page closes.
     */
    private int followStatus = -1;//关注的状态，-1表示未知

    /**
     * Starts at 0 and is replaced by the time from a successful vote or by server_time from a
     * child page; every loadDetail call passes the value it holds at that moment.
     */
    long serverTime = 0; //服务器时间戳

    /**
     * Stays -1 until a detail arrives, then comes from the first floor; value 2 makes the title
     * scroll logic pause or resume the shared video player.
     */
    private int materialType = -1;

    /**
     * Running total of every dy from onScrolled, used as the distance scrolled from the top;
     * nothing resets it when the list content is reloaded.
     */
    private int scrollOffset = 0;

    /**
     * 回调接口
     */
    public interface FollowListener {

        /**
         * Receives the raw follow bean, which can be null or unsuccessful, together with the
         * followed flag as it stands after parsing.
         */
        void onFollowChanged(JShowFollowInfo isFollowedBean, boolean followed);

        /**
         * Called when the presenter reports a follow refresh; it carries no data.
         */
        void onFollowRefresh();
    }

    /**
     * These three methods supply the concrete navigator, the presenter and the layout resource for
     * this page.
     */
    protected BaseNavigator createNavigator() {
        return new ContributeDetailNavigator();
    }

    protected BasePresenter createPresenter() {
        return new ContributeDetailPresenter();
    }

    protected int createLayout() {
        return R.layout.contribute_detail_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both settings are made before super.onCreate runs.
        statusBarTransparentEnable = true;
        setUseBasePV(false);//关闭框架统计
        super.onCreate(savedInstanceState);
        // The presenter is attached here, again in onResume and again in bindListeners, so the
        // latest attach always points at this activity.
        getPresenter().attachUI(this);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        Intent intent = getIntent();
        if (intent != null) {
            showId = intent.getStringExtra("showId");
            homePin = intent.getStringExtra("homePin");
            fromSource = intent.getStringExtra("from");
            // activityId arrives as a string extra; a non-numeric value prints the stack trace and
            // leaves activityId at 0.
            String tmpActivityId = intent.getStringExtra("activityId");
            if (!TextUtils.isEmpty(tmpActivityId)) {
                try {
                    activityId = Integer.valueOf(tmpActivityId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Example: an Intent with no from extra and convergedType 3 gets fromSource
            // activitylabel; a type outside 1 to 5 gets an empty string, which the check below
            // rejects.
            convergedType = intent.getIntExtra("convergedType", 2);
            if (TextUtils.isEmpty(fromSource)) {
                switch (convergedType) {
                    case 1:
                        fromSource = "activityhome";
                        break;
                    case 2:
                        fromSource = "activitydetail";
                        break;
                    case 3:
                        fromSource = "activitylabel";
                        break;
                    case 4:
                        fromSource = "activitysmfinish";
                        break;
                    case 5:
                        fromSource = "activitysku";
                        break;
                    default:
                        fromSource = "";
                        break;
                }
            }
            // finish() only schedules the close, so onCreate returns right after it. The view setup
            // and bindListeners() below, which starts the detail request, are skipped.
            if (TextUtils.isEmpty(fromSource) || !JDRouterContributeDetailUtils.isRightFrom(fromSource)) {
                // 防止跳转，校验from是否正确，正确的才放行
                finish();
                return;
            }
        }

        rootView = findViewById(android.R.id.content);

        detailLayout = findViewById(R.id.contribute_detail_layout);

        shareVoteLayout = findViewById(R.id.share_vote_layout);
        sharePictureLayout = findViewById(R.id.share_picture_layout);

        refreshRecycler = findViewById(R.id.contribute_detail_recycler);

        // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from moving items
        // between spans to close gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The adapter gets the page name and the resolved fromSource, and setActivity gives it
        // this activity as a BaseActivity.
        adapter = new ContributeDetailAdapter(this, "ContributeDetailActivity", fromSource);
        adapter.setActivity((BaseActivity) this);

        CommunityLog.debug("ContributeDetailActivity-activityID===" + activityId);
        refreshRecycler.getRefreshableView().setLayoutManager(layoutManager);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        //item左右不加间距
        refreshRecycler.getRefreshableView().setClipToPadding(true);
        refreshRecycler.getRefreshableView().setPadding(0, 0, 0, 0);
        refreshRecycler.getRefreshableView().setHasFixedSize(true);
        // Pull gestures are switched off for this list, so the refresh listener set in
        // bindListeners is not triggered by pulling.
        refreshRecycler.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshRecycler.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshRecycler.getRefreshableView().setAdapter(adapter);
        ((JShowAdapterBase) adapter).actionListener = this;
        adapter.setShareListener((ContributeShareAdapter.ContributeDetailView) this);
        // This scroll listener drives both the title fade and the adapter's idle callback.
        refreshRecycler.getRefreshableView().addOnScrollListener(new ScrollListener());

        bottomShareLayout = findViewById(R.id.contribute_detail_bottom_share_layout);

        titleUserLayout = findViewById(R.id.activity_contribute_title_user_linear);

        voteTimeText = findViewById(R.id.share_vote_count_time);

        voteText = findViewById(R.id.contribute_detail_vote_text);

        whiteTitleLayout = findViewById(R.id.contribute_detail_title_white);
        backButton = findViewById(R.id.activity_contribute_title_back);
        writeBackButton = findViewById(R.id.activity_contribute_title_write_back);
        titleLayout = findViewById(R.id.contribute_detail_title);
        userIconView = findViewById(R.id.activity_contribute_title_user_icon);
        userNameText = findViewById(R.id.activity_contribute_title_user_name);
        voteAnimView = findViewById(R.id.contribute_detail_activity_vote_anim);
        voteAnimView.setVisibility(View.INVISIBLE);
        moreButton = findViewById(R.id.activity_contribute_title_more);
        skuButton = findViewById(R.id.activity_contribute_title_sku);
        errorLayout = findViewById(R.id.contribute_detail_error_layout);
        // The error layout starts hidden; showLoadingState is what toggles it afterwards.
        errorLayout.showError(false);

        //底部按钮
        askVoteLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_ask_vote_linear);
        askVoteHintText = findViewById(R.id.contribute_detail_ask_vote_text);
        askVoteText = findViewById(R.id.contribute_detail_ask_vote);

        winnerShareLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_winner_share_linear);
        winnerShareText = findViewById(R.id.contribute_detail_winner_share);

        iWantSubmitLayout = (LinearLayout) findViewById(R.id.contribute_detail_bottom_want_submit_linear);
        iWantSubmitText = findViewById(R.id.contribute_detail_i_want_submit);

        thumbsUpLayout = (RelativeLayout) findViewById(R.id.thumbs_up_layout);
        thumbsOneIcon = (ImageView) findViewById(R.id.thumbs_one_icon);
        thumbsTwoIcon = (ImageView) findViewById(R.id.thumbs_two_icon);

        // bindListeners also sends the first loadDetail request, so it has to run after every view
        // above has been found.
        bindListeners();
    }

    // 滚动时根据偏移量切换标题栏
    private void updateTitleByScroll(int offset, int dy) {
        final int startAlphaChangePx = GridLayoutUtil.dip2px(this, 200);
        final int endAlphaChangePx = GridLayoutUtil.dip2px(this, 300);
        final int withAlphaDeltaPx = endAlphaChangePx - startAlphaChangePx;
        if (offset < startAlphaChangePx) {
            titleLayout.setVisibility(View.VISIBLE);
            whiteTitleLayout.setVisibility(View.GONE);
            titleLayout.setAlpha(1);
            if (materialType == 2) {
                // Runs on every scroll step while the offset stays in the top band, not only when
                // the offset first crosses back into it.
                VideoPlayerManager.getInstance().resume(getThisActivity());
            }
        } else if (offset >= startAlphaChangePx && offset <= endAlphaChangePx) {
            titleLayout.setVisibility(View.VISIBLE);
            if (dy >= 0) {
                whiteTitleLayout.setVisibility(View.GONE);
                titleLayout.setAlpha(1F - ((float) (offset - startAlphaChangePx) / withAlphaDeltaPx));
            } else {
                whiteTitleLayout.setVisibility(View.GONE);
                titleLayout.setAlpha(1F - ((float) (offset - startAlphaChangePx) / withAlphaDeltaPx));
            }
        } else {
            titleLayout.setVisibility(View.GONE);
            whiteTitleLayout.setVisibility(View.VISIBLE);
            if (materialType == 2) {
                VideoPlayerManager.getInstance().pause(this);
            }
        }
    }

    /**
     * Runs the status check inside the login helper's runnable, so the check follows a login when
     * the user is not yet logged in.
     */
    void checkUserShowAfterLogin(String clickSource) {
        LoginUserHelper.getInstance().executeLoginRunnable(this, new CheckUserShowRunnable(this, clickSource));
    }

    // 根据投稿状态处理点击
    void handleUserShowStatus(String clickSource, String status, String message, String url) {
        if (status != null) {
            switch (status) {
                case "1":
                    Log.d(logTag, "clickUserShow->\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5:"
                            + message);
                    ToastUtils.shortToast(getBaseContext(), message);
                    break;
                case "2":
                    Log.d(logTag, "clickUserShow->\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5:"
                            + message);
                    ToastUtils.shortToast(getBaseContext(), message);
                    break;
                case "3":
                    Log.d(logTag, "clickUserShow->\u60a8\u6682\u672a\u7ed1\u5b9a\u624b\u673a\u53f7errMsg:" + message);
                    if (!TextUtils.isEmpty(message)) {
                        JDDialog dialog = JDDialogFactory.getInstance()
                                .createJdDialogWithStyle2(this, message, "\u53d6\u6d88", "\u786e\u8ba4");
                        dialog.setOnRightButtonClickListener(new BindPhoneClickListener(this, dialog, url));
                        dialog.show();
                    }
                    break;
                case "4":
                    Log.d(logTag, "clickUserShow->\u6ca1\u6709\u53ef\u4ee5\u6295\u7a3f\u7684\u5546\u54c1:" + message);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    DeepLinkCommonHelper.startActivityDirect(getBaseContext(), "webactivity", bundle);
                    break;
                case "0":
                    Log.d(logTag, "clickUserShow->\u6709\u53ef\u4ee5\u6295\u7a3f\u7684\u5546\u54c1:" + message);
                    getNavigator().toContribute(this, activityId, "");
                    break;
                default:
                    break;
            }
            // Sent for every non-null status, including codes the switch ignores; clickSource and
            // status are passed as the extra params.
            new MtaEventBuilder(this).eventId("PicAct_Main_Submit").pageId("PicAct_Main").pageName("MainViewActivity")
                    .extraParams(clickSource, status).eventParam(new String[]{String.valueOf(activityId)}).build().send();
        }
    }

    /**
     * Requests the share detail, whose answer arrives in onShareDetail, and sends a click event.
     * The event's json param is built as status_self_classics, where activityStatus 0 maps to 1, 1
     * maps to 0 and any other value is used as is. Example: status 1, own show, not classic gives
     * 0_1_0. Reads detailResult, so it must run only after a detail has loaded.
     */
    void shareWithStatus(String eventParam) {
        Toast.makeText(this, "\u957f\u56fe\u751f\u6210\u4e2d", Toast.LENGTH_SHORT).show();
        getPresenter().requestShareDetail(this, homePin, showId, activityId);
        String statusParam;
        if (detailResult.activityStatus == 0) {
            statusParam = "1_";
        } else if (detailResult.activityStatus == 1) {
            statusParam = "0_";
        } else {
            statusParam = detailResult.activityStatus + "_";
        }
        String selfParam;
        if (detailResult.isIsSelf()) {
            selfParam = statusParam + "1_";
        } else {
            selfParam = statusParam + "0_";
        }
        String classicsParam = detailResult.isClassics ? selfParam + "1" : selfParam + "0";
        new MtaEventBuilder(this).eventId("PicAct_SubmitDetail_Ushare").jsonParam(new String[]{classicsParam})
                .pageId("PicAct_SubmitDetail").pageName("ContributeDetailActivity").eventParam(new String[]{eventParam})
                .build().send();
    }

    void requestUserShowStatus(String clickSource) {
        JSONObject params = new JSONObject();
        try {
            // JSONObject.put throws only for values JSON cannot hold; if it failed here, the
            // request would go out without activityId.
            params.put("activityId", activityId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener keeps clickSource so the status answer can be matched with the click that
        // started it.
        HttpRequestUtil.request(this, "jshowGetUserShowStatus", params, false, new UserShowStatusListener(this, clickSource));
    }

    /**
     * Sends the same share-detail request as shareWithStatus, but its event records only showId
     * and activityId.
     */
    void shareLongImage() {
        Toast.makeText(this, "\u957f\u56fe\u751f\u6210\u4e2d", Toast.LENGTH_SHORT).show();
        getPresenter().requestShareDetail(this, homePin, showId, activityId);
        new MtaEventBuilder(this).eventId("PicAct_SubmitDetail_Share").pageId("PicAct_SubmitDetail")
                .pageName("ContributeDetailActivity").jsonParam(new String[]{showId})
                .eventParam(new String[]{String.valueOf(activityId)}).build().send();
    }

    /**
     * Message, cancel and confirm texts come from resources; cancel is the left button and confirm
     * the right, and each listener gets the dialog instance.
     */
    void showDeleteDialog() {
        String ensureText = getResources().getString(R.string.contribute_detail_dialog_delete_ensure);
        String cancelText = getResources().getString(R.string.contribute_detail_dialog_cancel);
        String messageText = getResources().getString(R.string.contribute_detail_dialog_delete_msg);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, messageText, cancelText, ensureText);
        dialog.setOnRightButtonClickListener(new DeleteConfirmListener(this, dialog));
        dialog.setOnLeftButtonClickListener(new DeleteCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * The login helper runs DetailLoginRunnable, which gets this activity.
     */
    void executeLogin() {
        LoginUserHelper.getInstance().executeLoginRunnable(this, new DetailLoginRunnable(this));
    }

    /**
     * Only the confirm (right) button has a listener here; the cancel button keeps the dialog's
     * own behaviour.
     */
    void showCancelVoteDialog() {
        String ensureText = getResources().getString(R.string.contribute_detail_dialog_ensure);
        String cancelText = getResources().getString(R.string.contribute_detail_dialog_cancel);
        String messageText = getResources().getString(R.string.contribute_detail_dialog_cancel_vote_msg);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, messageText, cancelText, ensureText);
        dialog.setOnRightButtonClickListener(new CancelVoteConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * False until the first onResume, so follow status is queried again only when the user comes
     * back to the page; on the first visit onDetailLoaded sends that query.
     */
    private boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().attachUI(this);
        if (resumed) {
            getPresenter().queryFollowStatus(this, homePin);
        } else {
            resumed = true;
        }
        // The page view is sent by hand on every resume because the base class tracking was turned
        // off in onCreate.
        JDMtaUtils.sendPagePv(this, "ContributeDetailActivity", String.valueOf(activityId), "PicAct_SubmitDetail", "");
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; if it consumes it, the page stays open and
        // no result is set.
        if (VideoPlayerManager.getInstance().handleBackPressed()) {
            return;
        }
        // Returns showId in every case. With a loaded detail it also returns the vote flag, the
        // delete flag and the follow status; the laud count comes from floor 1 and the comment
        // count from floor 2. Example: a floor list of size 2 yields vote_count but no
        // comment_count.
        Intent mIntent = new Intent();
        mIntent.putExtra("showId", showId);
        if (detailResult != null) {
            mIntent.putExtra("is_voted", detailResult.isHasLaud());
            if (detailResult.getFloorInfoList() != null && detailResult.getFloorInfoList().size() > 1) {
                mIntent.putExtra("vote_count", (long) ((ContributeDetailInfo.ResultBean.FloorInfoListBean) detailResult.getFloorInfoList().get(1)).getLaudCount());
            }
            mIntent.putExtra("is_delete", deleted);
            Log.e(ContributeDetailActivity.class.getSimpleName(), "isDelete" + deleted);
            mIntent.putExtra("follow_status", followStatus);
            if (detailResult.getFloorInfoList() != null && detailResult.getFloorInfoList().size() > 2) {
                mIntent.putExtra("comment_count", ((ContributeDetailInfo.ResultBean.FloorInfoListBean) detailResult.getFloorInfoList().get(2)).getCommentCount());
            }
        }
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public boolean isRetain() {
        return false;
    }

    /**
     * Runs from onCreate and again from onActivityResult after a child page asks for a refresh.
     * Each run installs new listener objects and sends a new loadDetail with the current
     * serverTime.
     */
    private void bindListeners() {
        adapter.setActivityId(activityId);

        getPresenter().attachUI(this);
        getPresenter().loadDetail(this, homePin, showId, activityId, serverTime, fromSource);

        refreshRecycler.setOnRefreshListener(new DetailRefreshListener(this));

        backButton.setOnClickListener(new TitleBackClickListener(this));
        writeBackButton.setOnClickListener(new WhiteTitleBackClickListener(this));
        shareVoteLayout.setOnClickListener(new ShareVoteClickListener(this));

        skuButton.setOnClickListener(new SkuClickListener(this));

        moreButton.setOnClickListener(new MoreClickListener(this));
        voteText.setOnClickListener(new VoteClickListener(this));

        sharePictureLayout.setOnClickListener(new SharePictureClickListener(this));

        errorLayout.setOnRetryListener(new ErrorRetryListener(this));
        //我要投稿
        iWantSubmitLayout.setOnClickListener(new WantSubmitLayoutClickListener(this));
        iWantSubmitText.setOnClickListener(new WantSubmitTextClickListener(this));

        //邀票
        askVoteLayout.setOnClickListener(new AskVoteLayoutClickListener(this));
        askVoteHintText.setOnClickListener(new AskVoteHintClickListener(this));
        askVoteText.setOnClickListener(new AskVoteClickListener(this));

        winnerShareLayout.setOnClickListener(new WinnerShareLayoutClickListener(this));
        winnerShareText.setOnClickListener(new WinnerShareTextClickListener(this));

        userIconView.setOnClickListener(new UserIconClickListener(this));
        userNameText.setOnClickListener(new UserNameClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showToast(String supportMessage) {
        //do nothing.
    }

    /**
     * The adapter records the share for its group position before the share utility opens the
     * share flow.
     */
    @Override
    public final void showShareDialog(int groupPosition, String pin, int showId, String title, String content, int type) {
        adapter.onShare("ContributeDetailActivity", groupPosition);
        JShowShareUtil.share(this, showId, pin, title, content, type);
    }

    /**
     * On error, the white title bar is shown and the bottom share bar hidden; otherwise the bottom
     * bar is shown. onDetailLoaded may change the bottom bars again right after.
     */
    @Override
    public final void showLoadingState(boolean loadingError) {
        if (loadingError) {
            whiteTitleLayout.setVisibility(View.VISIBLE);
            bottomShareLayout.setVisibility(View.GONE);
        } else {

            bottomShareLayout.setVisibility(View.VISIBLE);
        }
        errorLayout.showError(loadingError);
    }

    @Override
    public final void onDetailLoaded(ContributeDetailInfo detailInfo) {
        // A null or unsuccessful response only switches to the error state; no follow query is
        // made in that case.
        if (detailInfo == null || !detailInfo.isIsSuccess()) {
            //显示加载过程失败了
            showLoadingState(true);
            return;
        } else {
            showLoadingState(false);
            ContributeDetailInfo.ResultBean resultBean = detailInfo.getResult();
            // detailResult is replaced even when the result is null, so later readers see the
            // newest response.
            detailResult = resultBean;
            if (resultBean != null) {
                bottomShareLayout.setVisibility(View.VISIBLE);
                if (resultBean.floorInfoList != null && !resultBean.floorInfoList.isEmpty()) {
                    materialType = resultBean.floorInfoList.get(0).materialType;
                }
                adapter.setActivityAndSku(activityId, detailResult.skuId);
                getPresenter().setShowParams(activityId, detailResult.skuId, convergedType);

                // When a floor of type 6 is present, the show list is loaded with the guide flag,
                // once per activity instance.
                if (ContributeDetailInfo.getFloorInfo(resultBean.floorInfoList, 6) != null) {
                    //引导
                    if (needGuide) {
                        needGuide = false;
                        getPresenter().loadShowList(this, true, fromSource);
                    }
                }

                boolean isSelf = resultBean.isSelf;
                int activtyStatus = resultBean.activityStatus;

                // All bottom bars are hidden first; one is then chosen. The poster sees the
                // ask-vote bar, labelled for sharing when activityStatus is 1 and for asking for
                // votes otherwise. Any other viewer sees the bottom share bar; the submit and
                // winner bars stay hidden.
                bottomShareLayout.setVisibility(View.GONE);
                iWantSubmitLayout.setVisibility(View.GONE);
                askVoteLayout.setVisibility(View.GONE);
                winnerShareLayout.setVisibility(View.GONE);

                if (activtyStatus == 1) {
                    if (isSelf) {
                        askVoteLayout.setVisibility(View.VISIBLE);
                        askVoteText.setText(getResources().getString(R.string.activity_comment_detail_i_want_share));
                    } else {
                        bottomShareLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (isSelf) {
                        askVoteLayout.setVisibility(View.VISIBLE);
                        askVoteText.setText(getResources().getString(R.string.activity_comment_detail_ask_vote));
                    } else {
                        bottomShareLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Both time labels show the remaining-time text, or both are hidden when it is
                // empty.
                if (TextUtils.isEmpty(resultBean.getLeftActivityTimeDesc())) {
                    voteTimeText.setVisibility(View.GONE);
                    askVoteHintText.setVisibility(View.GONE);
                } else {
                    voteTimeText.setVisibility(View.VISIBLE);
                    voteTimeText.setText(resultBean.getLeftActivityTimeDesc());
                    askVoteHintText.setVisibility(View.VISIBLE);
                    askVoteHintText.setText(resultBean.getLeftActivityTimeDesc());
                }
                // After a vote, the time label next to the vote button is hidden even when a
                // remaining time exists.
                if (resultBean.isHasLaud()) {
                    voteText.setText(getResources().getString(R.string.activity_comment_detail_already_vote));
                    voteTimeText.setVisibility(View.GONE);
                } else {
                    voteText.setText(getResources().getString(R.string.activity_comment_detail_vote));
                }
                moreButton.setVisibility(View.VISIBLE);

                // The SKU button appears only when the guide flag equals 1.
                if (detailResult.getIsPdGuide() == 1) {
                    skuButton.setVisibility(View.VISIBLE);
                } else {
                    skuButton.setVisibility(View.GONE);
                }

                if (resultBean.isIsSelf()) {
                    moreButton.setImageResource(R.drawable.contribute_detail_trans_title_more);
                } else {
                    moreButton.setImageResource(R.drawable.contribute_detail_forward_white_normal);
                }

                // The adapter gets the data only when there is at least one floor; an empty floor
                // list is shown as the error state.
                if (resultBean.getFloorInfoList() != null && resultBean.getFloorInfoList().size() > 0) {
                    adapter.setDetailData(resultBean, fromSource);

                    // The title avatar and name come from the first floor's user; the name falls
                    // back to the pin when the nickname is empty.
                    ContributeDetailInfo.ResultBean.FloorInfoListBean.UserInfoBean userInfoBean = ((ContributeDetailInfo.ResultBean.FloorInfoListBean) resultBean.getFloorInfoList().get(0)).getUserInfo();
                    if (userInfoBean != null) {
                        titleUserLayout.setVisibility(View.VISIBLE);
                        userIconView.setImageURI(userInfoBean.getYunBigImageUrl());
                        userNameText.setText(TextUtils.isEmpty(userInfoBean.getNickName()) ? userInfoBean.getPin() : userInfoBean.getNickName());
                    } else {
                        titleUserLayout.setVisibility(View.GONE);
                    }
                } else {
                    // 返回数据为空
                    showLoadingState(true);
                }
            } else {
                // 返回的result为空
                showLoadingState(true);
            }
            // Reached for every successful response, including one that ends in the error state,
            // so follow status is always queried after a detail arrives.
            getPresenter().queryFollowStatus(this, homePin);
        }
    }

    @Override
    public final void onShowListLoaded(JShowList result) {
        // A null list or a null result leaves the adapter's current list unchanged.
        if (result != null && result.result != null) {
            adapter.setShowList(result);
        }
    }

    @Override
    public final void onFollowInfoLoaded(JShowFollowInfo isFollowedBean) {
        if (isFollowedBean != null && isFollowedBean.isIsSuccess() && isFollowedBean.getResult() != null) {
            if (isFollowedBean.getResult() != null) {
                // The raw status code is stored before being mapped to followed, so codes outside
                // 0, 1, 3 and 4 still reach onBackPressed.
                followStatus = isFollowedBean.getResult().getStauts();
                switch (isFollowedBean.getResult().getStauts()) {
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
        // The listener is notified even for a failed or null response, with followed left at its
        // previous value.
        if (followListener != null) {
            followListener.onFollowChanged(isFollowedBean, followed);
        }
    }

    @Override
    public final void onFollowRefreshed() {
        if (followListener != null) {
            followListener.onFollowRefresh();
        }
    }

    @Override
    public final void onDeleteSuccess() {
        ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_delete_success));
        deleted = true;
        onBackPressed();
    }

    @Override
    public final void onDeleteFailed() {
        ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_delete_failed));
    }

    @Override
    public final void onFollowStatus(FollowStatusBean isFollowedStatus) {
        if (isFollowedStatus != null && isFollowedStatus.isIsSuccess() && isFollowedStatus.getResult() != null) {
            // This bean exposes the status through getStatus, and the value is also pushed to the
            // adapter so the list can show it.
            followStatus = isFollowedStatus.getResult().getStatus();
            adapter.setFollowStatus(followStatus);
        }
    }

    @Override
    public final void onVoteResult(VoteStatusBean voteStatusBean) {
        // If the current state is voted, the request was a cancel, which decides the failure
        // message.
        if (voteStatusBean == null || !voteStatusBean.isIsSuccess() || voteStatusBean.getResult() == null) {
            if (detailResult.isHasLaud()) {
                ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_cancel_vote_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_vote_failed));
            }
            return;
        }
        // A success toggles the local vote state and count without waiting for the reload.
        // Example: not voted with 5 votes becomes voted with 6 and shows a toast; voted with 0
        // votes becomes not voted and stays at 0.
        if (voteStatusBean.getResult().isLaudSuccess()) {
            serverTime = voteStatusBean.getResult().getCurrentTime(); //更新请求列表的时间戳
            int vote = 0;
            if (detailResult.getFloorInfoList() != null && detailResult.getFloorInfoList().size() > 1) {
                vote = ((ContributeDetailInfo.ResultBean.FloorInfoListBean) detailResult.getFloorInfoList().get(1)).getLaudCount();
            }

            if (detailResult.isHasLaud()) {
                detailResult.setHasLaud(false);
                // The count is clamped so a cancel never makes it negative.
                if (--vote < 0) {
                    vote = 0;
                }
                voteText.setText(getResources().getString(R.string.activity_comment_detail_vote));
                if (!TextUtils.isEmpty(detailResult.getLeftActivityTimeDesc())) {
                    voteTimeText.setText(detailResult.getLeftActivityTimeDesc());
                    voteTimeText.setVisibility(View.VISIBLE);
                } else {
                    voteTimeText.setVisibility(View.GONE);
                }
            } else {
                detailResult.setHasLaud(true);
                // Only an int overflow from Integer.MAX_VALUE could make the incremented count
                // negative.
                if (++vote < 0) {
                    vote = 0;
                }
                voteText.setText(getResources().getString(R.string.activity_comment_detail_already_vote));
                voteTimeText.setVisibility(View.GONE);
                ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_already_vote_toast));
            }
            // The updated count is written back to floor 1, the same floor onBackPressed reads as
            // vote_count.
            if (detailResult.getFloorInfoList() != null && detailResult.getFloorInfoList().size() > 1) {
                ((ContributeDetailInfo.ResultBean.FloorInfoListBean) detailResult.getFloorInfoList().get(1)).setLaudCount(vote);
            }
            try {
                int showIdInt = Integer.parseInt(showId);
                adapter.updateLaudState(showIdInt, detailResult.isHasLaud());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Reloads the detail with the vote's server time; this runs even when showId could not
            // be parsed.
            getPresenter().loadDetail(this, homePin, showId, activityId, serverTime, fromSource);
        } else {
            if (detailResult.isHasLaud()) {
                ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_cancel_vote_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_vote_failed));
            }
        }
    }

    @Override
    public final void onVoteFailed() {
        // Chooses between the cancel-failed and vote-failed message from the vote state as it was
        // before the request.
        if (detailResult.isHasLaud()) {
            ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_cancel_vote_failed));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.activity_comment_detail_vote_failed));
        }
    }

    @Override
    public final void onRefreshRequested() {
        // Loads the show list with false, unlike the guide load in onDetailLoaded, which passes
        // true.
        getPresenter().loadShowList(this, false, fromSource);
    }

    /**
     * Receives EventBus events by method name; only a CateEvent with type
     * to_contribute_detail_activity is handled, and its message picks which analytics event is
     * sent.
     */
    public void onEvent(BaseEvent event) {
        CommunityLog.debug("onEvent---------------");
        if (event instanceof CateEvent && "to_contribute_detail_activity".equals(event.getType())) {
            if (event.getMessage() != null) {
                switch (event.getMessage()) {
                    case "event_all_screen_open":
                        new MtaEventBuilder(this).eventId("PicAct_SubmitDetail_AllScreen")
                            .pageId("PicAct_SubmitDetail").pageName("ContributeDetailActivity").jsonParam(new String[]{showId})
                            .eventParam(new String[]{String.valueOf(activityId)}).build().send();
                        break;
                    case "event_user_icon_click":
                        new MtaEventBuilder(this).eventId("PicAct_SubmitUser_Personal").pageId("PicAct_SubmitUser")
                            .pageName("ContributeDetailActivity").eventParam(new String[]{String.valueOf(activityId)}).build().send();
                        break;
                    case "event_comment_user_icon_click":
                        new MtaEventBuilder(this).eventId("PicAct_SubmitComment_Personal")
                            .pageId("PicAct_SubmitComment").pageName("CommentDetailActivity")
                            .eventParam(new String[]{String.valueOf(String.valueOf(activityId))}).build().send();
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
        // Releases the shared video player, stops receiving events, releases the adapter, and
        // clears the files under the cache directory.
        super.onDestroy();
        VideoPlayerManager.getInstance().release();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
        }
        FileCleaner.clean(this, CacheDirectory.getDir().getAbsolutePath());
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Presenter work is suspended and both the shared player and the adapter's videos are
        // paused while the page is not in front.
        getPresenter().suspend();
        VideoPlayerManager.getInstance().pause(this);
        if (adapter != null) {
            Log.d(logTag, "pauseVideo");
            adapter.pauseVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Registration happens when the page stops, and the isRegistered check keeps repeated
        // stops from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 10010 with RESULT_OK and data. serverTime is replaced even
        // when no refresh is asked for, and becomes 0 if the extra is missing.
        if (resultCode == Activity.RESULT_OK && requestCode == 10010 && data != null) {
            boolean refresh = data.getBooleanExtra("IS_REFRESH", false);
            serverTime = data.getLongExtra("server_time", 0); //更新时间戳
            if (refresh == true) { //重新刷新详情页
                // A refresh reruns bindListeners, which reloads the detail with the new
                // serverTime.
                bindListeners();
            }
        }
    }

    public final void setFollowListener(FollowListener listener) {
        this.followListener = listener;
    }

    private final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (layoutManager != null && adapter != null) {
                    firstVisiblePos = GridLayoutUtil.getFirstVisiblePosition(layoutManager);
                    lastVisiblePos = GridLayoutUtil.getLastVisiblePosition(layoutManager);
                    adapter.onScrollIdle(GridLayoutUtil.getFirstCompletelyVisiblePosition(layoutManager), GridLayoutUtil.getLastCompletelyVisiblePosition(layoutManager), firstVisiblePos, lastVisiblePos, 3);
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The offset is kept by summing deltas, since the staggered layout does not report an
            // absolute position.
            scrollOffset += dy;
            updateTitleByScroll(scrollOffset, dy);
        }
    }

    /**
     * 登陆之后执行的方法。
     */
    public final void runAfterLogin(final int type) {
        LoginUserHelper.getInstance().executeLoginRunnable(this, new LoginActionRunnable(this, type));
    }

    /**
     * Both scale animations run 0.3 to 1, hold, then drop to 0 over 1000 ms, with evenly spaced
     * keyframes of 250 ms each. The second icon rotates to -60 degrees over 500 ms. The layout
     * stays VISIBLE afterwards at scale 0.
     */
    public final void playThumbsAnimation() {
        thumbsUpLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(thumbsUpLayout, "scaleX", 0.3f, 1f, 1f, 1f, 0f).setDuration(1000).start();
        ObjectAnimator.ofFloat(thumbsUpLayout, "scaleY", 0.3f, 1f, 1f, 1f, 0f).setDuration(1000).start();
        ObjectAnimator.ofFloat(thumbsTwoIcon, "rotation", 0f, -10f, -60f).setDuration(500).start();
    }

    @Override
    public final void onShareDetail(JShowShareDetail detail) {
        if (detail != null && detail.isIsSuccess()) {
            // The share image comes from the first material of the first floor: image URL for type
            // 1, video cover for type 2, and an empty string for any other type.
            int shareMaterialType = detailResult.floorInfoList.get(0).materialType;
            String imgUrl = "";
            if (shareMaterialType == 1) {
                imgUrl = detailResult.floorInfoList.get(0).materialInfo.get(0).getImgUrl();
            } else if (shareMaterialType == 2) {
                imgUrl = detailResult.floorInfoList.get(0).materialInfo.get(0).getVideoCover();
            }
            // CommunityShareActivity gets the share detail, the image and the material type.
            CommunityShareActivity.start(this, detail, imgUrl, shareMaterialType);
        }
    }
}
