/*
 * Shows an image or video before it is published to a community activity, uploads the media and
 * sends the publish request. start passes the media type (1 image, 2 video), path, activityId,
 * skuId and convergeId, and waits for a result. onCreate wires the listeners, shows the media and
 * starts the upload: at once for images, and after a network check for videos. The presenter
 * reports back through setPushState, onPushResult, onUploadProgress, setVideoId and setImageUrl,
 * which update uploadState, isPushEnabled and the publish button. onResume loads the preview info
 * that showPreviewInfo splits into tags. publishContent builds the request, and handlePushInfo
 * routes its outcome.
 */
package com.jd.lib.community.view.activity;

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
import com.jd.lib.community.bean.JImagePushParam;
import com.jd.lib.community.bean.JVideoPushParam;
import com.jd.lib.community.bean.LabelItem;
import com.jd.lib.community.bean.PreviewInfo;
import com.jd.lib.community.bean.PushInfo;
import com.jd.lib.community.navigator.ContributePreviewNavigator;
import com.jd.lib.community.presenter.ContributePreviewPresenter;
import com.jd.lib.community.ui.ContributePreviewView;
import com.jd.lib.community.util.CommunityLog;
import com.jd.lib.community.util.ImageSizeUtil;
import com.jd.lib.community.util.PermissionHelper;
import com.jd.lib.community.util.VideoSizeUtil;
import com.jd.lib.community.util.image.ImageLoader;
import com.jd.lib.community.view.widget.CommentRoundCornerImageView;
import com.jd.lib.community.view.widget.SimpleVideoPlayer;
import com.jd.lib.community.view.widget.tagview.TagCloudAdapter;
import com.jd.lib.community.view.widget.tagview.TagCloudLayout;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.video.VideoUtil;
import com.weltetia.common.utils.ToastUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContributePreviewActivity extends MvpBaseActivity<ContributePreviewPresenter, ContributePreviewNavigator> implements ContributePreviewView {
    private TextView ruleText, declarationText, labelTitle;
    TextView textCountView;
    private RelativeLayout backPressLayout, mediaLayout;
    TextView publishButton;
    private TagCloudLayout tagCloudLayout;
    TextView uploadErrorView;
    TagCloudAdapter tagAdapter;
    CheckBox protocolCheckBox;
    EditText declarationEdit;
    /**
     * Tags shown in the tag cloud; after showPreviewInfo this list holds only the tags the server
     * did not mark as selected.
     */
    List<LabelItem> labelItems;
    /**
     * Tags the server marked as selected, moved out of labelItems by showPreviewInfo;
     * publishContent always sends all of them.
     */
    List<LabelItem> selectedLabels;
    //是否允许发布
    boolean isPushEnabled;
    private boolean hasStarted = false;
    //上传状态  1:在上传中  2:上传完成  3:上传失败
    private int uploadState = -1;
    PreviewInfo previewInfo;
    /**
     * mediaType is 1 for an image and 2 for a video, and it keeps -1 until onCreate reads the
     * intent.
     */
    int activityId, mediaType = -1;
    private SimpleVideoPlayer videoPlayer;
    /**
     * Stored by setVideoId and cast to int when the video request is built.
     */
    long videoId;
    String skuId, imageUrl, mediaPath, tagText;
    private String convergeId;

    // 拼接标签并发布图片或视频内容
    static void publishContent(ContributePreviewActivity activity) {
        // A single index serves whichever branch runs, and it starts from zero in both.
        int i = 0;
        // Image branch: selected tags from labelItems come first, then every entry of
        // selectedLabels. With labelItems selected "a" and selectedLabels "b" and "c", tagText
        // becomes "a#b#c".
        if (activity.mediaType == 1) {
            List list = new ArrayList<>();
            for (int index = 0; index < activity.labelItems.size(); index++) {
                if (activity.labelItems.get(index).isIsSelected()) {
                    list.add(new JImagePushParam.TagInfoListBean.Builder().tagName(activity.labelItems.get(index).getTagName())
                            .isSelected(activity.labelItems.get(index).isIsSelected()).build());
                }
            }
            if (activity.selectedLabels.size() > 0) {
                for (int index = 0; index < activity.selectedLabels.size(); index++) {
                    list.add(new JImagePushParam.TagInfoListBean.Builder().tagName(activity.selectedLabels.get(index).getTagName())
                            .isSelected(activity.selectedLabels.get(index).isIsSelected()).build());
                }
            }
            activity.tagText = "";
            for (; i < list.size(); i++) {
                if (i == 0) {
                    activity.tagText = activity.tagText + ((JImagePushParam.TagInfoListBean) list.get(i)).getTagName();
                } else {
                    activity.tagText = activity.tagText + "#" + ((JImagePushParam.TagInfoListBean) list.get(i)).getTagName();
                }
            }
            List<JImagePushParam.MaterialInfoBean> materialList = new ArrayList<>();
            // The image material is sent with the fixed width, height and createTime literals
            // shown, not with values measured from the file; imgUrl is whatever setImageUrl last
            // stored.
            materialList.add(new JImagePushParam.MaterialInfoBean.Builder().imgUrl(activity.imageUrl).imgWidth(1000).imgHeight(1000)
                    .createTime(1506332984880L).build());
            // The declaration text is sent as typed, and an empty field sends an empty string.
            JImagePushParam param = new JImagePushParam.Builder().content(activity.declarationEdit.getText().toString())
                    .activityId(activity.activityId).materialInfo(materialList).tagInfoList(list).source("2").skuId(activity.skuId)
                    .materialType(activity.mediaType).build();
            ((ContributePreviewPresenter) activity.presenter).publish(activity, param);
        } else if (activity.mediaType == 2) {
            List list = new ArrayList<>();
            for (int index = 0; index < activity.labelItems.size(); index++) {
                if (activity.labelItems.get(index).isIsSelected()) {
                    list.add(new JVideoPushParam.TagInfoListBean.Builder().tagName(activity.labelItems.get(index).getTagName())
                            .isSelected(activity.labelItems.get(index).isIsSelected()).build());
                }
            }
            if (activity.selectedLabels.size() > 0) {
                for (int index = 0; index < activity.selectedLabels.size(); index++) {
                    list.add(new JVideoPushParam.TagInfoListBean.Builder().tagName(activity.selectedLabels.get(index).getTagName())
                            .isSelected(activity.selectedLabels.get(index).isIsSelected()).build());
                }
            }
            activity.tagText = "";
            for (; i < list.size(); i++) {
                if (i == 0) {
                    activity.tagText = activity.tagText + ((JVideoPushParam.TagInfoListBean) list.get(i)).getTagName();
                } else {
                    activity.tagText = activity.tagText + "#" + ((JVideoPushParam.TagInfoListBean) list.get(i)).getTagName();
                }
            }
            List<JVideoPushParam.MaterialInfoBean> materialList = new ArrayList<>();
            // The cast to int keeps only the low 32 bits of videoId. The width and height come
            // from two separate VideoSizeUtil.getVideoSize calls on mediaPath.
            materialList.add(new JVideoPushParam.MaterialInfoBean.Builder().videoId((int) activity.videoId)
                    .videoWidth(VideoSizeUtil.getVideoSize(activity.mediaPath).x)
                    .videoHeight(VideoSizeUtil.getVideoSize(activity.mediaPath).y).build());
            JVideoPushParam param = new JVideoPushParam.Builder().content(activity.declarationEdit.getText().toString())
                    .activityId(activity.activityId).materialInfo(materialList).tagInfoList(list).source("2").skuId(activity.skuId)
                    .materialType(activity.mediaType).build();
            ((ContributePreviewPresenter) activity.presenter).publish(activity, param);
        }
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new ContributePreviewNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ContributePreviewPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.contribute_preview_activity;
    }

    /**
     * The caller gets a result later under requestCode; the extras keys here must match the ones
     * onCreate reads.
     */
    public static void start(Activity activity, int mediaType, String mediaPath, int activityId, String skuId, String convergeId, int requestCode) {
        CommunityLog.debug("mediaType==" + mediaType + ":mediaPath=" + mediaPath + ":activityId=" + activityId + ":skuId=" + skuId + "convergeId=" + convergeId + ":requestCode="+requestCode);
        Intent intent = new Intent(activity, ContributePreviewActivity.class);
        intent.putExtra("type", mediaType);
        intent.putExtra("path", mediaPath);
        intent.putExtra("activityId", activityId);
        intent.putExtra("skuId", skuId);
        intent.putExtra("convergeId", convergeId);
        activity.startActivityForResult(intent, requestCode);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //不使用base pv
        setUseBasePV(false);
        super.onCreate(savedInstanceState);
        // Colours the status bar with color_fffe4089 for this screen.
        UnStatusBarTintUtil.setBackgroundColor(this, getResources().getColor(R.color.color_fffe4089));
        selectedLabels = new ArrayList<>();

        protocolCheckBox = (CheckBox) findViewById(R.id.protocol_select_img);
        uploadErrorView = (TextView) findViewById(R.id.declaration_img_upload_error);
        uploadErrorView.setOnClickListener(new UploadErrorClickListener(ContributePreviewActivity.this));
        ruleText = (TextView) findViewById(R.id.preview_rule_text_line);
        textCountView = (TextView) findViewById(R.id.text_count);
        declarationText = (TextView) findViewById(R.id.declaration_text);
        labelTitle = (TextView) findViewById(R.id.label_title);
        declarationEdit = (EditText) findViewById(R.id.declaration_edit_text);
        tagCloudLayout = (TagCloudLayout) findViewById(R.id.label_container);
        backPressLayout = (RelativeLayout) findViewById(R.id.back_press_layout);
        //增加说明文字输入框文本监听器
        declarationEdit.addTextChangedListener(new DeclarationTextWatcher(ContributePreviewActivity.this, declarationEdit));
        // 默认选中
        protocolCheckBox.setChecked(true);
        protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckListener(ContributePreviewActivity.this));
        // 招募协议
        ruleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ruleText.setOnClickListener(new RuleClickListener(ContributePreviewActivity.this));
        // 设置标签
        labelItems = new ArrayList<>();
        // The adapter starts with an empty list; showPreviewInfo later passes it the server's tags
        // through setData.
        tagAdapter = new TagCloudAdapter(this, labelItems);
        tagCloudLayout.setAdapter(tagAdapter);
        tagCloudLayout.setOnTagClickListener(new TagClickListener(ContributePreviewActivity.this));

        backPressLayout.setOnClickListener(new BackClickListener(ContributePreviewActivity.this));
        // 发布
        publishButton = (TextView) findViewById(R.id.contribute_publish);
        // The button keeps the unpush background until a successful upload or push callback
        // arrives while the protocol box is checked.
        publishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.preview_unpush_bg));
        publishButton.setOnClickListener(new PublishClickListener(ContributePreviewActivity.this));
        mediaLayout = (RelativeLayout) findViewById(R.id.declaration_media_layout);
        //初始化页面内容
        Intent intent = getIntent();
        // Int extras fall back to -1, so a missing type matches neither media branch below.
        mediaType = intent.getIntExtra("type", -1);
        mediaPath = intent.getStringExtra("path");
        activityId = intent.getIntExtra("activityId", -1);
        skuId = intent.getStringExtra("skuId");
        convergeId = intent.getStringExtra("convergeId");
        CommunityLog.info("CONVERGEID=" + convergeId);
        //MediaLayout内包含了视频内容和图片内容，直接获取
        if (mediaLayout == null) {
            CommunityLog.debug("异常,MediaLayout有问题");
        } else {
            //从MediaLayout获取图片对象
            final CommentRoundCornerImageView contentImg = (CommentRoundCornerImageView) mediaLayout.findViewById(R.id.declaration_img);
            videoPlayer = (SimpleVideoPlayer) mediaLayout.findViewById(R.id.declaration_video);
            // Images are shown and uploaded at once, whatever the network type, and the file is
            // added to the gallery.
            if (mediaType == 1) {
                //显示图片内容
                videoPlayer.setVisibility(View.GONE);
                contentImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadLocalImage(mediaPath, contentImg, ImageSizeUtil.getSize(ContributePreviewActivity.this), ImageSizeUtil.getSize(ContributePreviewActivity.this));
                uploadImage(mediaPath);
                //刷新图库
                VideoUtil.galleryAddPic(ContributePreviewActivity.this, new File(mediaPath));

            } else if (mediaType == 2) {
                //显示视频内容
                contentImg.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setVideoPath(mediaPath);
                // VideoCompletionListener is registered as the player's retry listener.
                videoPlayer.setRetryListener(new VideoCompletionListener(ContributePreviewActivity.this));
                CommunityLog.debug("ContributePreviewActivity-mMediaPath" + mediaPath);
            } else {
                CommunityLog.debug("异常,ContributePreviewActivity传入的数据类型不正确");
            }
        }
        // Only video uploads go through the network check; image uploads were started above.
        if (mediaType == 2) {
            checkNetworkAndUpload();
        }
    }

    /**
     * Wi-Fi uploads straight away. On another connection PermissionHelper.check is consulted:
     * false uploads at once, and true starts no upload here. With no network the upload is marked
     * failed (state 3), which still lets a later call upload again.
     */
    final void checkNetworkAndUpload() {
        if (NetUtils.isWifi()) {
            //wifi情况下不提示，直接上传
            uploadVideo(mediaPath);
        } else if (!NetUtils.isOffNetwork()) {
            if (!PermissionHelper.check(this, new PermissionResultCallback(this))) {
                uploadVideo(mediaPath);
            }
        } else {
            CommunityLog.info("没有网络");
            setPushState(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 进入界面时查询数据
        if (previewInfo == null || !previewInfo.isIsSuccess()) {
            ((ContributePreviewPresenter) getPresenter()).queryPreviewInfo(this, skuId, activityId);
        }
        JDMtaUtils.sendPagePv(this, "ContributePreviewActivity", activityId + "", "PicAct_SubmitEdit", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player keeps the video from playing while the screen is hidden.
        videoPlayer.pauseVideo();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onBackPressed() {
        // Back shows the exit dialog instead of finishing directly.
        showExitDialog();
    }

    final void showExitDialog() {
        // The dialog is built in ExitDialogRunnable, which is posted rather than run inline.
        post(new ExitDialogRunnable(ContributePreviewActivity.this));
    }

    public final void uploadVideo(String path) {
        // An upload in progress (1) or a finished one (2) blocks a new upload; -1 or a failure (3)
        // lets it start.
        if (uploadState == 1 || uploadState == 2) {
            return;
        }
        uploadState = 1;
        videoPlayer.startUpload();
        ((ContributePreviewPresenter) getPresenter()).uploadVideo(this, path);

    }

    public final void uploadImage(String path) {
        if (uploadState == 1 || uploadState == 2) {
            return;
        }
        uploadState = 1;
        ((ContributePreviewPresenter) getPresenter()).uploadImage(this, path);

    }

    @Override
    public final void setPushState(boolean isPush) {
        // The video player is also told the result here, and failure sets state 3 so a new upload
        // may start. The publish button changes only while the protocol box is checked.
        if (isPush) {
            isPushEnabled = true;
            uploadState = 2;
            videoPlayer.setUploadResult(true);
        } else {
            isPushEnabled = false;
            uploadState = 3;
            videoPlayer.setUploadResult(false);
        }
        if (protocolCheckBox.isChecked()) {
            publishButton.setBackgroundDrawable(isPushEnabled ? getResources().getDrawable(R.drawable.preview_push_bg)
                    : getResources().getDrawable(R.drawable.preview_unpush_bg));
        }
    }

    @Override
    public final void onPushResult(boolean isPush) {
        // Like setPushState but without touching the video player; a failure also shows
        // uploadErrorView, whose click listener was set in onCreate.
        if (isPush) {
            isPushEnabled = true;
            uploadState = 2;
        } else {
            isPushEnabled = false;
            uploadState = 3;
            uploadErrorView.setVisibility(View.VISIBLE);
        }
        if (protocolCheckBox.isChecked()) {
            publishButton.setBackgroundDrawable(isPushEnabled ? getResources().getDrawable(R.drawable.preview_push_bg)
                    : getResources().getDrawable(R.drawable.preview_unpush_bg));
        }
    }

    @Override
    public final void onUploadProgress(int progress) {
        // Progress is forwarded to the player only while an upload is marked in progress.
        if (uploadState == 1) {
            videoPlayer.setUploadProgress(progress);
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

    /**
     * 创建标签
     */
    @Override
    public final void showPreviewInfo(PreviewInfo previewInfo) {
        // A null info is ignored. Otherwise server-selected tags move into selectedLabels, and i--
        // after each removal keeps the element that shifted into slot i from being skipped:
        // [A(sel), B(sel), C] leaves labelItems [C] and selectedLabels [A, B].
        if (previewInfo != null) {
            if (selectedLabels != null) {
                selectedLabels.clear();
            }
            this.previewInfo = previewInfo;
            ruleText.setText(previewInfo.getResult().getActivityProtocolName());
            declarationText.setText(previewInfo.getResult().getDefaultShowText());
            declarationEdit.setHint(previewInfo.getResult().getDefaultInputText());
            // labelItems now refers to the server's list, and that list is changed in place by the
            // loop below.
            labelItems = previewInfo.getResult().getTagInfoList();
            for (int i = 0; i < labelItems.size(); i++) {
                if (labelItems.get(i).isIsSelected()) {
                    selectedLabels.add(labelItems.get(i));
                    labelItems.remove(i);
                    i--;
                }
            }
            if (labelItems.size() <= 0) {
                labelTitle.setVisibility(View.GONE);
            } else {
                labelTitle.setVisibility(View.VISIBLE);
            }
            // Fewer than three remaining tags use preview_hot_label, otherwise
            // preview_hot_label_more_five.
            labelTitle.setText(labelItems.size() < 3 ? R.string.preview_hot_label : R.string.preview_hot_label_more_five);
            tagAdapter.setData(labelItems);
        }

    }

    @Override
    public final void handlePushInfo(PushInfo result) {
        // Success needs the protocol box checked and isPushSuccess true, and then
        // ContributePublishActivity.start2 is opened. Any other non-null result goes to the
        // failure branch, even a successful one while the box is unchecked. A null result or a
        // null getResult() does nothing.
        if (protocolCheckBox.isChecked() && result != null && result.getResult() != null && result.getResult().isIsPushSuccess()) {
            // 成功
            ContributePublishActivity.start2(ContributePreviewActivity.this.getThisActivity(), mediaType, mediaPath, result, activityId, skuId, result.getResult().getCurrentPin(), String.valueOf(result.getResult().getShowId()));
        } else  if(result != null && result.getResult() != null){
            // 失败
            if (result.getResult().getRefusedCode().equals("3")) {
                // Refused code "3" shows the bind-mobile dialog, whose right button is handled by
                // BindMobileDialogClickListener; other refusals show the server's message as a
                // toast.
                String sure = getResources().getString(R.string.preview_bind_mobile_ok);
                String cancel = getResources().getString(R.string.preview_bind_mobile_cancel);
                String tips = getResources().getString(R.string.preview_bind_mobile);
                //需要绑定手机
                JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(ContributePreviewActivity.this, tips, cancel, sure);
                jdDialog.setOnRightButtonClickListener(new BindMobileDialogClickListener(ContributePreviewActivity.this, result, jdDialog));
                jdDialog.show();
            } else {
                //弹出后台返回的信息
                ToastUtil.showToast(ContributePreviewActivity.this, result.getResult().getMessage());
            }
        }
    }

    @Override
    public final void setVideoId(long videoId) {
        // Kept for publishContent, which puts it into the video material.
        this.videoId = videoId;
    }

    @Override
    public final void setImageUrl(String url) {
        // Kept for publishContent, which sends it as the image material's imgUrl.
        this.imageUrl = url;
    }

    public static int countTextLength(String text) {
        int textLength = 0;
        for (int i = 0; i < text.length(); i++) {
            String temp = text.substring(i, i + 1);
            //\u4e00-\u9fa5这个范围限定了汉字的字符类型，以此检测汉字
            if (temp.matches("[\u4e00-\u9fa5]")) {
                textLength++;
                textLength++;
            } else {
                textLength++;
            }
        }
        return textLength;
    }

}
