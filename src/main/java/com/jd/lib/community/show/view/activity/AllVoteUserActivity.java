/*
 * Shows the users who liked a show in a pull-to-refresh, single-column list that the presenter
 * fills page by page. onCreate reads the show id and activity id from the intent built by start,
 * wires the views and listeners, attaches itself to the presenter and requests nine entries from
 * offset 0. Replies arrive in showLaudList, which replaces the adapter's data or, when loadMore is
 * set, appends to it; setLoading swaps the list for the error layout. The static helpers
 * reloadList and markLoadMore change the paging fields that the next request and reply depend on.
 */
package com.jd.lib.community.show.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.ErrorLayoutContainer;
import com.jd.lib.community.base.util.PullToRefreshRecyclerView;
import com.jd.lib.community.show.adapter.AllVoteUserAdapter;
import com.jd.lib.community.show.bean.JShowLaudListBean;
import com.jd.lib.community.show.view.LaudListView;
import com.jd.lib.community.show.navigator.ShowDetailNavigator;
import com.jd.lib.community.show.presenter.JShowLaudPresenter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

public class AllVoteUserActivity extends MvpBaseActivity<JShowLaudPresenter, ShowDetailNavigator> implements LaudListView {
    private ErrorLayoutContainer errorLayout;
    private PullToRefreshRecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private AllVoteUserAdapter adapter;
    private TextView titleView;

    private ImageView backButton;
    /**
     * Read from the intent in onCreate; it is an empty string when the activity was started
     * without an intent.
     */
    String showId;
    private int activityId;
    /**
     * Paging state: offset and pageSize are passed unchanged to loadLaudList, loadMore chooses
     * append over replace in showLaudList, and hasNext copies the last reply's flag.
     */
    int offset = 0;
    int pageSize = 9;
    boolean loadMore = false;
    boolean hasNext = false;
    private static String showIdKey = "SHOW_ID";

    // 从第一页重新加载点赞列表
    static void reloadList(AllVoteUserActivity activity) {
        // Restores first-page state (offset 0, size 9, replace mode) before requesting, so the
        // reply overwrites the list instead of adding to it.
        activity.loadMore = false;
        activity.offset = 0;
        activity.pageSize = 9;
        activity.getPresenter().loadLaudList(activity, activity.showId, activity.offset, activity.pageSize);
    }

    /**
     * Only switches showLaudList to append mode; offset and pageSize are left as they are, and the
     * result is always true.
     */
    static boolean markLoadMore(AllVoteUserActivity activity) {
        activity.loadMore = true;
        return true;
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new ShowDetailNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new JShowLaudPresenter();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_all_vote_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; this class sends its own page view in onResume, tagged with
        // the activity id.
        setUseBasePV(false);
        super.onCreate(savedInstanceState);
        Intent intentForInstance = getIntent();
        if (intentForInstance != null) {
            // Missing extra gives -1; with no intent at all the field keeps its default of 0.
            activityId = intentForInstance.getIntExtra("activityID", -1);
        }
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.activity_all_vote_user_recycler);
        // A staggered grid with one vertical span lays items out like a plain vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.getRefreshableView().setLayoutManager(layoutManager);
        recyclerView.getRefreshableView().setClipToPadding(true);
        recyclerView.getRefreshableView().setPadding(0, 0, 0, 0);
        recyclerView.getRefreshableView().setHasFixedSize(true);
        // BOTH enables pull gestures at the top and at the bottom, both handled by the refresh
        // listener set below.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new AllVoteUserAdapter(this);
        recyclerView.getRefreshableView().setAdapter(adapter);
        errorLayout = (ErrorLayoutContainer) findViewById(R.id.activity_all_vote_user_error_layout);
        titleView = (TextView) findViewById(R.id.all_vote_user_title);
        backButton = (ImageView) findViewById(R.id.all_vote_user_back);

        Intent intent = getIntent();
        showId = intent != null ? intent.getStringExtra(showIdKey) : "";
        loadMore = false;
        // The view is attached before the first request; its reply is handled by showLaudList or
        // setLoading.
        getPresenter().attachUI(this);
        getPresenter().loadLaudList(this, showId, offset, pageSize);
        backButton.setOnClickListener(new FinishClickListener(this));
        recyclerView.setOnRefreshListener(new AllVoteUserRefreshListener(this));
        errorLayout.setReloadListener(new AllVoteUserReloadListener(this));
        adapter.setLoadMoreListener(new VoteUserLoadMoreListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page view carries activityId as its parameter, so it is sent again each time the
        // activity returns to the foreground.
        JDMtaUtils.sendPagePv(this, "AllVoteUserActivity", String.valueOf(activityId), "PicAct_SubmitUser", "");
    }

    /**
     * A null context is ignored and nothing is started; the keys written here are the ones
     * onCreate reads back.
     */
    public static void start(Context context, String showId, int activityId) {
        if (context != null) {
            Intent intent = new Intent(context, AllVoteUserActivity.class);
            intent.putExtra(showIdKey, showId);
            intent.putExtra("activityID", activityId);
            context.startActivity(intent);
        }
    }

    /**
     * 加载点赞列表出错
     */
    @Override
    public final void setLoading(boolean isLoading) {
        // The list is hidden whatever the flag is; isLoading only decides whether the error layout
        // is shown.
        recyclerView.onRefreshComplete();
        recyclerView.setVisibility(View.GONE);
        errorLayout.setErrorShown(isLoading);
    }

    @Override
    public final void showLaudList(JShowLaudListBean laudListVO) {
        // Ends the pull animation first so it stops whether the reply is used or rejected.
        recyclerView.onRefreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        if (laudListVO != null && laudListVO.isIsSuccess()) {
            if (laudListVO.getResult() != null) {
                titleView.setText(laudListVO.getResult().getFrame().getMainTitle());
                hasNext = laudListVO.getResult().isHasNext();
                // Example: after markLoadMore a second page of nine is added below the first;
                // otherwise the adapter holds only this reply.
                if (loadMore) {
                    adapter.appendData(laudListVO);
                } else {
                    adapter.setData(laudListVO);
                }
            } else {
                // A failed or empty reply only shows the error layout when nothing is displayed
                // yet; earlier pages stay visible otherwise.
                List<JShowLaudListBean.ResultBean.LaudInfoListBean> laudInfoList = adapter.getData();
                if (laudInfoList == null || laudInfoList.size() == 0) {
                    setLoading(true);
                }
            }
        } else {
            List<JShowLaudListBean.ResultBean.LaudInfoListBean> laudInfoList = adapter.getData();
            if (laudInfoList == null || laudInfoList.size() == 0) {
                setLoading(true);
            }
        }
    }
}
