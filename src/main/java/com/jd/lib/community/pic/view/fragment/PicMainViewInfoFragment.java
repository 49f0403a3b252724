/*
 * Shows one category's material feed as a two-column staggered grid with pull-to-refresh, using
 * PicInfoPresenter for data and BaseFlowAdapter for display. onCreate reads cateId, activityId and
 * index from the arguments. onCreateView builds the list once and reuses rootView afterwards, and
 * onResume requests the first page until showShowList marks the feed loaded. Helper classes in
 * this package (scroll, refresh, retry, lazy-load and broadcast handlers) read and write its
 * package-private fields directly. Exposure is reported from onPause for the selected category,
 * and from onInvisibleToUser after onVisibleToUser has armed it.
 */
package com.jd.lib.community.pic.view.fragment;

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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.base.util.JShowStaggeredGridLayoutManager;
import com.jd.lib.community.base.util.PullToRefreshRecyclerView;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.pic.navigator.InfoNavigator;
import com.jd.lib.community.pic.presenter.PicInfoPresenter;
import com.jd.lib.community.pic.view.activity.PicContributeDetailActivity;
import com.jd.lib.community.pic.view.activity.PicMainViewActivity;
import com.jd.lib.community.show.adapter.BaseFlowAdapter;
import com.jd.lib.community.show.adapter.ItemChangeCallbacks;
import com.jd.lib.community.show.adapter.PlainCommentAdapter;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.view.ShowListView;
import com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver;
import com.jd.lib.community.show.view.fragment.BaseMvpFragment;
import com.jd.lib.community.show.view.widget.CommunityBaseRecyclerView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.NetUtils;

public class PicMainViewInfoFragment extends BaseMvpFragment implements ItemChangeCallbacks.ItemChangeCallback, BaseFlowAdapter.StatEventListener, ShowListView {

    /**
     * Category key from the arguments. It is passed to the presenter and compared with the
     * activity's current category in onPause, which needs it to be non-null.
     */
    String cateId;
    private View emptyView;//找不到数据控件
    private Button retryButton;
    /**
     * Last completely visible adapter position, written by the scroll listener and by
     * LazyLoadTask.
     */
    int lastVisiblePos;//最后可见的条目下标
    /**
     * First completely visible adapter position, written together with lastVisiblePos.
     */
    int firstVisiblePos;//第一条可见条目下标
    /**
     * Pull-to-refresh wrapper; its refreshable view is the RecyclerView that is kept with rootView
     * across onCreateView calls.
     */
    PullToRefreshRecyclerView refreshView;//整个刷新控件布局
    private int activityId;
    /**
     * Running sum of vertical scroll deltas from onScrolled; scrolling down 120 and then back up
     * 40 leaves 80.
     */
    private int scrollY;
    private boolean paused;
    /**
     * A new instance is made on every onCreateView call and attached to the reused recycler view.
     */
    JShowStaggeredGridLayoutManager layoutManager;
    private int index;
    /**
     * Created once in onCreateView and kept with rootView; the helper classes null-check it before
     * use.
     */
    BaseFlowAdapter adapter;
    private LocalBroadcastManager broadcastManager;
    private MaterialChangeReceiver materialReceiver;
    private IntentFilter intentFilter;
    /**
     * Set when showShowList binds data; while it is false, each onResume requests the first page
     * again.
     */
    boolean loaded;
    private boolean isFirst = true;
    /**
     * Armed by onVisibleToUser and cleared once onInvisibleToUser sends the exposure, so that path
     * reports at most once per visible period.
     */
    private boolean pendingExpose;

    @Override
    protected final BaseNavigator createNavigator() {
        return new InfoNavigator();
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new PicInfoPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setIsUseBasePV(false);
        needRemoveviewOnStop = false;
        super.onCreate(savedInstanceState);
        ((PicInfoPresenter) getPresenter()).attachUI(this);
        //抓取页面传值
        Bundle bundle = getArguments();
        // Without arguments, cateId stays null and the presenter is given no category.
        if (bundle != null) {
            cateId = bundle.getString("cateId");
            activityId = bundle.getInt("activityId");
            ((PicInfoPresenter) getPresenter()).setCateId(cateId);
            GlobalLog.logError("activityId====" + activityId);
            index = bundle.getInt("index");
        }

        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        materialReceiver = new MaterialReceiver(this);
        intentFilter = new IntentFilter("com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (broadcastManager != null) {
            // LocalBroadcastManager adds a new entry on every registerReceiver call. Unregistering
            // first keeps a single registration if this runs again, so no broadcast is delivered
            // twice. Unregistering a receiver that is not registered does nothing.
            broadcastManager.unregisterReceiver(materialReceiver);
            broadcastManager.registerReceiver(materialReceiver, intentFilter);
        }
    }

    @Override
    protected final void onVisibleToUser() {
        //页面曝光上报
        pendingExpose = true;
        // The visible-range update is not done inside this callback; it runs later through
        // LazyLoadTask, with 1000 passed as the delay.
        post(new LazyLoadTask(this), 1000);
    }

    /**
     * Builds the view tree only when rootView is null. Later calls return the same rootView,
     * attach a fresh layout manager and restore the recycler view's saved layout state.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TAG-PMVInfoFragment", "onCreateView,cateId:" + cateId);
        if (rootView == null) {
            rootView = ImageUtil.inflate(getContext(), R.layout.pic_main_view_info_fragment, null);
            GlobalLog.logError("onCreateView----activityId" + activityId);
            emptyView = rootView.findViewById(R.id.ll_jshow_error);
            retryButton = rootView.findViewById(R.id.btn_retry);
            //找到整个刷新控件布局
            refreshView = rootView.findViewById(R.id.item_recycler_view);
            // Two vertical columns; GAP_HANDLING_NONE tells StaggeredGridLayoutManager not to move
            // items to close gaps between spans.
            layoutManager = new JShowStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            refreshView.getRefreshableView().setLayoutManager(layoutManager);
            // The adapter is bound to the hosting PicMainViewActivity, so these casts require the
            // fragment to live in that activity.
            adapter = new PlainCommentAdapter(getContext(), "PicMainViewActivity");
            adapter.setActivity((PicMainViewActivity) getActivity());
            adapter.markReleased();
            adapter.setActivityId(activityId, cateId);
            adapter.setItemChangeCallback(this);
            adapter.statEventListener = this;
            adapter.setLoadListener((PicMainViewActivity) getActivity());
            refreshView.getRefreshableView().setAdapter(adapter);
            //设置是否为滚动时候剪切子控件
            refreshView.getRefreshableView().setClipToPadding(true);
            //设置滚动控件padding
            refreshView.getRefreshableView().setPadding(0, 0, 0, 0);
            refreshView.getRefreshableView().setHasFixedSize(false);
            //设置刷新模式
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
            //设置滚动监听器，给局部加载页设定所见位置
            refreshView.getRefreshableView().addOnScrollListener(new PicScrollListener());
            //设定空数据样式点击重试时执行事件
            retryButton.setOnClickListener(new RetryClickListener(this));
            //刷新列表控件，设定上拉加载更多，下拉刷新时执行事件
            refreshView.setOnRefreshListener(new RefreshListener(this));
        } else {
            layoutManager = new JShowStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            refreshView.getRefreshableView().setLayoutManager(layoutManager);
            // restoreLayoutState exists only on CommunityBaseRecyclerView, so any other recycler
            // view skips it.
            if (CommunityBaseRecyclerView.class.isInstance(refreshView.getRefreshableView())) {
                CommunityBaseRecyclerView communityBaseRecyclerView = (CommunityBaseRecyclerView) refreshView.getRefreshableView();
                communityBaseRecyclerView.restoreLayoutState();
            }
        }
        return rootView;
    }

    /**
     * Unregisters the receiver that onActivityCreated registered, so broadcasts stop reaching a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(materialReceiver);
        }
    }

    @Override
    public void onEvent(BaseEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps requesting the first page on each resume until showShowList has bound data.
        if (!loaded) {
            ((PicInfoPresenter) getPresenter()).loadCateShowList((PicMainViewActivity) getActivity(), cateId, true, true);
        }
        Log.d("TAG-PMVInfoFragment", "onResume,cateId:" + cateId);
    }

    /**
     * Pauses adapter videos, then sends exposure only when this fragment's category equals the
     * activity's current category.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (adapter != null) {
            Log.d("TAG-PMVInfoFragment", "pauseVideo");
            adapter.pauseAllVideos();
        }

        //当前分类为选中分类时上报曝光
        if (cateId.equals(((PicMainViewActivity) getActivity()).getCurrentCateId()) && adapter != null) {
            adapter.sendMtaExpo("PicCom_Main_MaterialExpo", "PicCom_Main", "PicMainViewActivity", sourceTag);
        }
        Log.d("TAG-PMVInfoFragment", "onPause,cateId:" + cateId + ",index:" + index);
    }

    /**
     * Sends the exposure armed by onVisibleToUser, if there is one.
     */
    @Override
    protected final void onInvisibleToUser() {
        Log.d("TAG-PMVInfoFragment", "onInvisible,cateId:" + cateId);
        super.onInvisibleToUser();
        if (pendingExpose && adapter != null) {
            adapter.sendMtaExpo("PicCom_Main_MaterialExpo", "PicCom_Main", "PicMainViewActivity", sourceTag);
            pendingExpose = false;
        }
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    @Override
    public void showToast(String text) {

    }

    public boolean isRetain() {
        return false;
    }

    /**
     * Always false, so key events are never consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * true shows the empty/error view and hides the list, and false does the reverse. The image
     * and text are picked at call time: no-data art when the network is available, no-network art
     * otherwise. emptyView must already exist, so onCreateView must have run first.
     */
    @Override
    public final void setLoading(boolean isLoading) {
        if (NetUtils.isNetworkAvailable()) {
            ((ImageView) emptyView.findViewById(R.id.empty_info)).setImageResource(R.drawable.error_layout_jd);
            ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.string_no_data);
        } else {
            ((ImageView) emptyView.findViewById(R.id.empty_info)).setImageResource(R.drawable.error_layout_wifi);
            ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.string_no_network);
        }
        emptyView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (refreshView != null) {
            refreshView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The empty state applies only to the first page. A first-page reply that is null or has no
     * items shows the error view and leaves loaded false, so the next onResume retries. Any other
     * reply, even an empty later page, is bound to the adapter and clears the refresh flag.
     */
    @Override
    public final void showShowList(JShowList jShowList) {
        Log.d("TAG-PMVInfoFragment", "updateList");
        if (((PicInfoPresenter) getPresenter()).isFirstPage() && (jShowList == null || jShowList.result == null || jShowList.result.jshowSimpleInfoList == null || jShowList.result.jshowSimpleInfoList.size() == 0)) {//接口请求为空


            setLoading(true);
        } else {
            setLoading(false);
            loaded = true;

            //给Adapter需要的Bean设定值
            adapter.bindData(jShowList);
            //设置不是刷新情况
            adapter.setRefresh(false);
        }
    }

    /**
     * Called through the adapter's item-change callback; the presenter is marked as past its first
     * page before the request is made.
     */
    @Override
    public final void onItemChanged() {
        ((PicInfoPresenter) getPresenter()).markNotFirstPage();
        ((PicInfoPresenter) getPresenter()).loadCateShowList((PicMainViewActivity) getActivity(), cateId, false, false);
    }

    /**
     * Reads visible positions only once scrolling is idle, so the adapter is updated once per stop
     * rather than on every scroll frame.
     */
    private final class PicScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //判断当前滚动到的状态，只有在停止时，再判断
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null && adapter !=
                    null) {
                //获取当前第一个完整显示条目的下标
                firstVisiblePos = ListUtil.getFirstCompletelyVisiblePosition(layoutManager);
                //获取当前最后一条完整显示条目的下标
                lastVisiblePos = ListUtil.getLastCompletelyVisiblePosition(layoutManager);
                //根据当前可见区域设定最新的adapter需要显示的数据
                adapter.updateVisibleRange(ListUtil.getFirstVisiblePosition(layoutManager), ListUtil.getLastVisiblePosition(layoutManager),
                        firstVisiblePos, lastVisiblePos, 0);
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollY += dy;
        }
    }

    /**
     * Reports the click with its list position, then opens PicContributeDetailActivity for the
     * tapped show, with -1 as its second argument.
     */
    @Override
    public final void onStatEvent(int position, String showId, int activityId, String homePin, String convergeId, int convergedType, int dataType, int cardType) {
        GlobalLog.logError("onItemClick" + activityId);
        adapter.sendActivityEvent("PicCom_Main_Material", "PicCom_Main", position);
        PicContributeDetailActivity.start(getActivity(), -1, showId, homePin, convergeId, convergedType);
    }
}
