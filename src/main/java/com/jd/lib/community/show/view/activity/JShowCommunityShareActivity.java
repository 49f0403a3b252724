/*
 * Shows a share card for a post and turns it into an image that is handed to the share panel.
 * onCreate reads the post, a picture flag, a picture path and a media type from the Intent, binds
 * the views, and hands an ActivityReadyCallback to ActivityHelper.execute. showShareContent fills
 * the texts and QR code, then starts the head-image and picture work through listener and runnable
 * classes that receive this activity. shareScreenshot captures the scroll view into a cached JPEG,
 * opens the share panel and finishes the activity, and onDestroy recycles any bitmaps still held.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.ActivityHelper;
import com.jd.lib.community.base.util.ImageUtils;
import com.jd.lib.community.base.util.QrCodeUtil;
import com.jd.lib.community.base.util.ViewBitmapUtil;
import com.jd.lib.community.show.bean.JShowShare;
import com.jd.lib.community.show.navigator.ShowShareNavigator;
import com.jd.lib.community.show.presenter.ShowPresenter;
import com.jd.lib.community.show.view.EmptyView;
import com.jd.lib.community.show.view.widget.CommunityPolygonImageView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.ShareImageInfo;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ShareUtil;

public class JShowCommunityShareActivity extends MvpBaseActivity<ShowPresenter, ShowShareNavigator>
        implements EmptyView {
    @Override
    protected BaseNavigator createNavigator() {
        return new ShowShareNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ShowPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_jshow_share;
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


    JShowShare share;
    SimpleDraweeView qrCodeImg;
    SimpleDraweeView detailImg;
    ScrollView detailScroll;
    RelativeLayout savePictureLayout;
    RelativeLayout shareLayout;
    RelativeLayout backPressLayout;
    TextView shareContentText1,shareContentText2,shareContentText3,shareContentText4;
    CommunityPolygonImageView shareUserIcon;
    ImageView pushSuccessFlag;
    ImageView videoPlayIcon;
    TextView userNameText;
    /**
     * Both are reset to false in onCreate before any image work is started.
     */
    boolean pictureDone,headImgDone;
    /**
     * Value 1 loads the picture from shareBitmapPath and 2 posts ShareFlagPictureRunnable; the -1
     * default from a missing extra starts no picture work at all.
     */
    int shareFlag;
    String shareBitmapPath;
    private Bitmap shareBitmap;
    /**
     * Value 1 hides the video play icon and 2 shows it; any other value, including the -1 default,
     * leaves it GONE as set in onCreate.
     */
    int shareType;

    /**
     * Held as fields so onDestroy can recycle them.
     */
    Bitmap qrBitmap, headBitmap, pictureBitmap;

    // Fills the share card with the result's texts, QR code, head image and picture.
    void showShareContent(JShowShare share) {
        userNameText.setText(share.getResult().getNickName());
        qrBitmap = QrCodeUtil.createQrCode(share.getResult().getShareLink(), "UTF-8", "H", "2");
        qrCodeImg.setImageBitmap(qrBitmap);
        // getContents must supply entries at indexes 0 to 3, and each raw element is cast to
        // CharSequence.
        shareContentText1.setText((CharSequence) share.getResult().getContents().get(0));
        shareContentText2.setText((CharSequence) share.getResult().getContents().get(1));
        shareContentText3.setText((CharSequence) share.getResult().getContents().get(2));
        shareContentText4.setText((CharSequence) share.getResult().getContents().get(3));
        if (share.getResult().isIsClassics()) {
            pushSuccessFlag.setVisibility(View.VISIBLE);
        } else {
            pushSuccessFlag.setVisibility(View.INVISIBLE);
        }
        if (shareType == 1) {
            videoPlayIcon.setVisibility(View.GONE);
        } else if (shareType == 2) {
            videoPlayIcon.setVisibility(View.VISIBLE);
        }
        String headImg = share.getResult().getHeadImg();
        // With a head image URL, loading goes through HeadImageLoadListener; with a null or empty
        // URL, HeadImageMissingRunnable is handed to post instead.
        if (headImg != null && !TextUtils.isEmpty(headImg)) {
            JDImageUtils.loadImage(share.getResult().getHeadImg(), new HeadImageLoadListener(this));
        } else {
            post(new HeadImageMissingRunnable(this));
        }
        if (shareFlag == 1) {
            // A null or empty path is handled by PictureMissingRunnable rather than by a load
            // attempt.
            if (shareBitmapPath != null && !TextUtils.isEmpty(shareBitmapPath)) {
                JDImageUtils.loadImage(shareBitmapPath, new PictureLoadListener(this));
            } else {
                post(new PictureMissingRunnable(this));
            }
        } else if (shareFlag == 2) {
            post(new ShareFlagPictureRunnable(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        statusBarTransparentEnable=true;
        super.onCreate(savedInstanceState);
        getPresenter().attachUI(this);
        // A missing extra gives a null share and path, and -1 for both int extras.
        share=getIntent().getParcelableExtra("share_project");
        shareFlag=getIntent().getIntExtra("share_flag",-1);
        shareBitmapPath=getIntent().getStringExtra("share_bitmap_path");
        shareType = getIntent().getIntExtra("share_type", -1);

        pictureDone = false;
        headImgDone = false;

        qrCodeImg=findViewById(R.id.qcode_img);
        detailImg=findViewById(R.id.iv_detail);
        savePictureLayout=findViewById(R.id.save_pictrue_layout);
        detailScroll=findViewById(R.id.scroll_detail);
        shareLayout=findViewById(R.id.share_layout);
        backPressLayout=findViewById(R.id.back_press_layout);
        shareContentText1=findViewById(R.id.share_content_text1);
        shareContentText2=findViewById(R.id.share_content_text2);
        shareContentText3=findViewById(R.id.share_content_text3);
        shareContentText4=findViewById(R.id.share_content_text4);
        shareUserIcon=findViewById(R.id.share_user_icon);
        pushSuccessFlag=findViewById(R.id.push_success_flag);
        videoPlayIcon=findViewById(R.id.video_play_icon);
        userNameText=findViewById(R.id.user_name_text);
        // Hidden by default; only shareType 2 makes it visible later.
        videoPlayIcon.setVisibility(View.GONE);

        // onCreate never calls showShareContent itself; the remaining work goes through
        // ActivityReadyCallback.
        ActivityHelper.execute(this,new ActivityReadyCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stays empty until shareScreenshot saves the captured image.
     */
    private String sharePath = "";

    // Captures the scroll content, saves it to a file and opens the share panel with it.
    final synchronized void shareScreenshot() {
        shareBitmap= ViewBitmapUtil.capture(detailScroll);
        // Hidden only after the capture, so the bitmap still holds the scroll content.
        detailScroll.setVisibility(View.INVISIBLE);
        sharePath = ImageUtils.saveJpegToCache(this, shareBitmap);
        // An empty path from saveJpegToCache means the save did not yield a file, so a failure
        // toast is shown.
        if (!TextUtils.isEmpty(sharePath)) {
            ShareInfo shareInfo = new ShareInfo();
            ShareImageInfo shareImageInfo = new ShareImageInfo();
            shareInfo.setChannels("QRCode");
            shareImageInfo.directPath = sharePath;
            shareInfo.setShareImageInfo(shareImageInfo);
            ShareUtil.open(this, shareInfo);
        } else {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so the activity closes whether or not the share panel opened;
        // shareBitmap stays held until onDestroy.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled only if it exists and is not yet recycled, so a bitmap that was
        // never created or was already freed is skipped; the field is then set to null.
        if(shareBitmap!=null&&!shareBitmap.isRecycled()){
            shareBitmap.recycle();
            shareBitmap=null;
        }
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        if (headBitmap != null && !headBitmap.isRecycled()) {
            headBitmap.recycle();
            headBitmap = null;
        }
        if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            pictureBitmap.recycle();
            pictureBitmap = null;
        }
    }
}
