/*
 * Shows one feed tab as a two-column staggered list, with pull-to-refresh, an empty/error view and
 * a snap-to-top button. Pages come from MainViewInfoPresenter: the first is requested in onCreate
 * and later ones in onItemChanged, and each lands in showShowList, which binds it or shows the
 * empty view. The visible range goes to the adapter when scrolling settles and one second after
 * the tab becomes visible. MaterialChangeReceiverImpl applies laud and deletion broadcasts to the
 * adapter. The root view is built once and reused across view recreation.
 */
package com.jd.lib.community.show.view.fragment;

import android.animation.ValueAnimator;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.base.util.JShowStaggeredGridLayoutManager;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.base.util.refreshlayout.RefreshHeaderFactory;
import com.jd.lib.community.base.util.refreshlayout.RefreshHeaderView;
import com.jd.lib.community.base.util.refreshlayout.SimpleRefreshLayout;
import com.jd.lib.community.pic.view.activity.PicContributeDetailActivity;
import com.jd.lib.community.show.adapter.BaseFlowAdapter;
import com.jd.lib.community.show.adapter.ItemChangeCallbacks;
import com.jd.lib.community.show.adapter.PlainCommentAdapter;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.event.ContextEvent;
import com.jd.lib.community.show.navigator.ShowReportNavigator;
import com.jd.lib.community.show.presenter.MainViewInfoPresenter;
import com.jd.lib.community.show.view.ShowListView;
import com.jd.lib.community.show.view.activity.MainViewActivity;
import com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver;
import com.jd.lib.community.show.view.widget.CommunityBaseRecyclerView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;

/**
 * 晒单tab fragment
 */
public class MainViewInfoFragment extends BaseMvpFragment implements ItemChangeCallbacks.ItemChangeCallback, BaseFlowAdapter.StatEventListener, ShowListView {
    //主界面
    RecyclerView recyclerView;
    /**
     * Replaced on every onCreateView, so anything holding the old instance must read this field
     * again.
     */
    JShowStaggeredGridLayoutManager layoutManager;
    private View emptyView;
    /**
     * Created once, together with the root view; it is null before the first onCreateView.
     */
    BaseFlowAdapter listAdapter;
    SimpleRefreshLayout refreshLayout;
    // cate id
    String cateId;

    /**
     * 当前第一个完全可见条目索引
     */
    int firstPos;
    /**
     * 当前最后一个完全可见条目索引
     */
    int lastPos;
    // 活动id
    int activityId;

    // 标记是否已经加载完成数据
    boolean hasData = false;
    // tab索引
    private int index;

    // 滑动偏移量
    int scrollOffset;
    // 快速回到顶部
    View snapToTopView;
    // 当前fragment是否暂停
    private boolean paused;
    // 重试按钮
    private Button retryButton;

    // 本地广播
    private LocalBroadcastManager broadcastManager;
    // 素材变更广播
    private MaterialChangeReceiver materialReceiver;
    // intentFilter
    private IntentFilter intentFilter;

    private boolean firstLoad = true;

    /**
     * 显示或隐藏回到顶部按钮，带渐变动画
     */
    static void animateSnapToTop(MainViewInfoFragment fragment, boolean show) {
        // Visibility changes at once. The 300 ms animator then runs from 0 to 1 when showing and
        // from 1 to 0 when hiding, and ScaleAnimatorListener applies each value.
        fragment.snapToTopView.setVisibility(show ? View.VISIBLE : View.GONE);
        ValueAnimator animator = ValueAnimator.ofFloat(show ? 0.0F : 1.0F, show ? 1.0F : 0.0F);
        animator.setDuration(300L);
        animator.addUpdateListener(new ScaleAnimatorListener(fragment, show));
        animator.start();
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new ShowReportNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MainViewInfoPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setIsUseBasePV(false);
        needRemoveviewOnStop = false;
        super.onCreate(savedInstanceState);
        (((MainViewInfoPresenter) getPresenter())).attachUI(this);
        // Missing keys give null for cateId and 0 for activityId and index, and those values go to
        // the presenter as they are.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.cateId = bundle.getString("cateId");
            this.activityId = bundle.getInt("activityId");
            (((MainViewInfoPresenter) getPresenter())).setCate(cateId, activityId);
            GlobalLog.logError("activityId====" + this.activityId);
            this.index = bundle.getInt("index");
        }
        // Requests the first page (true) for this tab's cateId. The host activity must be a
        // MainViewActivity, or the cast fails.
        if (!hasData) {
            ((MainViewInfoPresenter) getPresenter()).loadNextPage((MainViewActivity) getActivity(), cateId, true);
        }

        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        // The receiver and filter are only created here; they are registered in onActivityCreated.
        materialReceiver = new MaterialChangeReceiverImpl(this);
        intentFilter = new IntentFilter("com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 注册本地广播
        if (broadcastManager != null) {
            // Unregistering first keeps a single registration when onActivityCreated runs again
            // for the same instance. LocalBroadcastManager ignores the unregistering of a receiver
            // it does not hold.
            broadcastManager.unregisterReceiver(materialReceiver);
            broadcastManager.registerReceiver(materialReceiver, intentFilter);
        }
    }

    /**
     * Each time the tab becomes visible, LazyLoadRunnable recomputes the visible range 1000 ms
     * later.
     */
    @Override
    protected void onVisibleToUser() {
        // 延迟1s更新曝光范围
        post(new LazyLoadRunnable(this), 1000);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("TAG-MVInfoFragment", "onCreateView,cateId:" + cateId);
        // rootView survives view recreation, so the full setup below runs once per instance; later
        // calls only install a fresh layout manager.
        if (this.rootView == null) {
            this.rootView = ImageUtil.inflate(getContext(), R.layout.main_view_info_fragment, null);
            GlobalLog.logError("onCreateView----activityId" + this.activityId);
            emptyView = rootView.findViewById(R.id.ll_jshow_error);
            retryButton = rootView.findViewById(R.id.btn_retry);
            refreshLayout = rootView.findViewById(R.id.item_recycler_refresh_layout);
            recyclerView = rootView.findViewById(R.id.item_recycler_view);
            // Two vertical columns. GAP_HANDLING_NONE stops the layout manager from moving items
            // between spans to close gaps.
            layoutManager = new JShowStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(layoutManager);
            this.listAdapter = new PlainCommentAdapter(getContext(), "MainViewActivity\u00a0");
            listAdapter.setActivity((MainViewActivity) getActivity());
            listAdapter.setActivityId(this.activityId, cateId);
            listAdapter.setItemChangeCallback(this);
            listAdapter.statEventListener = this;
            // The host activity must implement LoadMoreListener as well as be a MainViewActivity.
            listAdapter.setLoadListener((BaseFlowAdapter.LoadMoreListener) getActivity());
            recyclerView.setAdapter(listAdapter);
            recyclerView.setClipToPadding(true);
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            recyclerView.addOnScrollListener(new MainViewScrollListener());
            snapToTopView = rootView.findViewById(R.id.snap_to_top);

            retryButton.setOnClickListener(new RetryClickListener(this));
            snapToTopView.setOnClickListener(new GoTopClickListener(this));

            RefreshHeaderView headView = RefreshHeaderFactory.createRefreshHeader(getContext());
            refreshLayout.addHeaderView(headView);
            refreshLayout.setRefreshCallback(new PullRefreshCallback(this, headView));
            refreshLayout.setHeightRatio(new PullHeightRatio(this));
        } else {
            // A new layout manager replaces the old one. If the list is a
            // CommunityBaseRecyclerView, it then restores its saved layout state onto it.
            layoutManager = new JShowStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(layoutManager);
            if(CommunityBaseRecyclerView.class.isInstance(recyclerView)){
                CommunityBaseRecyclerView communityBaseRecyclerView =  (CommunityBaseRecyclerView) recyclerView;
                communityBaseRecyclerView.restoreLayoutState();
            }
        }

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消本地广播的注册
        if (broadcastManager != null) {
            // Paired with the registration in onActivityCreated. The receiver stays registered for
            // the whole instance, including time when the view is gone, and in that time it
            // updates the retained adapter.
            broadcastManager.unregisterReceiver(materialReceiver);
        }
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Only a CommunityEvent whose message equals this tab's cateId sends the material exposure
        // report; events for other tabs are ignored.
        if (event instanceof CommunityEvent && "to_main_vie_info_fragment".equals(event
                .getType())) {
            if (event.getMessage() != null && event.getMessage().equals(cateId)) {
                listAdapter.sendMaterialExpo(getContext());
            }
        }
        // Only a ContextEvent typed with the adapter's tag is handled. A missing bundle leaves the
        // event parameter as an empty string.
        if (event instanceof ContextEvent && "MainViewActivity\u00a0".equals(event.getType())) {
            String eventParam = "";
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                eventParam = bundle.getString("bundle_key_event_param");
            }
            switch (event.getMessage()) {
                // The report carries cateId and the event parameter as event parameters, and
                // activityId as the page parameter.
                case "message_right_no_more":
                    new MtaReporter.Builder(((ContextEvent) event).getContext())
                            .setEventId("PicAct_Main_Nomore")
                            .setPageId("PicAct_Main")
                            .setPage("MainViewActivity")
                            .appendEventParam(cateId, eventParam)
                            .appendPageParam(String.valueOf(activityId))
                            .build()
                            .sendClick();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAG-MVInfoFragment", "onResume,cateId:" + cateId);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
        // Videos are paused on every pause. The adapter is null if no view was ever created.
        if (listAdapter != null) {
            Log.d("TAG-MVInfoFragment", "pauseVideo");
            listAdapter.pauseAllVideos();
        }
        Log.d("TAG-MVInfoFragment", "onPause,cateId:" + cateId + ",index:" + index);
    }

    @Override
    protected void onInvisibleToUser() {
        Log.d("TAG-MVInfoFragment", "onInvisible,cateId:" + cateId);
        super.onInvisibleToUser();
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    @Override
    public void showToast(String tip) {
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final void setLoading(boolean isLoading) {
        ((ImageView) emptyView.findViewById(R.id.empty_info)).setImageResource(NetUtils.isNetworkAvailable() ? R.drawable.error_layout_jd : R.drawable.error_layout_wifi);
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText(NetUtils.isNetworkAvailable() ? R.string.string_no_data : R.string.string_no_network);
        // True shows the empty/error view and hides the list; false does the reverse. The image
        // and text above follow network state: offline gives the wifi image and the no-network
        // text, online gives the no-data pair.
        emptyView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void showShowList(JShowList showList) {
        Log.d("TAG-MVInfoFragment", "updateList");
        // An empty page counts as an error only when it is a first page. A later page is bound even
        // when empty.
        if (((MainViewInfoPresenter) getPresenter()).isFirstPage()) {
            // A null list, a null result, a null jshowSimpleInfoList or a zero-size list all count
            // as empty.
            if (showList == null || showList.result == null || showList.result.jshowSimpleInfoList == null || showList.result.jshowSimpleInfoList.size() == 0) {
                setLoading(true);
                return;
            }
        }
        setLoading(false);
        // hasData becomes true only after something has been bound.
        this.hasData = true;
        listAdapter.bindData(showList);
        listAdapter.setRefresh(false);
    }

    /**
     * Each item-change callback marks the presenter as past its first page before requesting the
     * next one, so an empty later page is bound instead of showing the error view.
     */
    @Override
    public final void onItemChanged() {
        ((MainViewInfoPresenter) getPresenter()).markNotFirstPage();
        ((MainViewInfoPresenter) getPresenter()).loadNextPage((MainViewActivity) getActivity(), cateId, false);
    }

    @Override
    public void onStatEvent(int position, String showId, int activityId, String homePin, String convergeId, int convergedType, int dataType, int cardType) {
        GlobalLog.logError("onItemClick" + activityId);
        // The material event uses this fragment's cateId and the card's position, while the
        // detail page is launched with the card's own ids.
        listAdapter.sendMaterialEvent(this.cateId, position);
        PicContributeDetailActivity.start(getActivity(), activityId, showId, homePin, convergeId, convergedType);
    }

    final class MainViewScrollListener extends RecyclerView.OnScrollListener {
        final MainViewInfoFragment owner = MainViewInfoFragment.this;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Recomputed only when scrolling settles; this is the same work LazyLoadRunnable does
            // after the tab becomes visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (layoutManager == null || listAdapter == null) {
                    return;
                }
                firstPos = ListUtil.getFirstCompletelyVisiblePosition(layoutManager);
                lastPos = ListUtil.getLastCompletelyVisiblePosition(layoutManager);
                listAdapter.updateVisibleRange(ListUtil.getFirstVisiblePosition(layoutManager), ListUtil.getLastVisiblePosition(layoutManager), firstPos, lastPos, 0);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The checks use the offset from before this frame, because dy is added at the end.
            // Once past twice the screen height, for example 3840 px for a height of 1920, every
            // scroll event starts the contribution animation again.
            if (scrollOffset > DPIUtil.getHeight() * 2) {
                ((MainViewActivity) getActivity()).startContributionAnimation();
            }
            if (scrollOffset > DPIUtil.getHeight() * 2) {
                // The show and hide tasks are posted only when visibility has to change, so
                // scrolling within one region does not post them again.
                if (snapToTopView.getVisibility() == View.GONE) {
                    post(new ShowPanelTask(this));
                }
            } else {
                if (snapToTopView.getVisibility() == View.VISIBLE) {
                    post(new HidePanelTask(this));
                }
            }
            // A running sum of dy: scrolling down adds to it and scrolling up subtracts.
            scrollOffset += dy;
        }
    }
}
