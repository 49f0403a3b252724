/*
 * Shows a two-column staggered feed of show cards for one converged group, backed by
 * MainViewSkuPresenter, with convergedType selecting the label or default variant. onCreate reads
 * the intent parameters and hands them to the presenter, wires the RecyclerView, adapter and
 * listeners, then asks the presenter for the header frame and the first page. The presenter
 * answers through showFrame and showShowList. Scroll settling feeds visible ranges to the adapter,
 * onPause sends exposure and pauses videos, and a local receiver for material changes is
 * registered in onCreate and removed in onDestroy.
 */
package com.jd.lib.community.show.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.JShowStaggeredGridLayoutManager;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.base.util.MaterialBroadcastSender;
import com.jd.lib.community.base.util.PullToRefreshRecyclerView;
import com.jd.lib.community.base.util.StatusBarUtil;
import com.jd.lib.community.base.util.refreshlayout.RefreshHeaderFactory;
import com.jd.lib.community.pic.view.activity.PicContributeDetailActivity;
import com.jd.lib.community.show.adapter.BaseFlowAdapter;
import com.jd.lib.community.show.adapter.ItemChangeCallbacks;
import com.jd.lib.community.show.adapter.SkuCardAdapter;
import com.jd.lib.community.show.bean.JShowFrame;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.navigator.ShowSearchNavigator;
import com.jd.lib.community.show.presenter.MainViewSkuPresenter;
import com.jd.lib.community.show.view.SkuView;
import com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class MainViewSkuActivity extends MvpBaseActivity<MainViewSkuPresenter, ShowSearchNavigator>
        implements SkuView, ItemChangeCallbacks.ItemChangeCallback, BaseFlowAdapter.StatEventListener, BaseFlowAdapter.LoadMoreListener {

    private JShowStaggeredGridLayoutManager staggeredLayoutManager;

    /**
     * Completely visible range captured at the last scroll settle; both stay 0 until the first
     * settle.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;

    private LocalBroadcastManager broadcastManager;
    private MaterialChangeReceiver materialChangeReceiver;
    private IntentFilter receiverFilter;

    private TextView mainTitleText;
    private SimpleDraweeView titleBackgroundImage;
    private SimpleDraweeView mainTitleImage;
    PullToRefreshRecyclerView refreshRecyclerView;
    private ImageView goBackView;
    private ImageView userIconView;
    private View emptyView;
    private Button retryButton;

    SkuCardAdapter adapter;

    private RelativeLayout thumbsUpLayout;
    private ImageView thumbsOneIcon;
    private ImageView thumbsTwoIcon;
    /**
     * Running sum of every dy passed to onScrolled, i.e. the net vertical scroll in pixels since
     * creation.
     */
    private int scrollOffset;

    String convergeId;
    /**
     * Parsed from a string extra after stripping quotes; stays 0 when the extra is missing or not
     * a number.
     */
    int activityId;
    /**
     * 3 is the label variant, which gets its own page id, label title and page view. 5 is the
     * default and gets its own page view and the flag passed on scroll. Other values get the
     * default title and send no page view.
     */
    int convergedType;
    private String labelName;
    private boolean paused;

    @Override
    protected BaseNavigator createNavigator() {
        return new ShowSearchNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MainViewSkuPresenter();
    }

    protected int createLayout() {
        return R.layout.main_view_sku_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Flags and theme are set before super.onCreate so they are in place when the base
        // activity initialises; a theme set after views exist would not restyle them.
        setUseBasePV(false);
        statusBarTransparentEnable = true;
        setTheme(com.weltetia.common.R.style.Theme_AppCompat);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The UI is attached before any of the loads below, so the presenter's callbacks have a
        // view to reach.
        getPresenter().attachUI(this);
        if (getIntent() != null) {
            // Defaults to 5 when the extra is absent.
            convergedType = getIntent().getIntExtra("convergedType", 5);
            labelName = getIntent().getStringExtra("label_name");
            String activityIdStr = getIntent().getStringExtra("activityId");
            String from = getIntent().getStringExtra("from");
            Log.d("TAG-MainViewSkuActivity", "getIntentData()->activityIdStr:" + activityIdStr);
            try {
                // Quote characters are removed first, so a value such as "12" wrapped in quotes
                // parses to 12. A non-numeric value is caught and activityId keeps 0.
                if (!TextUtils.isEmpty(activityIdStr))
                    activityId = Integer.parseInt(activityIdStr.replace("\"", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            convergeId = getIntent().getStringExtra("convergeId");
            Log.d("TAG-MainViewSkuActivity", "getIntentData()->convergeId:" + convergeId + ",labelName:" + labelName + ",activityId:" + activityId);
            (getPresenter()).setParams(activityId, convergeId, convergedType, from);
        }
        StatusBarUtil.enableDarkStatusBar(this);
        emptyView = findViewById(R.id.ll_jshow_error);
        retryButton = findViewById(R.id.btn_retry);
        mainTitleText = findViewById(R.id.pic_main_title);
        titleBackgroundImage = findViewById(R.id.title_layout_bg);
        mainTitleImage = findViewById(R.id.pic_main_title_img);
        refreshRecyclerView = findViewById(R.id.item_recycler_view_sku);
        goBackView = findViewById(R.id.go_back);

        // Two vertical columns. GAP_HANDLING_NONE stops the manager from shifting items between
        // spans to close gaps.
        staggeredLayoutManager = new JShowStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        refreshRecyclerView.getRefreshableView().setLayoutManager(staggeredLayoutManager);
        refreshRecyclerView.getRefreshableView().setClipToPadding(true);
        refreshRecyclerView.getRefreshableView().setPadding(0, 0, 0, 0);
        // Declares that adapter changes never change the RecyclerView's own size, so it can skip
        // measuring itself on updates.
        refreshRecyclerView.getRefreshableView().setHasFixedSize(true);
        refreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        thumbsUpLayout = findViewById(R.id.thumbs_up_layout);
        thumbsOneIcon = findViewById(R.id.thumbs_one_icon);
        thumbsTwoIcon = findViewById(R.id.thumbs_two_icon);

        refreshRecyclerView.getRefreshableView().addOnScrollListener(new ScrollListener());
        String pageId = "MainViewSkuActivity";
        // The label variant uses a separate page id, matching the page name sent in onResume for
        // type 3.
        if (convergedType == 3) {
            pageId = "MainViewSkuActivityL";
        }
        adapter = new SkuCardAdapter(this, convergedType, pageId);
        adapter.setActivity(this);
        adapter.setActivityId(activityId, convergeId);
        adapter.setItemChangeCallback(this);
        ((BaseFlowAdapter) adapter).statEventListener = this;
        adapter.setLoadListener(this);

        refreshRecyclerView.getRefreshableView().setAdapter(adapter);

        retryButton.setOnClickListener(new SkuSubmitClickListener(this));
        goBackView.setOnClickListener(new FinishClickListener2(this));
        userIconView = findViewById(R.id.user_icon);
        userIconView.setOnClickListener(new LoginPersonalClickListener(this));
        RefreshHeaderFactory.createRefreshHeader(this);
        refreshRecyclerView.setOnRefreshListener(new SkuRefreshListener(this));
        (getPresenter()).loadFrame(this);
        //主数据请求
        (getPresenter()).loadMoreShows(this, true);
        // The filter accepts just this one action; onDestroy unregisters the same receiver
        // instance.
        this.broadcastManager = LocalBroadcastManager.getInstance(this);
        this.materialChangeReceiver = new SkuMaterialChangeReceiver(this);
        this.receiverFilter = new IntentFilter();
        this.receiverFilter.addAction("com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver");
        if (this.broadcastManager != null) {
            this.broadcastManager.registerReceiver(materialChangeReceiver, receiverFilter);
        }
    }

    /**
     * On each scroll settle, recomputes the visible positions and hands them to the adapter; on
     * every scroll step, adds dy to scrollOffset.
     */
    private final class ScrollListener extends RecyclerView.OnScrollListener {
        private ScrollListener() {
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newSate) {
            super.onScrollStateChanged(recyclerView, newSate);
            // Acting only on IDLE updates the adapter once per drag or fling instead of on every
            // frame.
            if (newSate == RecyclerView.SCROLL_STATE_IDLE) {
                if (staggeredLayoutManager != null && adapter != null) {
                    firstVisiblePosition = ListUtil.getFirstCompletelyVisiblePosition(staggeredLayoutManager);
                    lastVisiblePosition = ListUtil.getLastCompletelyVisiblePosition(staggeredLayoutManager);
                    // Passes both the partly and the completely visible range. The last argument
                    // is 1 only for convergedType 5 and 0 otherwise.
                    adapter.updateVisibleRange(ListUtil.getFirstVisiblePosition(staggeredLayoutManager),
                            ListUtil.getLastVisiblePosition(staggeredLayoutManager),
                            firstVisiblePosition, lastVisiblePosition, convergedType == 5 ? 1 : 0);
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollOffset += dy;
        }
    }

    /**
     * True shows the error layout and false hides it. Image and text follow the current network
     * state: with no network, the wifi image and no-network text appear, otherwise the generic
     * no-data pair.
     */
    @Override
    public final void setLoading(boolean loading) {
        ((ImageView) emptyView.findViewById(R.id.empty_info)).setImageResource(NetUtils.isNetworkAvailable() ? R.drawable.error_layout_jd : R.drawable.error_layout_wifi);
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText(NetUtils.isNetworkAvailable() ? R.string.string_no_data : R.string.string_no_network);
        emptyView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showShowList(JShowList showList) {
        Log.d("TAG-MainViewSkuActivity", "updateList");
        setLoading(false);
        adapter.bindData(showList);
        adapter.setRefresh(false);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Chooses the header. The label variant always shows labelName as text, adding the background
     * image when one is set. Other types show the title image over the background only when both
     * images are non-empty, otherwise plain text. A null frame, result or inner frame falls back
     * to the default title string. In every case the frame, even null, goes to the adapter at the
     * end.
     */
    @Override
    public final void showFrame(JShowFrame frame) {
        Log.d("TAG-MainViewSkuActivity", "updateSkuBanner");
        if (frame != null && frame.result != null && frame.result.frame != null) {
            if (convergedType == 3) {
                if (!TextUtils.isEmpty(frame.result.frame.mainTitleBackImg)) {
                    titleBackgroundImage.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(frame.result.frame.mainTitleBackImg, titleBackgroundImage);

                    mainTitleText.setVisibility(View.VISIBLE);
                    mainTitleImage.setVisibility(View.GONE);
                    mainTitleText.setText(labelName);
                } else {
                    mainTitleText.setVisibility(View.VISIBLE);
                    titleBackgroundImage.setVisibility(View.GONE);
                    mainTitleImage.setVisibility(View.GONE);
                    mainTitleText.setText(labelName);
                }
            } else {
                if (!TextUtils.isEmpty(frame.result.frame.mainTitle2XImg) && !TextUtils.isEmpty(frame.result.frame.mainTitleBackImg)) {
                    titleBackgroundImage.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(frame.result.frame.mainTitleBackImg, titleBackgroundImage);

                    mainTitleText.setVisibility(View.GONE);
                    mainTitleImage.setVisibility(View.VISIBLE);

                    JDImageUtils.displayImage(frame.result.frame.mainTitle2XImg, mainTitleImage);
                } else {
                    mainTitleText.setVisibility(View.VISIBLE);
                    titleBackgroundImage.setVisibility(View.GONE);
                    mainTitleImage.setVisibility(View.GONE);
                    if (convergedType == 3) {
                        mainTitleText.setText(labelName);
                    } else {
                        mainTitleText.setText(R.string.string_main_title);
                    }
                }
            }
        } else {
            mainTitleText.setVisibility(View.VISIBLE);
            titleBackgroundImage.setVisibility(View.GONE);
            mainTitleImage.setVisibility(View.GONE);
            mainTitleText.setText(R.string.string_main_title);
        }
        adapter.setFrame(frame);
    }

    /**
     * Handles request code 100 with RESULT_OK only. personalParams maps ids to 1 (liked) or 2
     * (unliked), and each is re-broadcast so cards update their like state; any other value is
     * only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            HashMap<Long, Integer> resultMap = (HashMap<Long, Integer>) data.getSerializableExtra("personalParams");
            for (Map.Entry<Long, Integer> entry : resultMap.entrySet()) {
                // The Long key is cast to int, so only its low 32 bits reach the broadcast.
                int key = (int) (long) entry.getKey();
                int val = entry.getValue();
                if (val == 1) {
                    //点赞
                    MaterialBroadcastSender.sendLaudStateBroadcast(this, key, true);
                } else if (val == 2) {
                    //取消点赞
                    MaterialBroadcastSender.sendLaudStateBroadcast(this, key, false);
                }
                Log.d("TAG-MainViewSkuActivity", "key:" + key + ",val:" + val);
            }
        }
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    /**
     * Redraws all cards on every resume. It then sends a page view only for types 3 and 5, tagged
     * activityId_convergeId, e.g. "12_abc" for activityId 12 and convergeId "abc".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Log.d("TAG-MainViewSkuActivity", "onResume");
        if (convergedType == 3) {
            JDMtaUtils.sendPagePv(this, "MainViewSkuActivityL", activityId + "_" + convergeId, "PicAct_LabelMerge", "");
        } else {
            if (convergedType == 5) {
                JDMtaUtils.sendPagePv(this, "MainViewSkuActivity", activityId + "_" + convergeId, "PicAct_SkuMerge", "");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        Log.d("TAG-MainViewSkuActivity", "onPause");
        if (adapter != null) {
            // Exposure is reported before the adapter pauses its videos.
            adapter.sendMaterialExpo((Context) this);
            adapter.pauseAllVideos();
        }
    }

    /**
     * Removes the receiver registered in onCreate, so the broadcast manager no longer holds this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.broadcastManager != null) {
            this.broadcastManager.unregisterReceiver(materialChangeReceiver);
        }
    }

    /**
     * Adapter request for the next page. The presenter is told this is no longer the first page
     * before loadMoreShows runs with false, unlike the true used in onCreate.
     */
    @Override
    public final void onItemChanged() {
        (getPresenter()).markNotFirstPage();
        getPresenter().loadMoreShows(this, false);
    }

    /**
     * Card click. It records the event for the card's position, then opens the detail page with
     * the card's ids but this activity's own convergedType field, not the parameter of the same
     * name.
     */
    @Override
    public final void onStatEvent(int position, String showId, int activityId, String homePin, String convergeId, int convergedType, int dataType, int cardType) {
        adapter.sendMaterialEvent(convergeId, position);
        PicContributeDetailActivity.start(this, activityId, showId, homePin, convergeId, this.convergedType);
    }

    /**
     * Plays only the thumbs-up animation. Over 1000 ms the layout scales from 0.3 to full size,
     * holds, and shrinks to 0; over 500 ms the second icon rotates to -10 and then -60 degrees.
     * Afterwards the layout stays VISIBLE but at scale 0.
     */
    @Override
    public final void onLoadMore() {
        this.thumbsUpLayout.setVisibility(View.VISIBLE);
        ObjectAnimator objAni1 = ObjectAnimator.ofFloat(this.thumbsUpLayout, "scaleX", 0.3f, 1.0f, 1.0f, 1.0f, 0f);
        objAni1.setDuration(1000);
        objAni1.start();
        ObjectAnimator objAni2 = ObjectAnimator.ofFloat(this.thumbsUpLayout, "scaleY", 0.3f, 1.0f, 1.0f, 1.0f, 0f);
        objAni2.setDuration(1000);
        objAni2.start();
        ObjectAnimator objAni3 = ObjectAnimator.ofFloat(this.thumbsTwoIcon, "rotation", 0, -10f, -60f);
        objAni3.setDuration(500);
        objAni3.start();
    }
}
