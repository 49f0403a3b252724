/*
 * Drives media capture and editing for a contribution. BeautyProcessEvents arriving on EventBus
 * either open a full-screen ImageProcessFragment for a photo or launch the video recorder or
 * editor, and their activity results come back through onActivityResult. Finished media always
 * leaves through deliverResult. On a deep-link launch, deliverResult returns a media type and path
 * to the caller and finishes; otherwise the navigator opens the publish screen with the activity,
 * sku and converge ids from the launch intent. The media-scan receiver and the EventBus
 * registration are set up in onCreate and released in onDestroy. needRefresh, set whenever the
 * activity stops, makes the next resume refresh the media fragment.
 */
package com.jd.lib.community.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jd.lib.community.R;
import com.jd.lib.community.common.CommunityBaseActivity;
import com.jd.lib.community.common.mta.MtaEventBuilder;
import com.jd.lib.community.event.BeautyProcessEvent;
import com.jd.lib.community.manager.JShowActionManager;
import com.jd.lib.community.navigator.ImageManipulationNavigator;
import com.jd.lib.community.util.ActivityUtil;
import com.jd.lib.community.util.CommunityLog;
import com.jd.lib.community.util.guider.PhotoGuiderDialog;
import com.jd.lib.community.util.image.ImageLoader;
import com.jd.lib.community.view.fragment.ImageProcessFragment;
import com.jd.lib.community.view.fragment.MediaSelectFragment;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.runTimeConfig.ConfigUtil;
import com.weltetia.common.unification.filter.FilterTools;
import com.weltetia.common.unification.video.VideoEditorFinishUtil;
import com.weltetia.common.unification.video.VideoParam;
import com.weltetia.common.unification.video.editor.VideoEditorActivity;
import com.weltetia.common.unification.video.recorder.VideoRecorderActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class ImageManipulationActivity extends CommunityBaseActivity {

    /**
     * Set only on a normal launch, where it defaults to -1. On the deep-link path it keeps the
     * field default of 0.
     */
    int activityId;
    private String skuId;
    private String convergeId;
    private String fromSource;
    /**
     * Chooses between returning a result to the caller and opening the publish screen; see
     * deliverResult.
     */
    private boolean isDeepLink = false;
    private boolean isFirstLaunch = true;
    /**
     * Set by onStop and markNeedRefresh, and cleared in onResume once the refresh has been
     * attempted.
     */
    boolean needRefresh = false;
    /**
     * True only for a deep link whose "from" value is "1". It swaps the whitening and brightness
     * filters for the single ONE_KEY_BEAUTY filter and is forwarded to the process fragment.
     */
    private boolean isFromOneKey = false;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mediaScanReceiver = new MediaScanReceiver(this);
    private IntentFilter mediaScanFilter = new IntentFilter("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
    private FrameLayout fragmentContainer;
    private ImageManipulationNavigator navigator;
    MediaSelectFragment mediaFragment;

    /**
     * Static entry point to the private deliverResult for video (type 2), so code outside this
     * class can hand over a finished video.
     */
    static void deliverVideo(ImageManipulationActivity activity, Activity target, String path, int requestCode) {
        activity.deliverResult(target, 2, path, requestCode);
    }

    /**
     * Always returns true after setting the flag.
     */
    static boolean markNeedRefresh(ImageManipulationActivity activity) {
        activity.needRefresh = true;
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared even when mediaFragment is still null, so a refresh missed that way
        // is not retried on a later resume.
        if (needRefresh) {
            if (mediaFragment != null) {
                mediaFragment.refresh();
            }
            needRefresh = false;
        }
    }

    public static void start(Activity activity, int activityId, String skuId, String convergeId) {
        Intent intent = new Intent(activity, ImageManipulationActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("skuId", skuId);
        intent.putExtra("convergeId", convergeId);
        // Request code 20 is also the deliverCode passed with finished media in deliverResult.
        activity.startActivityForResult(intent, 20);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP finishes the activities above an existing instance and sends it
     * onNewIntent instead of creating a new one. The popActivity extra tells onNewIntent to close
     * the flow.
     */
    public static void startAndClearTop(Activity activity) {
        Intent intent = new Intent(activity, ImageManipulationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("popActivity", true);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Sends "type_finish_activity", the value ContributionActivity.update finishes on, and
        // then finishes this activity as well.
        if (intent.getBooleanExtra("popActivity", false)) {
            JShowActionManager.getInstance();
            JShowActionManager.sendAction("type_finish_activity");
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.setUseBasePV(false);
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);
        navigator = new ImageManipulationNavigator();
        /** 获取启动此Activity的Intent */
        final Intent intent = getIntent();
        // This local shadows the field, which is set only inside this branch.
        final boolean isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false);
        if (isDeepLink) {
            Bundle bundle = intent.getExtras();
            CommunityLog.debug("DeepLink.IS_FROM_DEEP_LINK");
            this.isDeepLink = true;

            try {
                // A "from" value of "1" switches on the one-key beauty mode.
                fromSource = bundle.getString("from");
                if ("1".equals(fromSource)) {
                    isFromOneKey = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            /*deepLinkTest*/

            try {
                // Logs each id read both as an int and as a String, since a deep-link bundle may
                // carry either. Bundle returns 0 or null for the type it does not hold.
                CommunityLog.info("TestDeeplink"
                        + "activityId=" + bundle.getInt("activityId") + "activityIdString=" + bundle.getString("activityId")
                        + "skuId=" + bundle.getInt("skuId") + "skuIdStr=" + bundle.getString("skuId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            /** 获取启动此Activity的Intent */
            final Intent intentTest = getIntent();
            activityId = intentTest.getIntExtra("activityId", -1);
            skuId = intentTest.getStringExtra("skuId");
            convergeId = intentTest.getStringExtra("convergeId");
        }
        setContentView(R.layout.image_manipulation_main);
        fragmentContainer = (FrameLayout) findViewById(R.id.contribution_fragment_container);
        ActivityUtil.init(this, new ImageManipulationCallback(this));
        //注册媒体库扫描监听
        registerReceiver(mediaScanReceiver, mediaScanFilter);
        // The isRegistered check prevents a second EventBus registration, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasProcess;
        // On back, a visible select fragment gets the key first; only if it declines does the base
        // activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseFragment selectFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("ImageSelectFragment");
            if (selectFragment != null && !selectFragment.isHidden() && selectFragment.onKeyDown(keyCode, event)) {
                hasProcess = true;
            } else {
                hasProcess = super.onKeyDown(keyCode, event);
            }
        } else {
            hasProcess = super.onKeyDown(keyCode, event);
        }
        return hasProcess;
    }

    /**
     * eventBus
     *
     * @param beautyProcessEvent
     */
    @Override
    public void onEventMainThread(BeautyProcessEvent beautyProcessEvent) {
        String eventType = beautyProcessEvent.getType();
        CommunityLog.debug("the eventType is" + eventType);
        // Events with a null type are ignored.
        if (eventType != null) {
            if ("type_go_to_process_fragment".equals(eventType)) {
                showProcessFragment((beautyProcessEvent.getMessage()), isFromOneKey);
                // The submit report uses 0 for a photo going to processing and 1 for a video going
                // to the editor.
                reportSubmit(0);
            } else if ("type_go_to_recorder_activity".equals(eventType)) {
                boolean isReplace = isFromOneKey;
                registerEditorListener();
                Intent intent = new Intent(this, VideoRecorderActivity.class);
                VideoParam videoParam = new VideoParam();
                videoParam.recordFunctionControl = 0;
                videoParam.needEditor = true;
                videoParam.isSquarePhoto = true;
                videoParam.recordCurrentState = 1;
                // With one-key beauty the list holds five filters; otherwise it holds six. The
                // initial capacity of 6 covers both.
                ArrayList<FilterTools.FilterType> types = new ArrayList<>(6);
                if (isReplace) {
                    types.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
                } else {
                    types.add(FilterTools.FilterType.BEAUTY_WHITEN);
                    types.add(FilterTools.FilterType.BRIGHT);
                }
                types.add(FilterTools.FilterType.COLORFUL);
                types.add(FilterTools.FilterType.COLD);
                types.add(FilterTools.FilterType.WARM);
                types.add(FilterTools.FilterType.CARTRIDGE);
                videoParam.filterTypes = types;
                intent.putExtra("videoParam", videoParam);
                // Request code 2 is handled in onActivityResult, where the recorder's return state
                // picks the video or photo path.
                startActivityForResult(intent, 2);
            } else if ("type_go_to_editor_activity".equals(eventType)) {
                String path = beautyProcessEvent.getMessage();
                boolean isReplace = isFromOneKey;
                registerEditorListener();

                Intent intent = new Intent(this, VideoEditorActivity.class);
                VideoParam videoParam = new VideoParam();
                videoParam.needEditor = true;
                videoParam.editorVideoPath = path;
                ArrayList<FilterTools.FilterType> types = new ArrayList<>(6);
                if (isReplace) {
                    types.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
                } else {
                    types.add(FilterTools.FilterType.BEAUTY_WHITEN);
                    types.add(FilterTools.FilterType.BRIGHT);
                }
                types.add(FilterTools.FilterType.COLORFUL);
                types.add(FilterTools.FilterType.COLD);
                types.add(FilterTools.FilterType.WARM);
                types.add(FilterTools.FilterType.CARTRIDGE);
                videoParam.filterTypes = types;
                intent.putExtra("videoParam", videoParam);
                // Request code 1 returns to onActivityResult, which delivers the editor's output
                // path only if "editorReturn" is true.
                startActivityForResult(intent, 1);
                reportSubmit(1);
            } else if ("type_image_process_finish".equals(eventType)) {
                final String path = beautyProcessEvent.getMessage();
                // A null path only shows a toast, and nothing is delivered.
                if (null != path) {
                    deliverResult(this, 1, path, 20);
                } else {
                    ToastUtil.showToast("图片保存失败,请重试");
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // Marked before super.onStop so that any later return to the foreground refreshes the
        // media list.
        needRefresh = true;
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns true only when a back-stack entry such as the process
        // fragment was popped. In that case the select screen is refreshed and the full-screen
        // flag set by showProcessFragment is cleared. With nothing to pop, the activity finishes.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            mediaFragment.refresh();
            ImageManipulationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                if (null != data) {
                    int state = data.getIntExtra("videoRecordReturnState", -1);
                    // Recorder state 100 carries a video path that is delivered at once; state 101
                    // carries a photo that goes through the process fragment first.
                    if (state == 100) {
                        String videoPath = data.getStringExtra("videoPath");
                        deliverResult(this, 2, videoPath, 20);
                    } else if (state == 101) {
                        String photoPath = data.getStringExtra("photoPath");
                        showProcessFragment(photoPath, isFromOneKey);
                    }
                }
            } else if (requestCode == 1) {
                boolean isReturn = data.getBooleanExtra("editorReturn", false);
                if (isReturn) {
                    deliverResult(this, 2, data.getStringExtra("videoEditorOutPath"), 20);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        CommunityLog.debug("Image manipulation on destroy");
        unregisterReceiver(mediaScanReceiver);
        ImageLoader.getInstance().release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns RESULT_OK with mediaType "image" or "video" and the path, then finishes. Used only
     * for deep-link launches.
     */
    private void returnResult(String mediaType, String mediaPath) {
        CommunityLog.info("mediaType=" + mediaType + "mediaPath=" + mediaPath);
        Intent intent = new Intent();
        intent.putExtra("mediaType", mediaType);
        intent.putExtra("mediaPath", mediaPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Type 1 is image and 2 is video. On a deep link any other type does nothing, while the
     * publish path passes the type through unchanged.
     */
    private void deliverResult(Activity activity, int type, String path, int deliverCode) {
        if (isDeepLink) {
            if (type == 1) {
                returnResult("image", path);
            } else if (type == 2) {
                returnResult("video", path);
            }
        } else {
            ImageManipulationNavigator.startPublish(activity, type, path, activityId, skuId, convergeId, deliverCode);
        }
    }

    private void showProcessFragment(String photoPath, boolean isOneKeyAc) {
        // A missing file or path only shows a toast, and no fragment is added.
        boolean hasFile = photoPath != null && new File(photoPath).exists();
        if (!hasFile) {
            ToastUtil.showToast("图片不存在");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", photoPath);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ImageProcessFragment imageProcessFragment = new ImageProcessFragment();
        imageProcessFragment.setActivityId(activityId);
        imageProcessFragment.setSkuId(skuId);
        imageProcessFragment.setArguments(bundle);
        //设置一键美颜标记
        imageProcessFragment.setOneKeyBeauty(isOneKeyAc);
        // Full screen stays on until onBackPressed pops the fragment and clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The select fragment is hidden rather than removed, so popping the back stack shows it
        // again with its state intact.
        Fragment target = fragmentManager.findFragmentByTag("ImageSelectFragment");
        if (target != null) {
            fragmentTransaction.hide(target);
        }
        fragmentTransaction.add(R.id.contribution_fragment_container, imageProcessFragment);
        // Putting the fragment on the back stack is what lets onBackPressed's
        // popBackStackImmediate return to the select screen.
        fragmentTransaction.addToBackStack("ImageProcessFragment");
        // Allows state loss because this can run from onActivityResult or an event callback, where
        // a normal commit after the state has been saved would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void registerEditorListener() {
        // The editor-finish listener is installed only for normal launches; deep-link launches
        // rely on onActivityResult alone.
        if (!isDeepLink) {
            VideoEditorFinishUtil.getInstance().setListener(new EditorFinishListener(this));
        }
    }

    private void reportSubmit(int where) {
        new MtaEventBuilder(this)
                .subEventId("PicAct_SubmitPic_Material")
                .eventId("PicAct_SubmitPic")
                .page("ImageExhibitionFragment")
                .eventParams(new String[]{String.valueOf(where)})
                .activitySku(String.valueOf(activityId), skuId)
                .build()
                .sendClick();
    }

    /**
     * 仅在配置开启且尚未展示过时展示拍照引导
     */
    static void showPhotoGuider(ImageManipulationActivity activity) {
        // If reading the remote config throws, the exception is only printed and the preference
        // check still runs.
        try {
            if (!"true".equals(ConfigUtil.getStringFromPreference("jdShowPGEnable"))) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The preference defaults to true and is set to false before the dialog opens, so the
        // guide appears at most once per install.
        if (CommonUtil.getJdSharedPreferences().getBoolean("community_photo_guider_enable", true)) {
            CommonUtil.getJdSharedPreferences().edit().putBoolean("community_photo_guider_enable", false).apply();
            new PhotoGuiderDialog(activity).show();
        }
    }

}
