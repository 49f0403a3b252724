/*
 * Shows the contribution preview for one picked picture or video: it uploads the media, loads
 * activity details and hot tags, and then publishes the contribution with its text and tags.
 * onCreate reads the media type, path, activity id and sku id from the launch intent. It previews
 * the media and starts the upload: an image is uploaded at once, while a video goes first through
 * a network check. Upload results come back through setLoading (video) and setRefreshing (image),
 * which move uploadState from 1 (uploading) to 2 (success) or 3 (failure) and enable publishing.
 * onResume keeps asking the presenter for preview data until a successful PreviewInfo has been
 * stored by showPreview. The publish method builds the image or video push parameters, and
 * showPush routes the result to the success page, a bind-mobile dialog or a toast.
 */
package com.jd.lib.community.show.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.util.DeviceUtils;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.base.util.TrafficDialogHelper;
import com.jd.lib.community.base.util.VideoSizeUtil;
import com.jd.lib.community.base.util.image.ThumbnailLoader;
import com.jd.lib.community.pic.bean.LabelItem;
import com.jd.lib.community.show.bean.JImagePushParam;
import com.jd.lib.community.show.bean.JVideoPushParam;
import com.jd.lib.community.show.bean.PreviewInfo;
import com.jd.lib.community.show.bean.PushInfo;
import com.jd.lib.community.show.view.PreviewView;
import com.jd.lib.community.show.navigator.ShowPublishNavigator;
import com.jd.lib.community.show.presenter.VideoImagePushPresenter;
import com.jd.lib.community.show.view.widget.CommentRoundCornerImageView;
import com.jd.lib.community.show.view.widget.SimpleVideoPlayer;
import com.jd.lib.community.show.view.widget.tagview.TagCloudLayout;
import com.jd.lib.community.show.view.widget.tagview.TagLabelAdapter;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.video.VideoUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投稿预览页面
 */
public class ContributePreviewActivity extends MvpBaseActivity<VideoImagePushPresenter, ShowPublishNavigator> implements PreviewView {

    /**
     * 用户同意协议
     */
    CheckBox protocolCheckBox;
    /**
     * 请求失败的颜色文字显示
     */
    TextView uploadErrorText;
    /**
     * 规则协议文字显示
     */
    private TextView ruleText;
    /**
     * 标签TagCloudLayout
     */
    private TagCloudLayout labelContainer;
    /**
     * 返回按钮
     */
    private RelativeLayout backPressLayout;
    /**
     * 发布按钮
     */
    TextView publishButton;
    /**
     * 默认显示文字
     */
    private TextView declarationText;
    /**
     * 输入字数剩余显示
     */
    TextView textCount;
    /**
     * 热门标签标题
     */
    private TextView labelTitle;
    /**
     * 编辑区域
     */
    EditText declarationEdit;
    /**
     * 标签适配器
     */
    TagLabelAdapter tagAdapter;
    /**
     * 标签数据
     */
    List<LabelItem> labelItems;
    /**
     * 选择的标签
     */
    List<LabelItem> selectedLabels;

    /**
     * 投稿媒体选择的结果类型 1 图片 2 视频
     */
    int mediaType = -1;
    /**
     * 投稿媒体本地路径
     */
    String mediaPath;
    /**
     * 预览api数据接口实体类
     */
    PreviewInfo previewInfo;
    /**
     * 活动id（由启动参数传入）
     */
    int activityId;
    /**
     * sku id （由启动参数传入）
     */
    String skuId;
    /**
     * 是否允许发布（上传视频或者图片成功允许发布）
     */
    boolean canPublish;
    /**
     * 图片与视频的显示区域
     */
    private RelativeLayout mediaLayout;
    /**
     * 视频播放器
     */
    private SimpleVideoPlayer videoPlayer;
    /**
     * 视频上传或者图片上传成功会返回，保存投稿时候使用
     */
    long videoId;

    /**
     * Read from the launch intent in onCreate and logged there.
     */
    private String convergeId;
    /**
     * 视频上传或者图片上传成功后返回的图片url
     */
    String imgUrl;
    /**
     * 保存用户选择的标签
     */
    String tagNames;


    /**
     * -1 means not started, 1 uploading, 2 succeeded and 3 failed; both upload methods refuse to
     * start while the value is 1 or 2.
     */
    private int uploadState = -1;

    private boolean mediaReady = false;

    @Override
    protected BaseNavigator createNavigator() {
        return new ShowPublishNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new VideoImagePushPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.contribute_preview_activity;
    }

    /**
     * Starts the page for a result using request_code; each extra key here is read back in
     * onCreate, and missing ints default to -1.
     */
    public static void startContributePreview(Activity context, int type, String path, int activityId, String skuId,String convergeId,int request_code) {
        GlobalLog.logDebug("mediaType=="+type+":mediaPath="+path+":activityId="+activityId+":skuId="+skuId+"convergeId="+convergeId+":requestCode="+request_code);
        Intent intent = new Intent(context, ContributePreviewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("path", path);
        intent.putExtra("activityId", activityId);
        intent.putExtra("skuId", skuId);
        intent.putExtra("convergeId", convergeId);
        context.startActivityForResult(intent,request_code);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Disables the base page-view report before super.onCreate; onResume sends this page's own
        // report through JDMtaUtils instead.
        setUseBasePV(false);
        super.onCreate(savedInstanceState);
        getPresenter().attachUI(this);
        UnStatusBarTintUtil.setBackgroundColor(this, getResources().getColor(R.color.color_fffe4089));
        // Created before any preview data arrives, because showPreview clears this list and then
        // adds to it.
        this.selectedLabels = new ArrayList<>();

        protocolCheckBox = this.findViewById(R.id.protocol_select_img);
        uploadErrorText = this.findViewById(R.id.declaration_img_upload_error);
        uploadErrorText.setOnClickListener(new UploadErrorClickListener(this));

        ruleText = this.findViewById(R.id.preview_rule_text_line);
        textCount = this.findViewById(R.id.text_count);

        declarationText = this.findViewById(R.id.declaration_text);
        labelTitle = this.findViewById(R.id.label_title);
        declarationEdit = this.findViewById(R.id.declaration_edit_text);
        labelContainer = this.findViewById(R.id.label_container);
        backPressLayout = this.findViewById(R.id.back_press_layout);

        declarationEdit.addTextChangedListener(new DeclarationTextWatcher(this, declarationEdit));


        // The checkbox starts checked; setLoading and setRefreshing only repaint the publish
        // button while it is checked.
        protocolCheckBox.setChecked(true);
        protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckListener(this));

        ruleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        ruleText.setOnClickListener(new RuleClickListener(this));


        // The adapter starts on an empty list; showPreview later replaces labelItems with the
        // server's list and passes that list to the adapter.
        labelItems = new ArrayList<>();
        tagAdapter = new TagLabelAdapter(ContributePreviewActivity.this, labelItems);
        labelContainer.setAdapter(tagAdapter);
        labelContainer.setOnTagClickListener(new TagSelectListener(this));

        backPressLayout.setOnClickListener(new BackClickListener(this));

        publishButton = this.findViewById(R.id.contribute_publish);
        // The button starts in the unpublishable style until an upload reports success.
        publishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.preview_unpush_bg));
        publishButton.setOnClickListener(new PublishClickListener(this));

        // 统一初始化
        mediaLayout = this.findViewById(R.id.declaration_media_layout);
        //传递参数
        Intent intent = this.getIntent();
        mediaType = intent.getIntExtra("type", -1);
        mediaPath = intent.getStringExtra("path");
        activityId = intent.getIntExtra("activityId", -1);
        skuId = intent.getStringExtra("skuId");
        convergeId = intent.getStringExtra("convergeId");
        GlobalLog.logError("CONVERGEID="+convergeId);
        // If the media layout is absent, no preview is set up and videoPlayer stays null.
        if (mediaLayout == null) {
            GlobalLog.logDebug("异常,MediaLayout有问题");
        } else {
            CommentRoundCornerImageView declaration_img = mediaLayout.findViewById(R.id.declaration_img);
            videoPlayer = (SimpleVideoPlayer) mediaLayout.findViewById(R.id.declaration_video);
            // Type 1 shows the image and starts its upload immediately, with no network check;
            // type 2 only loads the video here and uploads it below.
            if (mediaType == 1) {
                //隐藏视频播放
                videoPlayer.setVisibility(View.GONE);
                //显示图片专栏
                declaration_img.setVisibility(View.VISIBLE);
                //显示图片
                ThumbnailLoader.getInstance().displayImageDirect(mediaPath, declaration_img, DeviceUtils.getPreviewSize(this), DeviceUtils.getPreviewSize(this));
                //上传图片
                uploadImage(mediaPath);
                VideoUtil.galleryAddPic(this, new File(mediaPath));
            } else if (mediaType == 2) {
                //隐藏图片专栏
                declaration_img.setVisibility(View.GONE);
                //显示视频播放
                videoPlayer.setVisibility(View.VISIBLE);
                //加载视频
                videoPlayer.loadVideo(mediaPath);
                videoPlayer.setOnRetryListener(new VideoPlayListener(this));
                GlobalLog.logDebug("ContributePreviewActivity-mMediaPath" + mediaPath);
            } else {
                GlobalLog.logDebug("异常,ContributePreviewActivity传入的数据类型不正确");
            }
        }
        // Runs after the player is set up, because checkNetworkAndUpload and uploadVideo drive
        // videoPlayer's upload display.
        if (mediaType == 2) {
            checkNetworkAndUpload();
        }


    }

    /**
     * 检查网络状态，如果非wifi，显示流量提醒
     */
    final void checkNetworkAndUpload() {
        // On Wi-Fi the upload starts at once; when offline, setLoading(false) marks a failure
        // (state 3) so a later retry is allowed.
        if (NetUtils.isWifi()) {
            uploadVideo(mediaPath);
        } else if (NetUtils.isOffNetwork()) {
            GlobalLog.logError("没有网络");
            setLoading(false);
        } else {
            // On a metered network, a false return means no notice was needed and the upload
            // starts right away; otherwise the upload waits on the dialog callback.
            boolean needNotice = TrafficDialogHelper.showWifiUploadNotice(this, new NetworkCheckCallback(this));
            if (!needNotice) {
                uploadVideo(mediaPath);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests preview data again on each resume until a PreviewInfo whose isIsSuccess is true
        // has been stored.
        if (previewInfo == null || !previewInfo.isIsSuccess()) {
            getPresenter().loadPreview(this, skuId, activityId);
        }
        JDMtaUtils.sendPagePv(this, "ContributePreviewActivity", activityId + "", "PicAct_SubmitEdit", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the page leaves the foreground.
        videoPlayer.pauseVideo();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.shortToast(msg);
    }

    @Override
    public void onBackPressed() {
        // Back presses do not close the page directly; they go through confirmExit, which posts
        // ExitConfirmTask.
        confirmExit();
    }

    final void confirmExit() {
        post(new ExitConfirmTask(this));
    }

    /**
     * 组装标签与素材参数并发布
     */
    static void publish(ContributePreviewActivity activity) {
        // Only media types 1 (image) and 2 (video) publish; any other type does nothing.
        if (activity.mediaType == 1) {
            List<JImagePushParam.TagInfoListBean> tagList = new ArrayList<>();
            // Tags come from two sources: the labels still in labelItems that the user selected,
            // then every entry in selectedLabels, which showPreview moved out of labelItems
            // because they were already selected.
            for (int i = 0; i < activity.labelItems.size(); i++) {
                if (activity.labelItems.get(i).isSelected()) {
                    tagList.add(new JImagePushParam.TagInfoListBean.Builder().tagName(activity.labelItems.get(i).getTagName())
                            .isSelected(activity.labelItems.get(i).isSelected()).build());
                }
            }
            if (activity.selectedLabels.size() > 0) {
                for (int i = 0; i < activity.selectedLabels.size(); i++) {
                    tagList.add(new JImagePushParam.TagInfoListBean.Builder().tagName(activity.selectedLabels.get(i).getTagName())
                            .isSelected(activity.selectedLabels.get(i).isSelected()).build());
                }
            }
            // Tag names are joined with "#": tags A, B and C give "A#B#C", and no tags give "".
            activity.tagNames = "";
            for (int i = 0; i < tagList.size(); i++) {
                if (i == 0) {
                    activity.tagNames = activity.tagNames + tagList.get(i).getTagName();
                } else {
                    activity.tagNames = activity.tagNames + "#" + tagList.get(i).getTagName();
                }
            }
            List<JImagePushParam.MaterialInfoBean> materialList = new ArrayList<>();
            // The image material is sent with a fixed 1000×1000 size and a fixed createTime
            // literal; neither value is measured from the file.
            materialList.add(new JImagePushParam.MaterialInfoBean.Builder().imgUrl(activity.imgUrl).imgWidth(1000).imgHeight(1000)
                    .createTime(1506332984880L).build());
            // The content is the raw edit text and the source is the literal "2"; the push result
            // is handled outside this method.
            JImagePushParam param = new JImagePushParam.Builder().content(activity.declarationEdit.getText().toString())
                    .activityId(activity.activityId).materialInfo(materialList).tagInfoList(tagList).source("2").skuId(activity.skuId)
                    .materialType(activity.mediaType).build();
            activity.presenter.pushImage(activity, param);
        } else if (activity.mediaType == 2) {
            List<JVideoPushParam.TagInfoListBean> tagList = new ArrayList<>();
            for (int i = 0; i < activity.labelItems.size(); i++) {
                if (activity.labelItems.get(i).isSelected()) {
                    tagList.add(new JVideoPushParam.TagInfoListBean.Builder().tagName(activity.labelItems.get(i).getTagName())
                            .isSelected(activity.labelItems.get(i).isSelected()).build());
                }
            }
            if (activity.selectedLabels.size() > 0) {
                for (int i = 0; i < activity.selectedLabels.size(); i++) {
                    tagList.add(new JVideoPushParam.TagInfoListBean.Builder().tagName(activity.selectedLabels.get(i).getTagName())
                            .isSelected(activity.selectedLabels.get(i).isSelected()).build());
                }
            }
            activity.tagNames = "";
            for (int i = 0; i < tagList.size(); i++) {
                if (i == 0) {
                    activity.tagNames = activity.tagNames + tagList.get(i).getTagName();
                } else {
                    activity.tagNames = activity.tagNames + "#" + tagList.get(i).getTagName();
                }
            }
            List<JVideoPushParam.MaterialInfoBean> materialList = new ArrayList<>();
            // The (int) cast keeps only the low 32 bits of videoId; the width and height come from
            // two separate getVideoSize calls on the same path.
            materialList.add(new JVideoPushParam.MaterialInfoBean.Builder().videoId((int) activity.videoId)
                    .videoWidth(VideoSizeUtil.getVideoSize(activity.mediaPath).x)
                    .videoHeight(VideoSizeUtil.getVideoSize(activity.mediaPath).y).build());
            JVideoPushParam param = new JVideoPushParam.Builder().content(activity.declarationEdit.getText().toString())
                    .activityId(activity.activityId).materialInfo(materialList).tagInfoList(tagList).source("2").skuId(activity.skuId)
                    .materialType(activity.mediaType).build();
            activity.presenter.pushVideo(activity, param);
        }
    }



    /**
     * 上传视频
     */
    public final void uploadVideo(String videoPath) {
        // A finished or running upload is never restarted; only state -1 or 3 gets past this
        // check.
        if (uploadState == 1 || uploadState == 2) {
            return;
        }
        uploadState = 1;
        // The player switches to its preparing state before the presenter call, so the progress
        // shown by showCount has a state to update.
        videoPlayer.showPreparingUpload();
        getPresenter().uploadVideo(this, videoPath);
    }
    /**
     * 上传图片
     */
    public final void uploadImage(String imgPath) {
        //图片已经上传并且成功或者正在上传之中
        if (uploadState == 1 || uploadState == 2) {
            return;
        }
        // Marks the upload as running before the presenter call, so a second call made meanwhile
        // returns early.
        uploadState = 1;
        getPresenter().uploadFile(ContributePreviewActivity.this, imgPath);
    }

    @Override
    public final void setLoading(boolean value) {
        // Video upload result: success enables publishing and sets state 2, failure disables it
        // and sets state 3, and the player is told either way.
        if (value) {
            canPublish = true;
            uploadState = 2;
            videoPlayer.onUploadResult(true);
        } else {
            canPublish = false;
            uploadState = 3;
            videoPlayer.onUploadResult(false);
        }

        if (protocolCheckBox.isChecked()) {
            publishButton.setBackgroundDrawable(canPublish ? getResources().getDrawable(R.drawable.preview_push_bg) : getResources().getDrawable(R.drawable.preview_unpush_bg));
        }

    }
    //图片的赋值
    @Override
    public final void setRefreshing(boolean value) {
        // Image upload result: the same state changes as setLoading, but a failure shows
        // uploadErrorText, whose click listener was attached in onCreate.
        if (value) {
            canPublish = true;
            uploadState = 2;
        } else {
            canPublish = false;
            uploadState = 3;
            uploadErrorText.setVisibility(View.VISIBLE);
        }

        if (protocolCheckBox.isChecked()) {
            publishButton.setBackgroundDrawable(canPublish ? getResources().getDrawable(R.drawable.preview_push_bg) : getResources().getDrawable(R.drawable.preview_unpush_bg));
        }
    }

    @Override
    public final void showCount(int count) {
        // Progress is shown only while an upload is running, so late progress after success or
        // failure is ignored.
        if (uploadState == 1) {
            videoPlayer.showUploadProgress(count);
        }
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
    public final void showPreview(PreviewInfo previewInfo) {
        // A null preview is ignored and the previous data is kept.
        if (previewInfo != null) {
            // Clearing first stops repeated preview loads from adding the same preselected tags
            // twice.
            if (selectedLabels != null) {
                selectedLabels.clear();
            }
            this.previewInfo = previewInfo;
            ruleText.setText(previewInfo.getResult().getActivityProtocolName());
            declarationText.setText(previewInfo.getResult().getDefaultShowText());
            declarationEdit.setHint(previewInfo.getResult().getDefaultInputText());

            labelItems = previewInfo.getResult().getTagInfoList();

            // Moves preselected tags out of labelItems; i-- offsets the shift caused by remove,
            // e.g. [A(sel), B(sel), C]: A is removed, i goes back to 0, B is removed, and only C
            // remains.
            for (int i = 0; i < labelItems.size(); i++) {
                if (labelItems.get(i).isSelected()) {
                    selectedLabels.add(labelItems.get(i));
                    labelItems.remove(i);
                    i--;
                }
            }

            // The hot-tag title is hidden when no unselected tags remain.
            if (labelItems.size() <= 0) {
                labelTitle.setVisibility(View.GONE);
            } else {
                labelTitle.setVisibility(View.VISIBLE);
            }
            // Fewer than 3 remaining tags use one title string, and 3 or more use the other.
            labelTitle.setText(labelItems.size() < 3 ? R.string.preview_hot_label : R.string.preview_hot_label_more_five);
            tagAdapter.setItems(labelItems);
        }

    }

    /**
     * A successful push opens ContributePublishActivity only while the protocol box is checked;
     * otherwise, when a result is present, refusedCode "3" shows a bind-mobile dialog and any
     * other code shows the server message; a null push or a null result does nothing.
     */
    @Override
    public final void showPush(PushInfo push) {
        /**
         * 判断协议选中状态
         * 发布接口对应的代码块,对返回的json中的result做判空操作
         */
        if (protocolCheckBox.isChecked() && push != null && push.getResult() != null && push.getResult().isIsPushSuccess()) {


            //去投稿成功的页面
            ContributePublishActivity.start2(ContributePreviewActivity.this.getThisActivity(), mediaType, mediaPath, push, activityId, skuId, push.getResult().getCurrentPin(), push.getResult().getShowId() + "");
        } else if (push != null && push.getResult() != null) {
            //refusedCode 为3时弹出绑定手机提示框
            if (push.getResult().getRefusedCode().equals("3")) {
                String ok = getResources().getString(R.string.preview_bind_mobile_ok);
                String cancel = getResources().getString(R.string.preview_bind_mobile_cancel);
                String title = getResources().getString(R.string.preview_bind_mobile);
                // The dialog puts cancel on the left and ok on the right; only the right button
                // gets a listener, which receives the push and the dialog itself.
                final JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(ContributePreviewActivity.this, title, cancel,ok);
                jdDialog.setOnRightButtonClickListener(new BindMobileClickListener(this, push, jdDialog));
                jdDialog.show();
            } else {
                ToastUtils.shortToast(ContributePreviewActivity.this,push.getResult().getMessage());
            }
        }
    }

    @Override
    public final void showTime(long videoId) {
        // Stores the video id returned by the upload; publish sends it in the video material.
        this.videoId = videoId;
    }

    @Override
    public final void showMessage(String imgUrl) {
        // Stores the uploaded image URL; publish sends it in the image material.
        this.imgUrl = imgUrl;
    }

    /**
     * Counts each char from U+4E00 to U+9FA5 as 2 and every other char as 1, e.g. "ab中" gives 4;
     * an empty string gives 0, and each half of a surrogate pair counts as 1.
     */
    public static int getByteLength(String string) {
        int sum = 0;
        for (int i = 0; i < string.length(); i++) {
            String s = string.substring(i, i + 1);
            if (s.matches("[\u4E00-\u9FA5]")) {
                sum += 2;
            } else {
                sum += 1;
            }
        }
        return sum;
    }

}
