/*
 * Runs the media capture and selection page. Once storage permission is granted it hosts an image
 * picker fragment, and EventBus ShowEvents move the user on to an image-processing fragment, the
 * video recorder or the video editor. Whatever media comes out is passed to processMedia. In
 * deep-link mode that returns the path to the caller as a result; otherwise it opens the
 * contribution preview with the activity id, sku id and converge id. isDeepLink and isOneKeyBeauty
 * are fixed in onCreate and steer both routing and the filter list. needRefresh is set in onStop,
 * or by the video publish listener, and is consumed in onResume. The page is also the landing
 * point for startClearTop, after which it tells FinishObservable observers to finish.
 */
package com.jd.lib.community.show.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jd.lib.community.R;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.base.util.VideoPermissionHelper;
import com.jd.lib.community.base.util.guider.GuiderDialog;
import com.jd.lib.community.base.util.image.ThumbnailLoader;
import com.jd.lib.community.base.view.activity.CommunityBaseActivity;
import com.jd.lib.community.show.event.ShowEvent;
import com.jd.lib.community.show.navigator.ContributePreviewNavigator;
import com.jd.lib.community.show.observer.FinishObservable;
import com.jd.lib.community.show.view.fragment.ImageProcessFragment;
import com.jd.lib.community.show.view.fragment.ImageSelectFragment;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.runTimeConfig.ConfigUtil;
import com.weltetia.common.unification.filter.FilterTools;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.video.VideoEditorFinishUtil;
import com.weltetia.common.unification.video.VideoParam;
import com.weltetia.common.unification.video.editor.VideoEditorActivity;
import com.weltetia.common.unification.video.recorder.VideoRecorderActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ImageManipulationActivity图片模板页activity
 */
public class ImageManipulationActivity extends CommunityBaseActivity {

    private FrameLayout contributionContainer;
    /**
     * Filled only on the normal launch path. In deep-link mode it stays null, along with skuId,
     * and activityId stays 0.
     */
    private String convergeId;
    int activityId;
    private String skuId;
    /**
     * Refreshed in onResume after the page returns to the foreground, and in onBackPressed after a
     * fragment is popped.
     */
    ImageSelectFragment imageSelectFragment;
    private ContributePreviewNavigator presenter;
    /**
     * Set when the intent carries is_deep_link_flag. processMedia then returns the media as a
     * result instead of opening the preview.
     */
    private boolean isDeepLink = false;
    private boolean loginState = true;
    /**
     * Set on every onStop and after a video publish, then cleared by the first onResume that
     * refreshes.
     */
    boolean needRefresh = false;

    /**
     * The deep link's "from" extra; the value "1" turns on one-key beauty.
     */
    private String from;
    /**
     * Selects the filter list for the recorder and editor, and is passed to the image-processing
     * fragment.
     */
    private boolean isOneKeyBeauty = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs once per return to the foreground, because the flag is reset right
        // after.
        if (needRefresh) {
            if (null != imageSelectFragment) {
                imageSelectFragment.refreshFragments();
            }
            needRefresh = false;
        }

    }

    /**
     * 起始进入ImageManipulationActivity，用于activities中进入
     *
     * @param activity   上下文
     * @param actId      活动ID
     * @param skuId      商品ID
     * @param convergeId 来源类型
     */
    public static void start(Activity activity, int actId, String skuId, String convergeId) {
        Intent intent = new Intent(activity, ImageManipulationActivity.class);
        intent.putExtra("activityId", actId);
        intent.putExtra("skuId", skuId);
        intent.putExtra("convergeId", convergeId);
        // The caller receives this page's result in onActivityResult under request code 20.
        activity.startActivityForResult(intent, 20);//执行并带回结果
    }

    /**
     * 回到已存在的ImageManipulationActivity，并关闭其他相关页面
     *
     * @param activity 上下文
     */
    public static void startClearTop(Activity activity) {
        // CLEAR_TOP with SINGLE_TOP finishes every activity above an existing instance in the task
        // and hands the intent to that instance's onNewIntent, rather than creating a second one.
        Intent intent = new Intent(activity, ImageManipulationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("popActivity", true);//popActivity用于启动此Activity的其他Activity，一并销毁
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Observers such as ContributionActivity finish when they receive "type_finish_activity",
        // and then this page finishes too.
        if (intent.getBooleanExtra("popActivity", false)) {
            FinishObservable.getInstance();
            FinishObservable.postEvent("type_finish_activity");// 广播到其他Activity
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setUseBasePV(false);
        super.onCreate(savedInstanceState);
        // 加载ContributePreviewNavigator
        presenter = new ContributePreviewNavigator();

        Intent intent = getIntent();
        // The deep-link path stores only "from". activityId and skuId are logged but not kept.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            Bundle extras = intent.getExtras();
            GlobalLog.logDebug("DeepLink.IS_FROM_DEEP_LINK");
            isDeepLink = true;
            // The extras are read inside try blocks, so any failure is logged and setup continues.
            try {
                from = extras.getString("from");
                if ("1".equals(from)) {
                    isOneKeyBeauty = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                GlobalLog.logError("TestDeeplink" +
                        "activityId=" + extras.getInt("activityId")
                        + "activityIdString=" + extras.getString("activityId")
                        + "skuId=" + extras.getInt("skuId")
                        + "skuIdStr=" + extras.getString("skuId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent comfromContributionSelect = getIntent();
            // -1 is the default when the launcher gave no activity id.
            activityId = comfromContributionSelect.getIntExtra("activityId", -1);//throw the activity ID
            skuId = comfromContributionSelect.getStringExtra("skuId");//throw the skuID
            convergeId = comfromContributionSelect.getStringExtra("convergeId");
        }
        setContentView(R.layout.image_manipulation_main);

        // 修复状态栏的背景颜色
        UnStatusBarTintUtil.setBackgroundColor(this, this.getResources().getColor(R.color.color_fffe4089));

        contributionContainer = (FrameLayout) findViewById(R.id.contribution_fragment_container);//get FragmentContainer by ID

        // The media picker and the photo guide come only once storage permission is granted; a
        // denial closes the page.
        VideoPermissionHelper.requestStoragePermission(this, new VideoPermissionCallback(this));
        // mediaScanReceiver is already non-null here because the instance initializer at the end
        // of the class runs during construction, before onCreate. onDestroy unregisters it.
        registerReceiver(mediaScanReceiver, mediaScanFilter);

        // greenrobot EventBus throws when the same subscriber is registered twice, so registration
        // is skipped when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 回退键盘事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The visible select fragment gets the first chance to consume Back. While it is
            // hidden behind the processing fragment, the key goes to super, which leads to
            // onBackPressed popping the back stack.
            Fragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("ImageSelectFragment");
            if (fragment != null && !fragment.isHidden() && ((BaseFragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onEventMainThread(ShowEvent event) {
        //SDK版本大于4.2
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String eventType = event.getType();
            GlobalLog.logDebug("the eventType is" + eventType);
            if (eventType != null) {
                // The event message carries an image path. The processing fragment is opened, and
                // the upload is tracked with material type 0.
                if ("type_go_to_process_fragment".equals(eventType)) {//go to processImage fragment
                    String imagePath = event.getMessage();//存放的是传过来的图片路径
                    boolean oneKeyBeauty = isOneKeyBeauty;
                    showImageProcessFragment(imagePath, oneKeyBeauty);
                    //图片上传埋点
                    trackSubmitPic(0);
                }
                else if ("type_go_to_recorder_activity".equals(eventType)) {//go to Video recording activity
                    boolean oneKeyBeauty = isOneKeyBeauty;
                    // The listener is installed before the launch, so a publish from inside the
                    // video flow reaches processMedia as a video.
                    setVideoFinishListener();

                    Intent intent = new Intent(this, VideoRecorderActivity.class);
                    //封装参数
                    VideoParam videoParam = new VideoParam();
                    videoParam.recordFunctionControl = 0x0;
                    videoParam.needEditor = true;
                    videoParam.isSquarePhoto = true;
                    videoParam.recordCurrentState = 1;
                    // A capacity of 6 fits the largest list: the beauty-whiten path adds 6
                    // filters, while the one-key path adds 5.
                    ArrayList<FilterTools.FilterType> filterTypes = new ArrayList<FilterTools.FilterType>(6);
                    if (oneKeyBeauty) {
                        filterTypes.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
                    } else {
                        filterTypes.add(FilterTools.FilterType.BEAUTY_WHITEN);
                        filterTypes.add(FilterTools.FilterType.BRIGHT);
                    }
                    filterTypes.add(FilterTools.FilterType.COLORFUL);
                    filterTypes.add(FilterTools.FilterType.COLD);
                    filterTypes.add(FilterTools.FilterType.WARM);
                    filterTypes.add(FilterTools.FilterType.CARTRIDGE);
                    videoParam.filterTypes = filterTypes;
                    //封装参数 end
                    intent.putExtra("videoParam", videoParam);
                    // Request code 2 is handled in onActivityResult by reading
                    // videoRecordReturnState.
                    startActivityForResult(intent, 2);
                }
                //go to video editor
                else if ("type_go_to_editor_activity".equals(eventType)) {
                    String videoPath = event.getMessage();
                    boolean oneKeyBeauty = isOneKeyBeauty;
                    setVideoFinishListener();

                    Intent intent = new Intent(this, VideoEditorActivity.class);
                    //封装参数
                    VideoParam videoParam = new VideoParam();
                    videoParam.needEditor = true;
                    videoParam.editorVideoPath = videoPath;
                    ArrayList<FilterTools.FilterType> filterTypes = new ArrayList<FilterTools.FilterType>(6);
                    if (oneKeyBeauty) {
                        filterTypes.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
                    } else {
                        filterTypes.add(FilterTools.FilterType.BEAUTY_WHITEN);
                        filterTypes.add(FilterTools.FilterType.BRIGHT);
                    }
                    filterTypes.add(FilterTools.FilterType.COLORFUL);
                    filterTypes.add(FilterTools.FilterType.COLD);
                    filterTypes.add(FilterTools.FilterType.WARM);
                    filterTypes.add(FilterTools.FilterType.CARTRIDGE);
                    videoParam.filterTypes = filterTypes;
                    //封装参数 end
                    intent.putExtra("videoParam", videoParam);
                    // Request code 1 is handled in onActivityResult through editorReturn. The
                    // video tracking below is sent when the editor opens, not when it finishes.
                    startActivityForResult(intent, 1);

                    //上传视频埋点
                    trackSubmitPic(1);
                }
                //convert finish //保存图片和视频
                else if ("type_image_process_finish".equals(eventType)) {
                    String convertingResultPath = event.getMessage();
                    if (convertingResultPath != null) {//确保转换结果的路径有存储成功
                        // Media type 1 marks an image and 20 is the request code for the preview.
                        // A null path shows a retry toast and nothing opens.
                        processMedia(this, 1, convertingResultPath, 20);
                    } else {
                        ToastUtils.shortToast("图片保存失败,请重试");
                    }
                }
            }

        }
    }

    @Override
    protected void onStop() {
        // Set on every stop, so any return to the foreground triggers one refresh in onResume.
        needRefresh = true;
        super.onStop();
    }

    /**
     * back on back button
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Returns true when a transaction was popped, for example the ImageProcessFragment added
        // with addToBackStack. Reversing it shows the hidden select fragment again. With nothing
        // to pop, the page finishes.
        boolean isShow = fm.popBackStackImmediate();//返回一次展示的fragment
        if (isShow) {
            imageSelectFragment.refreshFragments();//重新刷新fragment
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Non-OK results such as a cancel are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            // 用户录制视频的返回
            if (requestCode == 2) {
                if (data != null) {
                    int returnState = data.getIntExtra("videoRecordReturnState", -1);
                    // State 100 carries a recorded video, which goes to processMedia as type 2.
                    // State 101 carries a photo, which opens the processing fragment; any other
                    // state does nothing.
                    if (returnState == 100) {
                        String videoPath = data.getStringExtra("videoPath");
                        processMedia(this, 2, videoPath, 20);
                    } else if (returnState == 101) {
                        String outPutPath = data.getStringExtra("photoPath");
                        showImageProcessFragment(outPutPath, isOneKeyBeauty);
                    }
                }
            }
            // 用户在视频编辑器后的返回
            else if (requestCode == 1) {
                boolean editorReturn = data.getBooleanExtra("editorReturn", false);
                // The edited video path is forwarded only when the editor reports editorReturn as
                // true.
                if (editorReturn) {
                    String videoEditorOutPath = data.getStringExtra("videoEditorOutPath");
                    processMedia(this, 2, videoEditorOutPath, 20);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        GlobalLog.logDebug("Image manipulation on destroy");
        unregisterReceiver(mediaScanReceiver);
        ThumbnailLoader.getInstance().clearCache();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Used only in deep-link mode. The caller receives RESULT_OK with mediaType set to "image" or
     * "video" and the file path, and then this page closes.
     */
    private void returnResult(String mediaType, String mediaPath) {
        GlobalLog.logError("mediaType=" + mediaType + "mediaPath=" + mediaPath);
        Intent data = new Intent();
        data.putExtra("mediaType", mediaType);
        data.putExtra("mediaPath", mediaPath);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    /**
     * 对进入预览的选择
     * @param context
     * @param mediaType  图片or视频
     * @param mediaPath  图片or视频的path
     * @param requestCode  请求码
     */
    void processMedia(Activity context, int mediaType, String mediaPath, int requestCode) {
        // In deep-link mode, media types other than 1 and 2 do nothing. Otherwise the preview
        // opens with this page's activity id, sku id and converge id.
        if (isDeepLink) {
            if (mediaType == 1) {
                returnResult("image", mediaPath);
            } else if (mediaType == 2) {
                returnResult("video", mediaPath);
            }
        } else {
            ContributePreviewNavigator.openContributePreview(context, mediaType, mediaPath, activityId, skuId, convergeId, requestCode);
        }
    }


    /**
     * 在fragment容器中添加图片处理fragment
     * @param imagePath 图片路径
     * @param oneKeyBeauty 是否使用一键美颜
     */
    private void showImageProcessFragment(String imagePath, boolean oneKeyBeauty) {

        // A null path or a missing file shows a toast, and no fragment is added.
        Boolean isExits = imagePath != null && new File(imagePath).exists();
        if (!isExits) {
            ToastUtils.shortToast("图片不存在");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ImageProcessFragment imageProcessFragment = new ImageProcessFragment();
        imageProcessFragment.setSourceId(activityId);
        imageProcessFragment.setSourceTag(skuId);
        imageProcessFragment.setArguments(bundle);
        imageProcessFragment.setFilterEnabled(oneKeyBeauty);
        Fragment imageSelect = fm.findFragmentByTag("ImageSelectFragment");

        // 隐藏当前的现实的菜单
        if (imageSelect != null) {
            // The select fragment is hidden rather than removed, so its state survives, and
            // popping the back stack shows it again.
            ft.hide(imageSelect);
        }
        ft.add(R.id.contribution_fragment_container, imageProcessFragment);
        ft.addToBackStack("ImageProcessFragment");
        // commitAllowingStateLoss does not throw when the activity state is already saved, but
        // such a transaction may be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 设置视频结束后往发布页跳转
     */
    private void setVideoFinishListener() {
        // In deep-link mode no listener is set. In normal mode the singleton holds a listener that
        // refers back to this activity.
        if (!isDeepLink) {
            VideoEditorFinishUtil.getInstance().setListener(new VideoEditorFinishUtil.VideoEditorFinishListener() {
                @Override
                public void onPublish(String path) {
                    processMedia(ImageManipulationActivity.this, 2, path, 20);
                    needRefresh = true;
                }
            });
        }
    }

    /**
     * 传进一个检测类型（图片或视频），传进MTA检测
     * @param materialType
     */
    private void trackSubmitPic(int materialType) {
        // materialType is 0 for an image and 1 for a video, and it is sent along with the activity
        // id and sku id.
        new MtaReporter.Builder(this).setEventId("PicAct_SubmitPic_Material")
                .setPageId("PicAct_SubmitPic")
                .setPage("ImageExhibitionFragment")
                .appendEventParam(new String[]{String.valueOf(materialType)})
                .appendPageParam(String.valueOf(activityId), skuId)
                .build()
                .sendClick();
    }

    /**
     * 按配置与本地标记，仅首次展示拍照引导
     */
    void showPhotoGuider() {
        // The guide is suppressed only when the config value is not "true". If reading the config
        // throws, the error is logged and the local flag check still runs.
        try {
            if (!"true".equals(ConfigUtil.getStringFromPreference("jdShowPGEnable"))) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag defaults to true and is set to false before the dialog shows, so the guide
        // appears once until app data is cleared.
        if (CommonUtil.getJdSharedPreferences().getBoolean("community_photo_guider_enable", true)) {
            CommonUtil.getJdSharedPreferences().edit().putBoolean("community_photo_guider_enable", false).apply();
            new GuiderDialog(this).show();
        }
    }

    private BroadcastReceiver mediaScanReceiver;
    private IntentFilter mediaScanFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

    {
        // This instance initializer runs at construction, so the receiver exists before onCreate
        // registers it.
        mediaScanReceiver = new ScanChangeReceiver(this);
    }
}
