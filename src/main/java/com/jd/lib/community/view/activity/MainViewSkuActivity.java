/*
 * Shows a two-column staggered feed of community posts for one activity and convergence id, with a
 * collapsing banner header, pull-to-refresh at both ends, a floating contribute button and a
 * snap-to-top control. onCreate reads the intent extras first, because convergedType, activityId
 * and convergeId feed the presenter, the adapter, the page id and the tracking calls. It then
 * wires the views and listeners, asks the presenter for the banner frame and the first list page,
 * and requests the user's contribution status. The presenter's results come back through showList,
 * showEmpty and updateSkuBanner. The fields userShowStatus and toastMsg decide what clickUserShow
 * and playContributionAnimation do, and a local broadcast receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.jd.lib.community.view.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.R;
import com.jd.lib.community.adapter.ContributeDetailHolder.ContributeDetailView;
import com.jd.lib.community.adapter.JShowAdapter;
import com.jd.lib.community.adapter.JShowAdapterBase;
import com.jd.lib.community.adapter.JShowAdapterBase.ActionListener;
import com.jd.lib.community.bean.JShowFrame;
import com.jd.lib.community.bean.JShowList;
import com.jd.lib.community.common.mta.MtaEventBuilder;
import com.jd.lib.community.navigator.JShowNavigator;
import com.jd.lib.community.presenter.JShowPresenter;
import com.jd.lib.community.ui.JShowActionListener;
import com.jd.lib.community.util.GridLayoutUtil;
import com.jd.lib.community.util.HttpRequestHelper;
import com.jd.lib.community.util.JShowShareUtil;
import com.jd.lib.community.util.JShowStaggeredGridLayoutManager;
import com.jd.lib.community.util.PersonalParamsUtil;
import com.jd.lib.community.util.PullToRefreshRecyclerView;
import com.jd.lib.community.util.design.CollapsingToolbarLayout;
import com.jd.lib.community.view.broadcast.MaterialChangeReceiver;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is the presenter's UI, the adapter's contribute-detail view and its action
 * listener, so post actions such as sharing come back here.
 */
public class MainViewSkuActivity extends MvpBaseActivity<JShowPresenter, JShowNavigator> implements
        ContributeDetailView, ActionListener, JShowActionListener {

    /**
     * Page opened in the web activity when clickUserShow handles status "4".
     */
    String webUrl;
    /**
     * Text shown as a toast for statuses "1" and "2", and as the dialog message for status "3",
     * where an empty value means no dialog appears.
     */
    String toastMsg;
    private ImageView goBackButton;
    /**
     * Read once in onCreate to decide whether the contribute layout and button start visible.
     */
    boolean showContribution;
    /**
     * Contribution status code; clickUserShow switches on it, and playContributionAnimation does
     * nothing while it is empty or "7".
     */
    String userShowStatus;
    /**
     * One-shot flag: playContributionAnimation clears it, so the slide-out plays at most once per
     * activity instance.
     */
    private boolean canAnimate = true;
    private IntentFilter receiverFilter;
    private MaterialChangeReceiver materialReceiver;
    private ImageView collapsingBackground;
    private SimpleDraweeView bannerTitleImg;
    private TextView bannerTitleText;
    SimpleDraweeView bannerTextImg;
    TextView bannerCountText;
    PullToRefreshRecyclerView refreshRecyclerView;
    private ImageView userIcon;
    JShowAdapter adapter;
    private LocalBroadcastManager broadcastManager;
    private String labelName;
    private JShowStaggeredGridLayoutManager layoutManager;
    View snapToTopView;
    /**
     * Running sum of vertical scroll deltas since creation, compared against twice
     * DPIUtil.getHeight() in onScrolled.
     */
    int scrollOffset;
    private boolean isPaused;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private View emptyView;
    private Button retryButton;
    private RelativeLayout thumbsUpLayout;
    private ImageView thumbsOneIcon;
    private ImageView thumbsTwoIcon;
    LinearLayout createContributionLayout;
    ImageView createContributionButton;
    private ImageView createContributionSmall;
    /**
     * Convergence type from the intent, default 5; 3 selects the label-merge page ids and title
     * text, and 5 the sku-merge ids, in tracking and in the adapter.
     */
    int convergedType;
    /**
     * Stays 0 when the "activityId" extra is missing or does not parse.
     */
    int activityId;
    private SimpleDraweeView toolbarBackdrop;
    String convergeId;


    @Override
    protected BaseNavigator createNavigator() {
        return new JShowNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new JShowPresenter();
    }

    /**
     * Sets visibility at once, then runs a 300 ms value animation from 0 to 1 when showing or from
     * 1 to 0 when hiding, and the update listener applies each value.
     */
    void showSnapToTop(boolean show) {
        snapToTopView.setVisibility(show ? View.VISIBLE : View.GONE);
        ValueAnimator animator = ValueAnimator.ofFloat(show ? 0f : 1f, show ? 1f : 0f);
        animator.setDuration(300);
        animator.addUpdateListener(new SnapToTopAnimatorUpdateListener(this, show));
        animator.start();
    }

    // 根据用户投稿状态处理投稿按钮的点击
    void clickUserShow(String status) {
        // The switch reads the field userShowStatus, not the argument; status only goes into the
        // tracking parameters below.
        switch (userShowStatus) {
            case "1": {
                Log.d("TAG-MainViewSkuActivity",
                        "clickUserShow->\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                ToastUtils.shortToast(getBaseContext(), toastMsg);
                break;
            }
            case "2": {
                Log.d("TAG-MainViewSkuActivity",
                        "clickUserShow->\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                ToastUtils.shortToast(getBaseContext(), toastMsg);
                break;
            }
            // For status "3", a two-button dialog is built only when toastMsg is non-empty, and
            // its right button gets BindPhoneClickListener.
            case "3": {
                Log.d("TAG-MainViewSkuActivity", "clickUserShow->\u60a8\u6682\u672a\u7ed1\u5b9a\u624b\u673a\u53f7");
                if (!TextUtils.isEmpty(toastMsg)) {
                    JDDialog dialog = JDDialogFactory.getInstance()
                            .createJdDialogWithStyle2(this, toastMsg, "\u53d6\u6d88", "\u786e\u8ba4");
                    dialog.setOnRightButtonClickListener(new BindPhoneClickListener(this, dialog));
                    dialog.show();
                }
                break;
            }
            // Status "4" opens the web activity by deep link with webUrl under the key "url".
            case "4": {
                Log.d("TAG-MainViewSkuActivity",
                        "clickUserShow->\u6ca1\u6709\u53ef\u4ee5\u6295\u7a3f\u7684\u5546\u54c1");
                Bundle bundle = new Bundle();
                bundle.putString("url", webUrl);
                DeepLinkCommonHelper.startActivityDirect(getBaseContext(), "webactivity", bundle);
                break;
            }
            // Status "0" starts the contribution flow for the current activityId and convergeId.
            case "0": {
                Log.d("TAG-MainViewSkuActivity", "clickUserShow->\u6709\u53ef\u4ee5\u6295\u7a3f\u7684\u5546\u54c1");
                getNavigator();
                JShowNavigator.startContribution(this, activityId, convergeId);
                break;
            }
            // Status "7" hides the large contribute button; any code without a case does nothing
            // besides tracking.
            case "7":
                createContributionButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Both the argument and the current status are sent, so the event records which status was
        // in force when the button was clicked.
        String[] params = {status, userShowStatus};
        // A submit event is sent only for convergedType 3 or 5; other types send nothing.
        if (convergedType == 3) {
            new MtaEventBuilder(this).setEventId("PicAct_LabelMerge_Submit").setPageId("PicAct_LabelMerge")
                    .setPageName("MainViewSkuActivityL").setEventParams(params)
                    .setPageParams(String.valueOf(activityId), convergeId).build().send();
        } else if (convergedType == 5) {
            new MtaEventBuilder(this).setEventId("PicAct_SkuMerge_Submit").setPageId("PicAct_SkuMerge")
                    .setPageName("MainViewSkuActivity").setEventParams(params)
                    .setPageParams(String.valueOf(activityId), convergeId).build().send();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.main_view_sku_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base page view is turned off because onResume sends its own page view with
        // type-specific ids.
        setUseBasePV(false);

        // Set before super.onCreate so the flag is in place before the base class runs its
        // creation.
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The UI is attached before any request below, so the presenter has a view for its
        // results.
        getPresenter().attachUI(this);

        //获取数据
        getIntentData();

        emptyView = findViewById(R.id.ll_jshow_error);
        retryButton = (Button) findViewById(R.id.btn_retry);
        toolbarBackdrop = (SimpleDraweeView) findViewById(R.id.collapsing_toolbar_backdrop);
        bannerTitleImg = (SimpleDraweeView) findViewById(R.id.banner_main_title_img);
        bannerTitleText = (TextView) findViewById(R.id.banner_main_title_text);
        bannerTextImg = (SimpleDraweeView) findViewById(R.id.banner_text_img);
        bannerCountText = (TextView) findViewById(R.id.banner_count_des);
        refreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.item_recycler_view_sku);
        goBackButton = (ImageView) findViewById(R.id.go_back);

        // Two spans, laid out vertically.
        layoutManager = new JShowStaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        // No gap handling, so the layout manager does not move items between spans to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        refreshRecyclerView.getRefreshableView().setLayoutManager(layoutManager);
        refreshRecyclerView.getRefreshableView().setClipToPadding(true);
        refreshRecyclerView.getRefreshableView().setPadding(0, 0, 0, 0);
        refreshRecyclerView.getRefreshableView().setHasFixedSize(true);
        // BOTH enables pulling at both the top and the bottom of the list.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        thumbsUpLayout = (RelativeLayout) findViewById(R.id.thumbs_up_layout);
        thumbsOneIcon = (ImageView) findViewById(R.id.thumbs_one_icon);
        thumbsTwoIcon = (ImageView) findViewById(R.id.thumbs_two_icon);

        refreshRecyclerView.getRefreshableView().addOnScrollListener(new ScrollListener());
        // The page id follows convergedType: 3 gives the label-merge id, any other value the
        // sku-merge id.
        String pageId = convergedType == 3 ? "MainViewSkuActivityL" : "MainViewSkuActivity";
        adapter = new JShowAdapter(this, convergedType, pageId);
        adapter.setBaseActivity(this);
        adapter.setActivityParams(activityId, convergeId);
        adapter.setContributeDetailView(this);
        ((JShowAdapterBase) adapter).actionListener = this;
        refreshRecyclerView.getRefreshableView().setAdapter(adapter);

        createContributionLayout = (LinearLayout) findViewById(R.id.create_contribution_layout);
        createContributionButton = (ImageView) findViewById(R.id.create_contribution);
        createContributionSmall = (ImageView) findViewById(R.id.create_contribution_small);
        // Left margin for the small contribute button: half the screen width minus 70 dp, e.g. a
        // 1080 px screen at density 3 gives 540 - 210 = 330 px.
        int index = GridLayoutUtil.getScreenWidth(this) / 2 - DPIUtil.dip2px(70);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) createContributionSmall.getLayoutParams();
        layoutParams.setMargins(index, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        // Layout and large button start visible only when showContribution is true.
        createContributionLayout.setVisibility(showContribution ? View.VISIBLE : View.GONE);
        createContributionButton.setVisibility(showContribution ? View.VISIBLE : View.GONE);

        // Label-merge pages show the label name as text; other types show the title image that
        // updateSkuBanner fills.
        if (convergedType == 3) {
            bannerTitleImg.setVisibility(View.GONE);
            bannerTitleText.setVisibility(View.VISIBLE);
            bannerTitleText.setText(labelName);
        } else {
            bannerTitleImg.setVisibility(View.VISIBLE);
            bannerTitleText.setVisibility(View.GONE);
        }

        retryButton.setOnClickListener(new RetryClickListener2(this));
        createContributionButton.setOnClickListener(new CreateContributionClickListener(this));
        createContributionSmall.setOnClickListener(new CreateContributionSmallClickListener(this));
        goBackButton.setOnClickListener(new GoBackClickListener2(this));
        userIcon = (ImageView) findViewById(R.id.user_icon);
        userIcon.setOnClickListener(new UserIconClickListener2(this));

        refreshRecyclerView.setOnRefreshListener(new PullRefreshListener(this));

        collapsingBackground = (ImageView) findViewById(R.id.collapsing_toolbar_background);
        // The background starts fully transparent.
        collapsingBackground.setAlpha(0f);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setOnOffsetChangedListener(new ToolbarOffsetListener2(this));
        collapsingToolbarLayout.setOnClickListener(new ToolbarClickListener(this));

        snapToTopView = findViewById(R.id.snap_to_top);
        snapToTopView.setOnClickListener(new SnapToTopClickListener(this));

        // Frame and first list page are requested together; true is passed for this first load,
        // while reload passes false after resetting the page.
        getPresenter().requestFrame(this);
        getPresenter().requestList(this, true);

        // Fetches the contribution status with isClick false, so the result arrives without a
        // button press.
        requestUserShow("1", false);

        //接收素材变更的通知
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Listens on the local broadcast manager for the material-change action; the same receiver
        // is unregistered in onDestroy.
        materialReceiver = new ActivityMaterialReceiver(this);
        receiverFilter = new IntentFilter("com.jd.lib.community.view.broadcast.MaterialChangeReceiver");
        if (broadcastManager != null) {
            broadcastManager.registerReceiver(materialReceiver, receiverFilter);
        }
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Defaults to 5, the sku-merge type, when the extra is absent.
            convergedType = getIntent().getIntExtra("convergedType", 5);
            labelName = getIntent().getStringExtra("label_name");
            String activityIdStr = getIntent().getStringExtra("activityId");
            Log.d("TAG-MainViewSkuActivity", "getIntentData()->activityIdStr:" + activityIdStr);
            try {
                if (!TextUtils.isEmpty(activityIdStr)) {
                    // Double quotes are stripped before parsing, e.g. "\"123\"" becomes 123; a
                    // parse failure is caught and activityId keeps its previous value.
                    activityId = Integer.parseInt(activityIdStr.replace("\"", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            convergeId = getIntent().getStringExtra("convergeId");
            Log.d("TAG-MainViewSkuActivity", "getIntentData()->convergeId:" + convergeId +
                    ",labelName:" + labelName + ",activityId:" + activityId);
            // Only reached when an intent exists, so the presenter gets its page parameters from
            // here or not at all.
            getPresenter().setPageParams(activityId, convergeId, convergedType);
        }
    }

    /**
     * The icon and text depend on network availability at call time: one pair for no data, another
     * for no network.
     */
    @Override
    public final void showEmpty(boolean isShow) {
        ((ImageView) emptyView.findViewById(R.id.empty_info)).
                setImageResource(NetUtils.isNetworkAvailable() ? R.drawable.y_004 : R.drawable.y_003);
        ((TextView) emptyView.findViewById(R.id.empty_text)).
                setText(NetUtils.isNetworkAvailable() ? R.string.string_no_data : R.string.string_no_network);
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The contribute layout is the opposite of the empty view: hidden while the empty view
        // shows.
        createContributionLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void showList(JShowList list) {
        Log.d("TAG-MainViewSkuActivity", "updateList");
        // Any earlier empty state is cleared before the new list goes to the adapter, and the
        // adapter's loading flag is then reset.
        showEmpty(false);
        adapter.setData(list);
        adapter.setLoading(false);

    }

    @Override
    public final void updateSkuBanner(JShowFrame frame) {
        Log.d("TAG-MainViewSkuActivity", "updateSkuBanner");
        // Assumes frame.result is present; only the frame bean is null-checked.
        JShowFrame.ResultBean.FrameBean frameBean = frame.result.frame;
        // Only the first banner entry is used; its image, text image and jump listener are each
        // set only when their URL is non-empty.
        if (frameBean != null && frameBean.bannerInfoList != null && !frameBean.bannerInfoList.isEmpty()
                && frameBean.bannerInfoList.get(0)!= null) {
            if (!TextUtils.isEmpty(frameBean.bannerInfoList.get(0).bannerImgUrl)){
                JDImageUtils.displayImage(frameBean.bannerInfoList.get(0).bannerImgUrl, toolbarBackdrop);
            }
            if (!TextUtils.isEmpty(frameBean.bannerInfoList.get(0).bannerTextUrl_android)){
                JDImageUtils.displayImage(frameBean.bannerInfoList.get(0).bannerTextUrl_android, bannerTextImg);
            }
            if(!TextUtils.isEmpty(frameBean.bannerInfoList.get(0).bannerJumpUrl)){
                toolbarBackdrop.setOnClickListener(new BannerJumpClickListener(this, frameBean));
            }
        }
        if (frameBean != null){
            // Label-merge pages keep the text title, so the title image is set only for other
            // types, with a bundled drawable when no URL is given.
            if (convergedType != 3) {
                if (!TextUtils.isEmpty(frameBean.mainTitleImg)) {
                    JDImageUtils.displayImage(frameBean.mainTitleImg, bannerTitleImg);
                } else {
                    bannerTitleImg.setImageResource(R.drawable.banner_main_title);
                }
            }

            bannerCountText.setText(frameBean.jshowCountDesc);

        }

        // The adapter gets the frame even when the frame bean is null.
        adapter.setFrame(frame);

    }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinds every visible item when the page comes back to the front.
            adapter.notifyDataSetChanged();
        }

        Log.d("TAG-MainViewSkuActivity", "onResume");
        // Manual page view, since the base one is off; the page parameter joins ids with an
        // underscore, e.g. activityId 12 and convergeId "ab" give "12_ab".
        if (convergedType == 3) {
            JDMtaUtils.sendPagePv(this, "MainViewSkuActivityL", activityId + "_" + convergeId, "PicAct_LabelMerge", "");
        } else if (convergedType == 5) {
            JDMtaUtils.sendPagePv(this, "MainViewSkuActivity", activityId + "_" + convergeId, "PicAct_SkuMerge", "");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        Log.d("TAG-MainViewSkuActivity", "onPause");
        if (adapter != null) {
            // The adapter is paused and then released whenever the activity pauses.
            adapter.pause(this);
            adapter.release();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public final void reload() {
        // The page counter is reset before requesting, so the list reloads from the first page.
        getPresenter().resetPage();
        getPresenter().requestList(this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 100 with RESULT_OK; the "personalParams" extra maps activity
        // ids to status codes.
        if (resultCode == RESULT_OK && requestCode == 100) {
            HashMap<Long, Integer> params = (HashMap<Long, Integer>) data.getSerializableExtra("personalParams");
            for (Map.Entry<Long, Integer> entry : params.entrySet()){
                // The long key is narrowed to int, e.g. 42L becomes 42; this local shadows the
                // activityId field.
                int activityId = (int) entry.getKey().longValue();
                int status = entry.getValue();
                // Status 1 stores true and status 2 stores false for that activity; other values
                // are logged but not stored.
                if (status == 1){
                    PersonalParamsUtil.setShowStatus(this, activityId, true);
                } else if (status == 2){
                    PersonalParamsUtil.setShowStatus(this, activityId, false);
                }

                Log.d("TAG-MainViewSkuActivity", "key:" + activityId + ",val:" + status);
            }
        }
    }

    final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Visible ranges are computed only when scrolling stops, not on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (layoutManager != null && adapter != null) {
                    firstVisiblePosition = GridLayoutUtil.getFirstVisiblePosition(layoutManager);
                    lastVisiblePosition = GridLayoutUtil.getLastVisiblePosition(layoutManager);
                    // Per-span first and last positions and the overall range are passed, plus 1
                    // for sku-merge pages and 0 otherwise.
                    adapter.onScrollIdle(GridLayoutUtil.getFirstVisiblePositions(layoutManager),
                            GridLayoutUtil.getLastVisiblePositions(layoutManager),
                            firstVisiblePosition, lastVisiblePosition, convergedType == 5 ? 1 : 0);
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The check uses the offset from before this event, because dy is added at the end;
            // e.g. with a height of 1920 the threshold is 3840 px.
            if (scrollOffset > DPIUtil.getHeight() * 2) {
                // Called on every scroll past the threshold, but canAnimate makes it play only
                // once.
                playContributionAnimation();
            }
            if (scrollOffset > DPIUtil.getHeight() * 2){
                // Show or hide is posted only when visibility actually changes, so the fade does
                // not restart on every scroll event.
                if (snapToTopView.getVisibility() == View.GONE){
                    post(new ShowSnapToTopRunnable(this));
                }
            } else {
                if (snapToTopView.getVisibility() == View.VISIBLE){
                    post(new HideSnapToTopRunnable(this));
                }
            }
            scrollOffset += dy;
        }
    }
    /**
     * Asks the server for the user's contribution status for activityId; the callback receives
     * isClick and status to tell a click from the initial load.
     */
    final void requestUserShow(final String status, final boolean isClick) {
        Log.d("TAG-MainViewSkuActivity", "mCreateContributionButton->requestUserShow");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activityId", activityId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestHelper.request(this, "jshowGetUserShowStatus", jsonObject, false, new UserShowStatusCallback2(this, isClick, status));
    }

    @Override
    public final void onShare(int position, String pic, int imageNum, String platform, String title, int shareFrom) {
        // The adapter is told about the share before the share itself is started.
        adapter.onShared(title, position);
        JShowShareUtil.share(this, imageNum, pic, platform, title, shareFrom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(materialReceiver);
        }
    }

    @Override
    public boolean isRetain() {
        return false;
    }


    public final void playContributionAnimation() {
        // Skips when the animation has already played, the status is unknown, or the status is
        // "7", the code that hides the contribute button.
        if (canAnimate && !TextUtils.isEmpty(userShowStatus) && !userShowStatus.equals("7")){
            // Half the screen width sets the slide distance, e.g. a 1080 px screen gives 540, so
            // the layout moves 556.2 px right and each button 545.4 px.
            int i = GridLayoutUtil.getScreenWidth(this) / 2;
            createContributionSmall.setVisibility(View.VISIBLE);
            // The layout and the small button slide right while the large button slides left; the
            // small one takes 560 ms instead of 500 ms.
            ObjectAnimator contributeLayout = ObjectAnimator.ofFloat(createContributionLayout, "translationX", 0, i * 1.03f);
            contributeLayout.setDuration(500);
            ObjectAnimator contributeButton = ObjectAnimator.ofFloat(createContributionButton, "translationX", 0, -i * 1.01f);
            contributeButton.setDuration(500);
            ObjectAnimator contributeSmall = ObjectAnimator.ofFloat(createContributionSmall, "translationX", 0, i * 1.01f);
            contributeSmall.setDuration(560);
            contributeLayout.start();
            contributeButton.start();
            contributeSmall.start();
            contributeLayout.addListener(new ContributionAnimatorListener(this));
            canAnimate = false;
        }
    }



    public final void playThumbsUpAnimation(){
        thumbsUpLayout.setVisibility(View.VISIBLE);
        // Keyframes grow the layout from 0.3 to full size, hold it, then shrink it to 0 within one
        // second; scaleY uses the same keyframes so the shape keeps its proportions.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(thumbsUpLayout, "scaleX", 0.3f, 1f, 1f, 1f, 0f);
        scaleX.setDuration(1000);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(thumbsUpLayout, "scaleY", 0.3f, 1f, 1f, 1f, 0f);
        scaleY.setDuration(1000);
        scaleY.start();
        // Only the second thumbs icon tilts, from 0 through -10 to -60 degrees in half a second.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(thumbsTwoIcon, "rotation", 0, -10f, -60f);
        rotation.setDuration(500);
        rotation.start();
    }
}
