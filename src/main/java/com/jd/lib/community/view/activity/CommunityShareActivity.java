/*
 * Shows a share page for a community post and turns it into one long image to share. The two start
 * overloads put a share bean, an image path, a flag (1 for a detail bean, 2 for a publish bean)
 * and a share type into the intent. onCreate reads those extras, finds the views and hands control
 * to ActivityUtil.init with a callback. bindShareData fills the texts and the QR code, then loads
 * the head and content images asynchronously. saveLongImage draws the scroll view's children into
 * one bitmap, saves it, opens sharing with the saved path and finishes. onDestroy recycles every
 * bitmap the activity kept.
 */
package com.jd.lib.community.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.jd.lib.community.bean.JShowShare;
import com.jd.lib.community.bean.JShowShareDetail;
import com.jd.lib.community.bean.JShowSharePublish;
import com.jd.lib.community.navigator.ShareActivityNavigator;
import com.jd.lib.community.presenter.ShareActivityPresenter;
import com.jd.lib.community.ui.ShareActivityView;
import com.jd.lib.community.util.ActivityUtil;
import com.jd.lib.community.util.FileCleaner;
import com.jd.lib.community.util.QrCodeUtil;
import com.jd.lib.community.view.widget.CommunityPolygonImageView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.ShareImageInfo;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ShareUtil;

public class CommunityShareActivity extends MvpBaseActivity<ShareActivityPresenter, ShareActivityNavigator> implements ShareActivityView{
    SimpleDraweeView qrCodeImg;
    SimpleDraweeView detailImg;
    ScrollView scrollDetail;
    RelativeLayout savePictureLayout, shareLayout, backPressLayout;
    TextView shareContentText1, shareContentText2, shareContentText3, shareContentText4, userNameText;
    CommunityPolygonImageView shareUserIcon;
    ImageView pushSuccessFlag, videoPlayIcon;
    /**
     * Path of the content image passed in by start; bindShareData loads it only when shareFlag is
     * 1 and the path is non-empty.
     */
    String bitmapPath;
    /**
     * shareFlag is 1 or 2 depending on which start overload launched the page, and -1 if the extra
     * is missing; shareType 1 hides the video play icon, 2 shows it, and other values leave the
     * icon gone as onCreate set it.
     */
    int shareFlag, shareType;
    JShowShare shareData;
    /**
     * Kept in a field so onDestroy can recycle the rendered long image.
     */
    private Bitmap longBitmap;
    //预览动态详情  分享页  二维码
    Bitmap qrBitmap, headBitmap, contentBitmap;
    /**
     * Both flags are reset to false in onCreate and are set to true only through markQrLoaded and
     * markBitmapLoaded.
     */
    boolean isQrLoaded, isBitmapLoaded;
    /**
     * Stays empty until saveLongImage stores the path returned by FileCleaner.saveBitmap.
     */
    private String savedImagePath = "";

    // 填充分享页的内容、二维码和图片
    static void bindShareData(CommunityShareActivity activity, JShowShare share) {
        activity.userNameText.setText(share.getResult().getNickName());
        // The QR bitmap encodes the share link and is kept in qrBitmap so that onDestroy can
        // recycle it.
        activity.qrBitmap = QrCodeUtil.createQrBitmap(share.getResult().getShareLink(), "UTF-8", "H", "2");
        activity.qrCodeImg.setImageBitmap(activity.qrBitmap);
        // Exactly four entries are read from getContents(), so a list with fewer than four makes
        // get throw IndexOutOfBoundsException before the rest of the binding runs.
        activity.shareContentText1.setText((CharSequence) share.getResult().getContents().get(0));
        activity.shareContentText2.setText((CharSequence) share.getResult().getContents().get(1));
        activity.shareContentText3.setText((CharSequence) share.getResult().getContents().get(2));
        activity.shareContentText4.setText((CharSequence) share.getResult().getContents().get(3));
        if (share.getResult().isIsClassics()) {
            activity.pushSuccessFlag.setVisibility(View.VISIBLE);
        } else {
            activity.pushSuccessFlag.setVisibility(View.INVISIBLE);
        }
        if (activity.shareType == 1) {
            activity.videoPlayIcon.setVisibility(View.GONE);
        } else if (activity.shareType == 2) {
            activity.videoPlayIcon.setVisibility(View.VISIBLE);
        }
        String headImg = share.getResult().getHeadImg();
        // A non-empty head image URL is loaded asynchronously through HeadImageLoadListener;
        // otherwise DefaultHeadImageRunnable is posted to apply a default head.
        if (headImg != null && !TextUtils.isEmpty(headImg)) {
            JDImageUtils.loadImage(share.getResult().getHeadImg(), new HeadImageLoadListener(activity));
        } else {
            activity.post(new DefaultHeadImageRunnable(activity));
        }
        // Flag 1 loads the content image from bitmapPath or posts a default, flag 2 posts
        // PublishContentRunnable, and the -1 default loads no content image.
        if (activity.shareFlag == 1) {
            if (activity.bitmapPath != null && !TextUtils.isEmpty(activity.bitmapPath)) {
                JDImageUtils.loadImage(activity.bitmapPath, new ContentImageLoadListener(activity));
            } else {
                activity.post(new DefaultContentImageRunnable(activity));
            }
        } else if (activity.shareFlag == 2) {
            activity.post(new PublishContentRunnable(activity));
        }
    }

    /**
     * Always returns true after setting the flag.
     */
    static boolean markQrLoaded(CommunityShareActivity activity) {
        activity.isQrLoaded = true;
        return true;
    }

    static boolean markBitmapLoaded(CommunityShareActivity activity) {
        activity.isBitmapLoaded = true;
        return true;
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new ShareActivityNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ShareActivityPresenter();
    }

    /**
     * Detail variant: it stores share_flag 1, which makes bindShareData load the content image
     * from bitmapPath.
     */
    public static void start(Context context, JShowShareDetail jShowShareDetail, String bitmapPath, int shareType){
        Intent intent = new Intent(context, CommunityShareActivity.class);
        intent.putExtra("share_project", jShowShareDetail);
        intent.putExtra("share_bitmap_path", bitmapPath);
        intent.putExtra("share_flag", 1);
        intent.putExtra("share_type", shareType);
        context.startActivity(intent);
    }

    /**
     * Publish variant: it stores share_flag 2, which makes bindShareData post
     * PublishContentRunnable instead of loading bitmapPath.
     */
    public static void start(Context context, JShowSharePublish jShowSharePublish, String bitmapPath, int shareType){
        Intent intent = new Intent(context, CommunityShareActivity.class);
        intent.putExtra("share_project", jShowSharePublish);
        intent.putExtra("share_bitmap_path", bitmapPath);
        intent.putExtra("share_flag", 2);
        intent.putExtra("share_type", shareType);
        context.startActivity(intent);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_share;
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
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);

        ((ShareActivityPresenter)getPresenter()).attachUI(this);
        // Each int extra falls back to -1 when absent, a value that matches neither branch in
        // bindShareData.
        shareData = getIntent().getParcelableExtra("share_project");
        shareFlag = getIntent().getIntExtra("share_flag", -1);
        bitmapPath = getIntent().getStringExtra("share_bitmap_path");
        shareType = getIntent().getIntExtra("share_type", -1);
        isBitmapLoaded = false;
        isQrLoaded = false;
        qrCodeImg = (SimpleDraweeView) findViewById(R.id.qcode_img);
        detailImg = (SimpleDraweeView) findViewById(R.id.iv_detail);
        savePictureLayout = (RelativeLayout) findViewById(R.id.save_pictrue_layout);
        scrollDetail = (ScrollView) findViewById(R.id.scroll_detail);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        backPressLayout = (RelativeLayout) findViewById(R.id.back_press_layout);

        shareContentText1 = (TextView) findViewById(R.id.share_content_text1);
        shareContentText2 = (TextView) findViewById(R.id.share_content_text2);
        shareContentText3 = (TextView) findViewById(R.id.share_content_text3);
        shareContentText4 = (TextView) findViewById(R.id.share_content_text4);
        shareUserIcon = (CommunityPolygonImageView) findViewById(R.id.share_user_icon);
        pushSuccessFlag = (ImageView) findViewById(R.id.push_success_flag);
        videoPlayIcon = (ImageView) findViewById(R.id.video_play_icon);
        userNameText = (TextView) findViewById(R.id.user_name_text);
        // The play icon starts hidden; bindShareData makes it visible only for shareType 2.
        videoPlayIcon.setVisibility(View.GONE);

        // The rest of the page setup continues through ShareActivityInitCallback rather than
        // inside onCreate.
        ActivityUtil.init(this, new ShareActivityInitCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The bitmap height is the sum of the scroll view's child heights and its width is the scroll
     * view's width, so children of 800 and 1200 px give a 2000 px tall image. Each child is
     * painted white first because RGB_565 has no alpha channel. synchronized keeps two calls on
     * the same activity from interleaving.
     */
    final synchronized void saveLongImage(){
        ScrollView scrollView = scrollDetail;
        int h= 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));
        longBitmap = bitmap;
        //保存长图并获取图片地址
        scrollDetail.setVisibility(View.INVISIBLE);
        // An empty returned path means saving failed; that case shows a toast instead of opening
        // the share panel, and the activity finishes in both cases.
        savedImagePath = FileCleaner.saveBitmap(CommunityShareActivity.this, longBitmap);
        if(!TextUtils.isEmpty(savedImagePath)){
            ShareInfo shareInfo = new ShareInfo();
            ShareImageInfo shareImageInfo = new ShareImageInfo();
            // Shares through the QRCode channel with the saved file passed as directPath.
            shareInfo.setChannels("QRCode");
            shareImageInfo.directPath = savedImagePath;
            shareInfo.setShareImageInfo(shareImageInfo);
            ShareUtil.open(CommunityShareActivity.this, shareInfo);
        } else {
            Toast.makeText(CommunityShareActivity.this, "长图生成失败" , Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled once and then nulled, so the isRecycled check and the null check
        // stop a second recycle.
        if(longBitmap != null && !longBitmap.isRecycled()){
            longBitmap.recycle();
            longBitmap = null;
        }
        if(qrBitmap != null && !qrBitmap.isRecycled()){
            qrBitmap.recycle();
            qrBitmap = null;
        }
        if(headBitmap != null && !headBitmap.isRecycled()){
            headBitmap.recycle();
            headBitmap = null;
        }
        if(contentBitmap != null && !contentBitmap.isRecycled()){
            contentBitmap.recycle();
            contentBitmap = null;
        }
    }
}
