/*
 * Builds a share poster from a JShowShare, captures it as one image and hands that image to
 * ShareUtil for sharing. Callers launch it through startForDetail or startForPublish, which differ
 * only in the share_flag extra (1 or 2); bindShare later uses that flag to pick how the main
 * picture is obtained. onCreate reads the extras, binds the views, requests storage permission and
 * posts a timeout task for 5000 ms later. bindShare fills the texts and QR code and starts four
 * image paths, each ending in either a load listener or a posted runnable. captureAndShare acts
 * only while pageState equals 4: it draws the scroll content into a bitmap, saves it as JPEG,
 * opens sharing and finishes; onDestroy recycles the kept bitmaps.
 */
package com.jd.lib.community.show.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.ImageUtils;
import com.jd.lib.community.base.util.QrCodeUtil;
import com.jd.lib.community.base.util.VideoPermissionHelper;
import com.jd.lib.community.show.bean.JShowShare;
import com.jd.lib.community.show.bean.JShowShareDetail;
import com.jd.lib.community.show.bean.JShowSharePublish;
import com.jd.lib.community.show.view.EmptyView;
import com.jd.lib.community.show.navigator.ShowLaudNavigator;
import com.jd.lib.community.show.presenter.ShowPresenter;
import com.jd.lib.community.show.view.widget.CommunityPolygonImageView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.ShareImageInfo;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 分享页面
 */
public class CommunityShareActivity extends MvpBaseActivity<ShowPresenter,ShowLaudNavigator> implements EmptyView {

    /**
     * Launches the page for a detail share; share_flag 1 makes bindShare load bitmapPath when it
     * is non-empty and post ShareUpdateRunnable otherwise.
     */
    public static void startForDetail(Context context, JShowShareDetail share, String bitmapPath, int shareType) {
        Intent intent = new Intent(context, CommunityShareActivity.class);
        intent.putExtra("share_project", share);
        intent.putExtra("share_bitmap_path", bitmapPath);
        intent.putExtra("share_flag", 1);
        intent.putExtra("share_type", shareType);
        context.startActivity(intent);
    }

    /**
     * Same launch as startForDetail, but share_flag 2 makes bindShare post ShareThumbnailRunnable
     * and ignore bitmapPath.
     */
    public static void startForPublish(Context context, JShowSharePublish share, String bitmapPath, int shareType) {
        Intent intent = new Intent(context, CommunityShareActivity.class);
        intent.putExtra("share_project", share);
        intent.putExtra("share_bitmap_path", bitmapPath);
        intent.putExtra("share_flag", 2);
        intent.putExtra("share_type", shareType);
        context.startActivity(intent);
    }
    /**
     * Path of the JPEG written by captureAndShare; it stays "" until a capture runs, and an empty
     * result from the save means failure.
     */
    private       String            savedImagePath  = "";
    @Override
    protected BaseNavigator createNavigator() {
        return new ShowLaudNavigator();
    }
    @Override
    protected BasePresenter createPresenter() {
        return new ShowPresenter();
    }

    SimpleDraweeView qrCodeImage;
    SimpleDraweeView detailImage;
    ScrollView detailScroll;
    TextView contentText1;
    TextView contentText2;
    TextView contentText3;
    TextView contentText4;
    CommunityPolygonImageView userIcon;
    SimpleDraweeView backgroundImage;
    SimpleDraweeView titleLogo;
    ImageView pushSuccessFlag;
    ImageView videoPlayIcon;
    TextView userNameText;

    String bitmapPath;
    int shareFlag;
    int shareType;
    JShowShare share;
    boolean shareLaunched = false;
    /**
     * 页面状态，为4时截图并分享
     */
    volatile int pageState;

    /**
     * The layout must provide every view id looked up in onCreate, because each lookup result is
     * used without a null check.
     */
    @Override
    protected int createLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag already holds true while the base class runs
        // its own setup.
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);
        getPresenter().attachUI(this);
        // Both launchers store their bean under share_project, and it is read back here as a
        // JShowShare whichever launcher was used.
        share = getIntent().getParcelableExtra("share_project");
        // A missing extra gives -1, which matches neither branch in bindShare, so no main picture
        // path is started.
        shareFlag = getIntent().getIntExtra("share_flag", -1);
        bitmapPath = getIntent().getStringExtra("share_bitmap_path");
        // Any value other than 1 or 2 leaves the play icon in the GONE state set just below.
        shareType = getIntent().getIntExtra("share_type", -1);
        qrCodeImage = this.<SimpleDraweeView>findViewById(R.id.qcode_img);
        detailImage = this.<SimpleDraweeView>findViewById(R.id.iv_detail);
        backgroundImage = this.<SimpleDraweeView>findViewById(R.id.share_bg);
        titleLogo = this.<SimpleDraweeView>findViewById(R.id.share_title_logo);
        detailScroll = this.<ScrollView>findViewById(R.id.scroll_detail);
        contentText1 = this.<TextView>findViewById(R.id.share_content_text1);
        contentText2 = this.<TextView>findViewById(R.id.share_content_text2);
        contentText3 = this.<TextView>findViewById(R.id.share_content_text3);
        contentText4 = this.<TextView>findViewById(R.id.share_content_text4);
        userIcon = this.<CommunityPolygonImageView>findViewById(R.id.share_user_icon);
        pushSuccessFlag = this.<ImageView>findViewById(R.id.push_success_flag);
        videoPlayIcon = this.<ImageView>findViewById(R.id.video_play_icon);
        userNameText = this.<TextView>findViewById(R.id.user_name_text);
        videoPlayIcon.setVisibility(View.GONE);
        // Storage permission is requested up front; the callback handler receives the outcome, and
        // the later JPEG save in captureAndShare writes to storage.
        VideoPermissionHelper.requestStoragePermission(this, new ShareCheckCallbackHandler(this));
        //设定一个时间限制
        post(new ShareTimeoutRunnable(this), 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resets pageState to 0, so captureAndShare stays idle until the state has
        // been brought back up to 4.
        pageState = 0;
    }

    /**
     * 填充分享内容并加载各图片
     */
    static void bindShare(CommunityShareActivity activity, JShowShare share) {
        activity.userNameText.setText(share.getResult().getNickName());
        // The QR bitmap is kept in qrBitmap rather than only handed to the view, so onDestroy can
        // recycle it.
        activity.qrBitmap = QrCodeUtil.createQrCode(share.getResult().getShareLink(), "UTF-8", "H", "2");
        activity.qrCodeImage.setImageBitmap(activity.qrBitmap);
        // Indexes 0 to 3 are read directly, so getContents must hold at least four entries or get
        // throws.
        activity.contentText1.setText((CharSequence) share.getResult().getContents().get(0));
        activity.contentText2.setText((CharSequence) share.getResult().getContents().get(1));
        activity.contentText3.setText((CharSequence) share.getResult().getContents().get(2));
        activity.contentText4.setText((CharSequence) share.getResult().getContents().get(3));
        // INVISIBLE, not GONE, keeps the flag's space in the layout, so the poster layout does not
        // shift between classic and normal shares.
        if (share.getResult().isIsClassics()) {
            activity.pushSuccessFlag.setVisibility(View.VISIBLE);
        } else {
            activity.pushSuccessFlag.setVisibility(View.INVISIBLE);
        }
        // Type 1 hides the play icon and type 2 shows it.
        if (activity.shareType == 1) {
            activity.videoPlayIcon.setVisibility(View.GONE);
        } else if (activity.shareType == 2) {
            activity.videoPlayIcon.setVisibility(View.VISIBLE);
        }
        if (activity.shareFlag == 1) {
            if (activity.bitmapPath != null && !TextUtils.isEmpty(activity.bitmapPath)) {
                JDImageUtils.loadImage(activity.bitmapPath, new ShareImageLoadingListener(activity));
            } else {
                activity.post(new ShareUpdateRunnable(activity));
            }
        } else if (activity.shareFlag == 2) {
            activity.post(new ShareThumbnailRunnable(activity));
        }
        // Each remote image has a fallback: an empty URL posts a runnable instead of loading, so
        // each path still ends in a callback.
        if (!TextUtils.isEmpty(share.getResult().getHeadImg())) {
            JDImageUtils.loadImage(share.getResult().getHeadImg(), new ShareCoverLoadingListener(activity));
        } else {
            activity.post(new ShareCountRunnable(activity));
        }
        if (!TextUtils.isEmpty(share.result.backgroundImg)) {
            JDImageUtils.loadImage(share.result.backgroundImg, new ShareIconLoadingListener(activity));
        } else {
            activity.post(new DefaultBackgroundTask(activity));
        }
        if (!TextUtils.isEmpty(share.result.titleImg)) {
            JDImageUtils.loadImage(share.result.titleImg, new TitleImageLoadCallback(activity));
        } else {
            activity.post(new ShareProgressRunnable(activity));
        }
    }



    private Bitmap screenshot;

    /**
     * qrBitmap, logoBitmap and posterBitmap are recycled in onDestroy if they are still alive.
     */
    Bitmap qrBitmap;
    Bitmap logoBitmap;
    Bitmap posterBitmap;


    @Override
    public boolean isRetain() {
        return false;
    }

    /**
     * 截图，并且开启分享
     */
    final synchronized void captureAndShare() {
        // synchronized combined with the volatile pageState means at most one capture runs at a
        // time, and any call made before the state reaches 4 returns without doing anything.
        if (pageState == 4) {
            // The ScrollView's own height is only its visible viewport, so the children's heights
            // are summed; for example, one child 2400 px tall yields a 2400 px bitmap and the
            // whole poster is captured.
            int h = 0;
            for (int i = 0; i < detailScroll.getChildCount(); i++) {
                h += detailScroll.getChildAt(i).getHeight();
                // RGB_565 has no alpha channel, so transparent areas would come out black in the
                // capture; painting each child white prevents that.
                detailScroll.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // At 2 bytes per pixel, a 1080×2400 capture takes 5,184,000 bytes; Bitmap.createBitmap
            // throws if the width or the summed height is 0.
            Bitmap bitmap = Bitmap.createBitmap(detailScroll.getWidth(), h, Bitmap.Config.RGB_565);
            detailScroll.draw(new Canvas(bitmap));


            screenshot = bitmap;
            detailScroll.setVisibility(View.INVISIBLE);
            // 保存图片到本地
            savedImagePath = ImageUtils.saveJpegToCache(CommunityShareActivity.this, screenshot);
            // An empty path means the save failed, so only a toast is shown; either way the
            // activity finishes right after.
            if (!TextUtils.isEmpty(savedImagePath)) {
                ShareInfo shareInfo = new ShareInfo();
                ShareImageInfo shareImageInfo = new ShareImageInfo();
                shareInfo.setChannels("QRCode");
                shareImageInfo.directPath = savedImagePath;
                shareInfo.setShareImageInfo(shareImageInfo);
                shareLaunched = true;
                ShareUtil.open(this, shareInfo);
            } else {
                ToastUtils.shortToast(R.string.share_error);
            }

            finish();
        }
    }



    @Override
    protected void onDestroy() {
        // The isRecycled check stops a double recycle, and nulling each field drops the reference
        // once its pixels are freed.
        super.onDestroy();
        if (screenshot != null && !screenshot.isRecycled()) {
            screenshot.recycle();
            screenshot = null;
        }
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }

        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap.recycle();
            posterBitmap = null;
        }
    }

    /**
     * Progress display is a no-op for this page.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
