/*
 * Shows the users who liked a show as a pull-to-refresh, one-column list. The show id and activity
 * id come from the launching intent, which start writes. onCreate builds the views, attaches
 * itself to the presenter and asks for the first page (start 0, size 9). The presenter answers
 * through showLaudList or showError. The package-visible flags loadingMore and hasNext hold the
 * paging state: the static helpers reload and markLoadingMore change loadingMore, and showLaudList
 * reads it to either append a page or replace the list.
 */
package com.jd.lib.community.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.R;
import com.jd.lib.community.adapter.AllVoteUserAdapter;
import com.jd.lib.community.bean.JShowLaudListBean;
import com.jd.lib.community.navigator.AllVoteUserNavigator;
import com.jd.lib.community.presenter.AllVoteUserPresenter;
import com.jd.lib.community.ui.AllVoteUserView;
import com.jd.lib.community.util.ErrorLayoutContainer;
import com.jd.lib.community.util.PullToRefreshRecyclerView;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

/**
 * 全部点赞用户
 *
 */
public class AllVoteUserActivity extends MvpBaseActivity<AllVoteUserPresenter, AllVoteUserNavigator> implements AllVoteUserView {

    /**
     * recycle 内容
     */
    private AllVoteUserAdapter adapter;
    /**
     * recycle 数据请求失败
     */
    private ErrorLayoutContainer errorLayout;
    /**
     * pulltorefresh recyclerview
     */
    private PullToRefreshRecyclerView recyclerView;
    /**
     * layoutmanager
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Both start and onCreate use this key, so the show id written by one is the one the other
     * reads back.
     */
    private static String showIdKey = "SHOW_ID";
    private TextView titleView;
    String showId;
    /**
     * Paging window for loadLaudList; the first request and every reload use start 0 with size 9.
     */
    int pageStart = 0;
    int pageSize = 9;
    private ImageView backButton;
    @Override
    protected AllVoteUserPresenter createPresenter() {
        return new AllVoteUserPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_all_vote_user;
    }

    @Override
    protected AllVoteUserNavigator createNavigator() {
        return new AllVoteUserNavigator();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Read from the "activityID" extra and set to -1 when the extra is absent; onResume sends it
     * as text in the page report, so a missing id is sent as "-1".
     */
    private int activityId;

    public boolean isRetain() {
        return false;
    }
    /**
     * Decides in showLaudList whether a response is appended (true) or replaces the list (false),
     * so it must be set before the request it applies to.
     */
    boolean loadingMore = false;
    /**
     * Copied from every successful response; the shown code only stores it.
     */
    boolean hasNext = false;

    /**
     * 重置分页并重新加载第一页
     */
    static void reload(AllVoteUserActivity activity) {
        // Clearing loadingMore first makes the coming response replace the adapter data rather
        // than append to it.
        activity.loadingMore = false;
        activity.pageStart = 0;
        activity.pageSize = 9;
        activity.getPresenter().loadLaudList(activity, activity.showId, activity.pageStart, activity.pageSize);
    }

    /**
     * 标记为加载更多
     */
    static boolean markLoadingMore(AllVoteUserActivity activity) {
        // Only sets the flag and issues no request; the result is always true.
        activity.loadingMore = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = true;
        // This screen sends its own page report in onResume.
        setUseBasePV(false);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getIntExtra("activityID", -1);
        }
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.activity_all_vote_user_recycler);
        // One span with orientation 1 (vertical) gives a single vertical column.
        layoutManager = new StaggeredGridLayoutManager(1, 1);
        recyclerView.getRefreshableView().setLayoutManager(layoutManager);
        recyclerView.getRefreshableView().setClipToPadding(true);
        recyclerView.getRefreshableView().setPadding(0, 0, 0, 0);
        recyclerView.getRefreshableView().setHasFixedSize(true);
        // BOTH enables pulling down from the top and pulling up from the bottom.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new AllVoteUserAdapter(this);
        recyclerView.getRefreshableView().setAdapter(adapter);
        errorLayout = (ErrorLayoutContainer) findViewById(R.id.activity_all_vote_user_error_layout);
        titleView = (TextView) findViewById(R.id.all_vote_user_title);
        backButton = (ImageView) findViewById(R.id.all_vote_user_back);

        Intent intent1 = getIntent();
        // With no intent showId becomes the empty string, but an intent without the extra gives
        // null.
        showId = intent1 != null ? intent1.getStringExtra(showIdKey) : "";
        loadingMore = false;
        // The view is attached before the first load, so the presenter has a view to deliver that
        // result to.
        getPresenter().attachUI(this);
        getPresenter().loadLaudList(this, showId, pageStart, pageSize);
        backButton.setOnClickListener(new AllVoteUserBackClickListener(this));
        recyclerView.setOnRefreshListener(new AllVoteUserRefreshListener(this));
        errorLayout.setOnRetryListener(new AllVoteUserRetryListener(this));
        adapter.setOnItemClickListener(new AllVoteUserItemListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view report that carries activityId as a string parameter.
        JDMtaUtils.sendPagePv(this, "AllVoteUserActivity", String.valueOf(activityId), "PicAct_SubmitUser", "");
    }

    /**
     * 调用入口
     */
    public static void start(Context context, String showId, int activityId) {
        // A null context is ignored and nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, AllVoteUserActivity.class);
            intent.putExtra(showIdKey, showId);
            intent.putExtra("activityID", activityId);
            context.startActivity(intent);
        }
    }

    @Override
    public final void showError(boolean needHidePullRefresh) {
        // Stops the refresh animation, hides the list and shows the retry layout in its place.
        recyclerView.onRefreshComplete();
        recyclerView.setVisibility(View.GONE);
        errorLayout.showError(needHidePullRefresh);
    }

    @Override
    public final void showLaudList(JShowLaudListBean result) {
        recyclerView.onRefreshComplete();
        recyclerView.setVisibility(View.VISIBLE);
        // A result counts as usable only when the bean, its success flag and its inner result all
        // pass.
        if (result != null && result.isIsSuccess() && result.getResult() != null) {
            titleView.setText(result.getResult().getFrame().getMainTitle());
            hasNext = result.getResult().isHasNext();
            if (loadingMore) {
                adapter.addData(result.getResult().getLaudInfoList());
            } else {
                adapter.setData(result.getResult().getLaudInfoList());
            }
        } else {
            // On a failed response the error layout appears only when the adapter holds nothing;
            // if earlier pages are loaded, they stay on screen.
            List<JShowLaudListBean.ResultBean.LaudInfoListBean> laudInfoList = adapter.getData();
            if (laudInfoList == null || laudInfoList.size() == 0) {
                showError(true);
            }
        }
    }
}
