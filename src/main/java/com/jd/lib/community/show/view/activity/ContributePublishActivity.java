/*
 * Runs the page shown after a contribution is submitted: a two-column staggered feed of other
 * contributions, with a thumbnail of the just-submitted media handed to the adapter. start2 packs
 * the media path, media type and push data into extras, and onCreate reads them back under the
 * same keys. onCreate then decodes the thumbnail, wires the adapter's callbacks back to this
 * activity and asks the presenter for the first page. Presenter results come back through
 * showShowList and showSharePublish. A local broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, which also empties the share directory, and going back hands control
 * to ImageManipulationActivity through a clear-top start.
 */
package com.jd.lib.community.show.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jd.lib.community.R;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.base.util.upload.FileUtils;
import com.jd.lib.community.base.util.ImageUtils;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.base.util.image.ImageDecoder;
import com.jd.lib.community.pic.view.activity.PicContributeDetailActivity;
import com.jd.lib.community.show.adapter.BaseFlowAdapter;
import com.jd.lib.community.show.adapter.ItemChangeCallbacks;
import com.jd.lib.community.show.adapter.PublishSuccessAdapter;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.bean.JShowSharePublish;
import com.jd.lib.community.show.bean.PushInfo;
import com.jd.lib.community.show.view.SharePublishView;
import com.jd.lib.community.show.navigator.ShowShareNavigator;
import com.jd.lib.community.show.presenter.ShowListPresenter;
import com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.personal.JDRouterPersonalUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Acts both as the presenter's view and as the target of five adapter callback interfaces, so most
 * adapter actions end up in one of the methods below.
 */
public class ContributePublishActivity extends MvpBaseActivity<ShowListPresenter, ShowShareNavigator>
        implements PublishSuccessAdapter.PublishHintListener, PublishSuccessAdapter.PublishResultListener, ItemChangeCallbacks.ItemChangeCallback, BaseFlowAdapter.StatEventListener, BaseFlowAdapter.LoadMoreListener, SharePublishView {
    /**
     * 底部瀑布流
     */
    private RecyclerView recyclerView;
    /**
     * 瀑布流
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * 页面适配器
     */
    PublishSuccessAdapter adapter;

    /**
     * Read from a Parcelable extra and passed into the adapter's constructor.
     */
    private PushInfo pushInfo;
    private RelativeLayout backPressLayout;
    /**
     * File path of the submitted media, used to build the thumbnail and passed on unchanged to the
     * share page.
     */
    private String bitmapPath;
    /**
     * 素材类型,1,2
     */
    private int mediaType;
    /**
     * Hidden until onLoadMore makes it visible and animates it.
     */
    private RelativeLayout thumbsUpLayout;
    /**
     * 点赞双击图标
     */
    private ImageView thumbsOneIcon;
    /**
     * 点赞双击图标
     */
    private ImageView thumbsTwoIcon;
    /**
     * 活动ID
     */
    private int activityId;
    /**
     * Used for feed loading, share info and the exposure report.
     */
    private String skuId;
    /**
     * pin and showId are only used when asking the presenter to build a share.
     */
    private String pin;
    private String showId;
    /**
     * 首个可见视图
     */
    private int firstVisiblePosition;
    /**
     * 最后一条可见视图
     */
    private int lastVisiblePosition;
    /**
     * Kept as fields so onDestroy unregisters the same receiver instance that onCreate registered.
     */
    private LocalBroadcastManager broadcastManager;
    private MaterialChangeReceiver materialChangeReceiver;
    private IntentFilter filter;

    @Override
    protected BaseNavigator createNavigator() {
        return new ShowShareNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ShowListPresenter();
    }

    /**
     * The extra keys here must match the getXxxExtra calls in onCreate. FLAG_ACTIVITY_NEW_TASK is
     * added to every launch.
     */
    public static void start2(Activity act, int mediaType, String bitmapPath, PushInfo pushInfo, int activityId, String skuId, String pin, String showId) {
        Intent intent = new Intent(act, ContributePublishActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("bitmap_path", bitmapPath);
        intent.putExtra("push_info", pushInfo);
        intent.putExtra("push_activity_id", activityId);
        intent.putExtra("push_sku_id", skuId);
        intent.putExtra("push_pin", pin);
        intent.putExtra("push_show_id", showId);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base page view is turned off before super.onCreate, and onResume sends its own page
        // view with the activity id instead.
        setUseBasePV(false);
        super.onCreate(savedInstanceState);
        // The UI is attached before loadShowList runs further down, so presenter results can reach
        // showShowList.
        getPresenter().attachUI(this);
        // 修复状态栏的背景颜色
        UnStatusBarTintUtil.setBackgroundColor(this, getResources().getColor(R.color.color_fffe4089));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        bitmapPath = getIntent().getStringExtra("bitmap_path");
        // -1 is the default when the extra is missing, and it matches neither branch below, so the
        // thumbnail becomes null.
        mediaType = getIntent().getIntExtra("media_type", -1);
        // 80 dp is converted to pixels and used as both the target width and height for image
        // sampling.
        int size = DPIUtil.dip2px(80);
        // A media type of 1 decodes the image sampled toward 80dp square, 2 grabs a MINI_KIND
        // frame from the video file, and any other value gives null. The result goes to the
        // adapter through PublishBitmapProvider.
        final Bitmap bitmap = mediaType == 1 ? ImageDecoder.decodeSampledBitmap(bitmapPath, size, size)
                : mediaType == 2 ? ThumbnailUtils.createVideoThumbnail(bitmapPath, MediaStore.Video.Thumbnails.MINI_KIND) : null;

        pushInfo = getIntent().getParcelableExtra("push_info");
        // Defaults to -1 when absent. The value is reused as the adapter's push id, as its
        // activity id, in every feed load and in the page-view parameter.
        activityId = getIntent().getIntExtra("push_activity_id", -1);
        skuId = getIntent().getStringExtra("push_sku_id");
        pin = getIntent().getStringExtra("push_pin");
        showId = getIntent().getStringExtra("push_show_id");

        recyclerView = findViewById(R.id.recycler_view_publish);
        backPressLayout = findViewById(R.id.back_press_layout);
        // Two vertical columns. With GAP_HANDLING_NONE, items are not reshuffled to close gaps
        // between columns.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 瀑布流不偏移
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // The listener reads layoutManager and adapter from the outer instance when the scroll
        // goes idle, and it skips its work while either one is null.
        recyclerView.addOnScrollListener(new StaggeredScrollListener());
        recyclerView.setLayoutManager(layoutManager);

        // The page name string matches the one passed to sendMtaExpo in onPause.
        adapter = new PublishSuccessAdapter(this, pushInfo, "ContributePublishActivity");
        adapter.setActivity(this);

        // The adapter reports page loads, item changes, share and go-to-main clicks, item stat
        // events and load-more back into this activity.
        adapter.setPageLoadListener(this);
        adapter.setItemChangeCallback(this);
        adapter.setResultListener(this);
        adapter.statEventListener = this;
        adapter.setLoadListener(this);

        adapter.setBitmapProvider(new PublishBitmapProvider(this, bitmap));
        adapter.setPushId(activityId);
        adapter.setShareInfo(skuId, showId);
        adapter.setActivityId(activityId, "-1");
        recyclerView.setAdapter(this.adapter);
        // 不回弹
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        backPressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        thumbsUpLayout = findViewById(R.id.thumbs_up_layout);
        thumbsOneIcon = findViewById(R.id.thumbs_one_icon);
        thumbsTwoIcon = findViewById(R.id.thumbs_two_icon);
        // The first load passes true, while reloads triggered by onItemChanged pass false.
        this.getPresenter().loadShowList(ContributePublishActivity.this, activityId, skuId, true);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        // The action string of the filter must equal the one used by whoever sends material-change
        // broadcasts.
        materialChangeReceiver = new ContributePublishMaterialReceiver(this);
        filter = new IntentFilter("com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver");
        // Registration is skipped when the manager is null, and onDestroy applies the same check
        // before unregistering.
        if (broadcastManager != null) {
            broadcastManager.registerReceiver(materialChangeReceiver, filter);
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.contribute_publish_activity;
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Each pause stops every playing video and sends one exposure report for the visible
            // material.
            adapter.pauseAllVideos();
            adapter.sendMtaExpo("PicAct_SubmitDone_MaterialExpo", "PicAct_SubmitDone", "ContributePublishActivity", skuId);
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the manual page view that replaces the base one disabled in onCreate. The
        // activity id is sent as a string parameter.
        new MtaReporter.Builder(this)
                .setPageId("PicAct_SubmitDone")
                .setPage("ContributePublishActivity")
                .appendPageParam(new String[]{String.valueOf(activityId)})
                .build().sendPageView();
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public final void showShowList(JShowList jShowList) {
        // A null list or a null result is ignored, and whatever the adapter already shows stays in
        // place.
        if (jShowList != null && jShowList.result != null) {
            adapter.bindData(jShowList);
        }
    }

    @Override
    public final void onHintClick() {
        JDRouterPersonalUtils.jdRouterToPersonalHomePage(this);
    }

    @Override
    public final void onItemChanged() {
        // Reloads the feed for the same activity and sku after an item changes, passing false as
        // the flag.
        getPresenter().loadShowList(this, activityId, skuId, false);
    }

    @Override
    public final void onLoadMore() {
        // No data is fetched here; the method only plays a thumbs-up animation. Each scale runs
        // five keyframes over 1000 ms, which gives 250 ms per segment: it grows from 0.3 to 1,
        // holds for two segments, then shrinks to 0. The layout stays VISIBLE afterwards at scale
        // 0, and the second icon tilts from 0 to -60 degrees over 500 ms.
        thumbsUpLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(thumbsUpLayout, "scaleX", 0.3f, 1.0f, 1.0f, 1.0f, 0.0f)
                .setDuration(1000)
                .start();
        ObjectAnimator.ofFloat(thumbsUpLayout, "scaleY", 0.3f, 1.0f, 1.0f, 1.0f, 0.0f)
                .setDuration(1000)
                .start();
        ObjectAnimator.ofFloat(thumbsTwoIcon, "rotation", 0f, -10f, -60f)
                .setDuration(500)
                .start();

    }

    @Override
    public final void onShareClick() {
        // The presenter's answer arrives later in showSharePublish.
        Toast.makeText(this, "长图生成中", Toast.LENGTH_SHORT).show();
        getPresenter().shareShow(this, pin, showId, activityId);
    }

    @Override
    public final void onGotoMainClick() {
        // 跳转到主活动页
        Intent intent = new Intent(this, MainViewActivity.class);
        // The activity id is sent as a String extra, not an int.
        intent.putExtra("activityId", "" + activityId);
        startActivity(intent);
    }

    @Override
    public final void showSharePublish(JShowSharePublish jShowSharePublish) {
        // Only a non-null, successful response opens the share page, and it receives the same
        // media path and type this page was started with.
        if (jShowSharePublish != null && jShowSharePublish.isIsSuccess()) {
            CommunityShareActivity.startForPublish(this, jShowSharePublish, bitmapPath, mediaType);
        }
    }

    @Override
    public final void onStatEvent(final int position, final String showId, final int activityId, final String homePin, final String convergeId, final int convergedType, final int dataType, final int cardType) {
        // The activityId parameter shadows the field, so the log and the detail page use the
        // clicked item's id.
        GlobalLog.logError("onItemClick" + activityId);
        adapter.sendActivityEvent("PicAct_SubmitDone_Umaterial", "PicAct_SubmitDone", position);
        PicContributeDetailActivity.start(this, activityId, showId, homePin, convergeId, convergedType);
    }

    @Override
    public void onBackPressed() {
        // super finishes this page first. The clear-top start then reaches the existing
        // ImageManipulationActivity, whose onNewIntent sees popActivity, tells FinishObservable
        // observers to finish, and closes itself as well.
        super.onBackPressed();
        ImageManipulationActivity.startClearTop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(materialChangeReceiver);
        }
        // 清理图片缓存
        ImageUtils.deleteDirByPath(this, FileUtils.getShareDir().getAbsolutePath());
    }


    /**
     * An inner, non-static class, so it can read and write the outer activity's layout manager,
     * adapter and visible-range fields.
     */
    private final class StaggeredScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Work happens only when scrolling stops. The fully visible range is stored in the
            // fields, and both the partly visible and fully visible ranges go to the adapter.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (layoutManager != null && adapter != null) {
                    firstVisiblePosition = ListUtil.getFirstCompletelyVisiblePosition(layoutManager);
                    lastVisiblePosition = ListUtil.getLastCompletelyVisiblePosition(layoutManager);
                    adapter.updateVisibleRange(ListUtil.getFirstVisiblePosition(layoutManager), ListUtil.getLastVisiblePosition(layoutManager), firstVisiblePosition, lastVisiblePosition, 1);
                }
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

    }
}
