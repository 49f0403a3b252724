/*
 * Shows the screen reached after a photo or video is submitted: a header with a thumbnail of the
 * submitted media, above a two-column staggered grid of shows that the presenter loads. start
 * packs the media type, file path and push details into intent extras, and onCreate reads them
 * back under the same keys. onCreate then builds the thumbnail and wires this activity into the
 * adapter as header, footer, detail and action listener before requesting the first page.
 * Presenter callbacks feed the loaded list into the adapter, or send a successful publish on to
 * the share screen. The local broadcast receiver registered in onCreate is unregistered in
 * onDestroy, which also hands the cache directory to FileCleaner.
 */
package com.jd.lib.community.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jd.lib.community.R;
import com.jd.lib.community.adapter.ContributeDetailAdapter.ContributeDetailView;
import com.jd.lib.community.adapter.ContributePublishAdapter;
import com.jd.lib.community.adapter.JShowAdapterBase;
import com.jd.lib.community.adapter.JShowAdapterBase.ActionListener;
import com.jd.lib.community.bean.JShowList;
import com.jd.lib.community.bean.JShowSharePublish;
import com.jd.lib.community.bean.PushInfo;
import com.jd.lib.community.common.mta.MtaEventBuilder;
import com.jd.lib.community.navigator.ContributePublishNavigator;
import com.jd.lib.community.presenter.ContributePublishPresenter;
import com.jd.lib.community.ui.ContributePublishView;
import com.jd.lib.community.util.CommunityLog;
import com.jd.lib.community.util.FileCleaner;
import com.jd.lib.community.util.GridLayoutUtil;
import com.jd.lib.community.util.JShowShareUtil;
import com.jd.lib.community.util.cache.CacheDirectory;
import com.jd.lib.community.util.image.BitmapUtil;
import com.jd.lib.community.view.broadcast.MaterialChangeReceiver;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.personal.JDRouterPersonalUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Implements the adapter's listener interfaces and the presenter's view interface, so both the
 * list and the presenter call straight back into this activity.
 */
public class ContributePublishActivity extends MvpBaseActivity<ContributePublishPresenter, ContributePublishNavigator>
        implements ContributePublishAdapter.HeaderListener, ContributePublishAdapter.FooterListener, ContributeDetailView, ActionListener, ContributePublishView {
    ContributePublishAdapter adapter;
    /**
     * Path of the submitted media file. It is decoded for the header thumbnail and later passed
     * unchanged to the share screen.
     */
    private String bitmapPath;
    private RecyclerView recyclerView;
    private RelativeLayout backPressLayout;
    private StaggeredGridLayoutManager gridLayoutManager;
    private PushInfo pushInfo;
    private int activityId;
    private String skuId;
    private String pin;
    private String showId;
    /**
     * 1 means image and 2 means video, as onCreate reads it; -1 when the extra is absent.
     */
    private int mediaType;
    private RelativeLayout thumbsUpLayout;
    private ImageView thumbsOneIcon;
    private ImageView thumbsTwoIcon;
    /**
     * Both positions are refreshed only when scrolling comes to rest; see GridScrollListener.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private LocalBroadcastManager broadcastManager;
    private MaterialChangeReceiver materialReceiver;
    private IntentFilter materialFilter;

    protected BaseNavigator createNavigator() {
        return new ContributePublishNavigator();
    }

    protected BasePresenter createPresenter() {
        return new ContributePublishPresenter();
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK. Every extra key here must match the key that onCreate reads.
     */
    public static void start(Activity activity, int mediaType, String filePath, PushInfo pushInfo, int activityId, String skuId, String pin, String showId) {
        Intent intent = new Intent(activity, ContributePublishActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("bitmap_path", filePath);
        intent.putExtra("push_info", pushInfo);
        intent.putExtra("push_activity_id", activityId);
        intent.putExtra("push_sku_id", skuId);
        intent.putExtra("push_pin", pin);
        intent.putExtra("push_show_id", showId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.setUseBasePV(false);
        super.onCreate(savedInstanceState);
        UnStatusBarTintUtil.setBackgroundColor(this, getResources().getColor(R.color.color_fffe4089));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        bitmapPath = getIntent().getStringExtra("bitmap_path");
        mediaType = getIntent().getIntExtra("media_type", -1);
        // Bounding size for the decoded image thumbnail, 80 dp converted to pixels for this
        // screen.
        int width = DPIUtil.dip2px(80);
        Bitmap bitmap = null;
        // For any other media type, including the -1 default, no thumbnail is made and the header
        // binder receives null.
        if (mediaType == 1) {
            bitmap = BitmapUtil.decodeBitmap(bitmapPath, width, width);
        } else if (mediaType == 2) {
            // Kind 1 is MediaStore's MINI_KIND, so a video gets a 512x384-class frame rather than
            // the 80 dp bound used for images.
            bitmap = ThumbnailUtils.createVideoThumbnail(bitmapPath, 1);
        }

        pushInfo = getIntent().getParcelableExtra("push_info");
        activityId = getIntent().getIntExtra("push_activity_id", -1);
        skuId = getIntent().getStringExtra("push_sku_id");
        pin = getIntent().getStringExtra("push_pin");
        showId = getIntent().getStringExtra("push_show_id");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_publish);
        backPressLayout = (RelativeLayout) findViewById(R.id.back_press_layout);
        // Two vertical columns. GAP_HANDLING_NONE keeps the layout manager from shuffling items to
        // close gaps between columns.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.addOnScrollListener(new GridScrollListener());
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ContributePublishAdapter(ContributePublishActivity.this, pushInfo, "ContributePublishActivity");
        adapter.setBaseActivity((BaseActivity) ContributePublishActivity.this);
        adapter.setHeaderListener((ContributePublishAdapter.HeaderListener) ContributePublishActivity.this);
        adapter.setContributeDetailView((ContributeDetailView) ContributePublishActivity.this);
        adapter.setFooterListener((ContributePublishAdapter.FooterListener) ContributePublishActivity.this);
        ((JShowAdapterBase) adapter).actionListener = ContributePublishActivity.this;
        adapter.setHeaderBinder(new PublishHeaderBinder(this, bitmap));
        adapter.setActivityId(activityId);
        adapter.setSkuId(skuId);
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        backPressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        thumbsUpLayout = (RelativeLayout) findViewById(R.id.thumbs_up_layout);
        thumbsOneIcon = (ImageView) findViewById(R.id.thumbs_one_icon);
        thumbsTwoIcon = (ImageView) findViewById(R.id.thumbs_two_icon);
        ((ContributePublishPresenter) getPresenter()).loadShowList(this, activityId, skuId, true);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        materialReceiver = new ContributeMaterialReceiver(this);
        // Only broadcasts with exactly this action string reach the receiver, so senders must use
        // the same string.
        materialFilter = new IntentFilter("com.jd.lib.community.view.broadcast.MaterialChangeReceiver");
        //注册广播
        if (broadcastManager != null) {
            broadcastManager.registerReceiver(materialReceiver, materialFilter);
        }
    }

    protected int createLayout() {
        return R.layout.contribute_publish_activity;
    }


    public void showProgress() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pause();
        }
    }

    public void hideProgress() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends an exposure event on every resume, not just the first, with activityId as its only
        // page parameter.
        new MtaEventBuilder(this)
                .eventId("PicAct_SubmitDone")
                .page("ContributePublishActivity")
                .pageParams(new String[]{String.valueOf(activityId)})
                .build()
                .sendExposure();
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public final void onShowListLoaded(JShowList showList) {
        // A null list or a list without a result is ignored, and the adapter keeps whatever it
        // showed before.
        if (showList != null && showList.result != null) {
            adapter.setShowList(showList);
        }
    }

    /**
     * 跳转到个人主页
     */
    @Override
    public final void jumpToPersonalHome() {
        JDRouterPersonalUtils.jdRouterToPersonalHomePage(this);
    }

    @Override
    public final void reload() {
        ((ContributePublishPresenter) getPresenter()).loadShowList(ContributePublishActivity.this, activityId, skuId, false);
    }

    /**
     * Both scale animations run 1000 ms through five evenly spaced keyframes (0.3, 1, 1, 1, 0), so
     * about 250 ms per step: the layout pops in, holds, then shrinks to 0. It stays VISIBLE
     * afterwards, only scaled to nothing. At the same time the second icon rotates 0 to -10 to -60
     * degrees over 500 ms.
     */
    public final void showThumbsUpAnimation() {
        thumbsUpLayout.setVisibility(View.VISIBLE);
        //缩放
        ObjectAnimator.ofFloat(thumbsUpLayout, "scaleX",
                (float) 0.3, (float) 1.0, (float) 1.0, (float) 1.0, (float) 0).setDuration(1000).start();
        ObjectAnimator.ofFloat(thumbsUpLayout, "scaleY",
                (float) 0.3, (float) 1.0, (float) 1.0, (float) 1.0, (float) 0).setDuration(1000).start();
        //晃动
        ObjectAnimator.ofFloat(thumbsTwoIcon, "rotation",
                0, -10, -60).setDuration(500).start();
    }

    @Override
    public final void onLongImageGenerating() {
        // Shows a toast, then asks the presenter for a share/publish request using the pin, show
        // id and activity id taken from the launch intent.
        Toast.makeText(this, "长图生成中", Toast.LENGTH_SHORT).show();
        ((ContributePublishPresenter) getPresenter()).requestSharePublish(this, pin, showId, activityId);
    }

    @Override
    public final void openMainView() {
        Intent intent = new Intent(ContributePublishActivity.this, MainViewActivity.class);
        // The id is sent as a String (for example 42 becomes "42"), so MainViewActivity must read
        // it as a string extra.
        intent.putExtra("activityId", activityId + "");
        startActivity(intent);
    }

    @Override
    public final void onPublishSuccess(JShowSharePublish sharePublish) {
        // The share screen opens only for a non-null, successful result, and receives the original
        // media path and type. Otherwise nothing happens.
        if (sharePublish != null) {
            if (sharePublish.isIsSuccess()) {
                CommunityShareActivity.start(this, sharePublish, bitmapPath, mediaType);
            }
        }
    }

    /**
     * 点击监听
     *
     * @param position 位置
     * @param type     类型
     * @param showId   id
     * @param nickName nick
     * @param showUrl  url
     * @param cateX    x
     */

    @Override
    public final void handleItemClick(int position, String type, int showId, String nickName, String showUrl, int cateX) {
        CommunityLog.info("onItemClick" + showId);
        // The adapter is told about the click before the detail screen opens.
        adapter.onItemClick("ContributePublishActivity", position);
        JShowShareUtil.openShowDetail(this, showId, type, nickName, showUrl, cateX);
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, this relaunches ImageManipulationActivity with
        // clear-top. Its onNewIntent then broadcasts "type_finish_activity" and finishes too,
        // which closes the whole contribution flow.
        super.onBackPressed();
        ImageManipulationActivity.startAndClearTop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(materialReceiver);
        }
        FileCleaner.clean(this, CacheDirectory.getDirectory().getAbsolutePath());
    }

    private final class GridScrollListener extends RecyclerView.OnScrollListener {

        private GridScrollListener() {

        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is RecyclerView's SCROLL_STATE_IDLE, so visibility is reported once per
            // settled scroll rather than on every scroll frame.
            if (newState == 0 && gridLayoutManager != null && adapter != null) {
                firstVisiblePosition = GridLayoutUtil.findFirstVisiblePosition(gridLayoutManager);
                lastVisiblePosition = GridLayoutUtil.findLastVisiblePosition(gridLayoutManager);
                // The fully visible range and the partly visible range are both passed to the
                // adapter.
                adapter.onScrollIdle(GridLayoutUtil.findFirstCompletelyVisiblePosition(gridLayoutManager),
                        GridLayoutUtil.findLastCompletelyVisiblePosition(gridLayoutManager),
                        firstVisiblePosition, lastVisiblePosition, 1);
            }
        }
    }
}
