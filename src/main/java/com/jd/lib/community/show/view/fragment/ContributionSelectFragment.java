/*
 * Product selection page. It inflates a title, an error container, a back button and a
 * divider-decorated list, asks its SelectPagePresenter for the page data, and fills the title and
 * adapter when showSelectPage is called back. Loading starts in onActivityCreated through
 * loadData, using the inherited sourceId; ErrorRetryListener hides the error view and calls
 * loadData again. Selecting an item opens image manipulation with the sourceId, the sku and
 * submitSource, then sends a click report. onResume sends a page-view report each time the page
 * resumes.
 */
package com.jd.lib.community.show.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.ErrorLayoutContainer;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.adapter.SelectPageAdapter;
import com.jd.lib.community.show.bean.SelectPage;
import com.jd.lib.community.show.view.SelectPageView;
import com.jd.lib.community.show.navigator.ImageManipulationNavigator;
import com.jd.lib.community.show.presenter.SelectPagePresenter;
import com.jd.lib.community.show.view.widget.DividerItemDecoration;
import com.jd.lib.community.show.view.widget.RecyclerListView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;

/**
 * 供选择商品的页面，选中后跳转到图片编辑页面
 */
public final class ContributionSelectFragment extends BaseMvpFragment implements SelectPageAdapter.OnItemSelectListener, SelectPageView {
    private ErrorLayoutContainer errorContainer; // 错误页面
    private TextView titleView; // title
    private RecyclerListView recyclerView;
    private SelectPageAdapter adapter; // 列表适配器
    private ImageView backButton; // 后退按钮
    /**
     * Passed unchanged to the image manipulation screen when an item is selected.
     */
    private String submitSource;

    public final void setSubmitSource(String submitSource) {
        this.submitSource = submitSource;
    }

    @Override
    protected final BaseNavigator createNavigator() {
        return new ImageManipulationNavigator();
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new SelectPagePresenter();
    }

    /**
     * 对用户可见
     */
    @Override
    protected final void onVisibleToUser() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place when the base class's
        // onCreate runs.
        setIsUseBasePV(false);
        super.onCreate(savedInstanceState);
    }

    public final View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null root, so the XML root's layout params are not resolved against a
        // parent here.
        View currentView = inflater.inflate(R.layout.contribution_select_fragment, null, false);
        errorContainer = (ErrorLayoutContainer) currentView.findViewById(R.id.contribution_error_layout_container);
        // The retry listener holds this fragment so it can call the package-private loadData.
        errorContainer.setReloadListener(new ErrorRetryListener(this));

        backButton = (ImageView) currentView.findViewById(R.id.backpress_img);
        backButton.setOnClickListener(new BackPressClickListener(this));

        titleView = (TextView) currentView.findViewById(R.id.contribution_select_title);

        recyclerView = (RecyclerListView) currentView.findViewById(R.id.contribution_select_list_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.recycler_list_view_divider));

        adapter = new SelectPageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemSelectListener(this);
        return currentView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The request goes out before super.onActivityCreated; the adapter and error container
        // that the response touches were already created in onCreateViews.
        loadData();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 请求数据
     */
    final void loadData() {
        ((SelectPagePresenter) getPresenter()).requestSelectPage(((BaseActivity) getActivity()), sourceId);
    }

    @Override
    public final void showSelectPage(SelectPage selectPage) {
        // A null page and a not-yet-created adapter both take the else branch, which shows the
        // error view through setLoading(true) so the user can retry.
        if (adapter != null && selectPage != null) {
            // Reads result.frame and productInfoList directly: the main title goes to the title
            // view, and the description becomes the adapter header.
            titleView.setText(selectPage.result.frame.mainTitle);
            adapter.setHeaderText(selectPage.result.frame.mainDesc);
            adapter.setProducts(selectPage.result.productInfoList);
        } else {
            setLoading(true);
            GlobalLog.logDebug("mAdapter be null!!!");
        }
    }

    @Override
    public final void setLoading(boolean isShowLoading) {
        // The flag goes straight to setErrorShown, so true shows the error layout and false hides
        // it. ErrorRetryListener passes false before reloading. Nothing happens before
        // onCreateViews has set the container.
        if (errorContainer != null) {
            errorContainer.setErrorShown(isShowLoading);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 页面上报
        new MtaReporter.Builder(getContext())
                .setPageId("PicAct_SubmitSku")
                .setPageName("ContributionSelectFragment")
                .setPageParams(new String[]{String.valueOf(sourceId)})
                .build().sendPageView();
    }

    @Override
    public final void onItemSelected(int position, String skuId) {
        getNavigator();
        // skuId is already a String, so String.valueOf only changes it when it is null, turning it
        // into the text "null". The report that follows sends position + 1, so the first row goes
        // out as "1".
        ImageManipulationNavigator.openImageManipulation(getActivity(), sourceId, String.valueOf(skuId), submitSource);
        // 按钮点击上报
        new MtaReporter.Builder(getContext())
                .setEventId("PicAct_SubmitSku_sku")
                .setPageId("PicAct_SubmitSku")
                .setPageName("ContributionSelectFragment")
                .setEventParams("none", String.valueOf(position + 1))
                .setPageParams(String.valueOf(sourceId), String.valueOf(skuId))
                .build().sendClickEvent();
    }

    /**
     * Left empty along with hideProgress and showToast, so progress and toast requests are ignored
     * on this page.
     */
    public final void showProgress() {

    }

    public final void hideProgress() {

    }

    @Override
    public final void showToast(String message) {

    }

    public final boolean isRetain() {
        return false;
    }

    /**
     * Returns false so key events are never consumed here.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
