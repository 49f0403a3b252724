/*
 * Hosts an activity page: it reads the activity id from the launch intent and asks the presenter
 * for the page frame. It also requests the user's contribution status. When showFrame receives the
 * frame, it fills the banner and title images and builds one MainViewInfoFragment tab per category
 * in the ViewPager. The cateId field tracks the selected category; page changes and onPause
 * publish it over EventBus as a CateEvent, and the contribution flow reads it. The userShowStatus,
 * errMsg and webUrl fields decide what a contribution click does in handleUserShowStatus.
 */
package com.jd.lib.community.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.bean.JShowFrame;
import com.jd.lib.community.common.CateEvent;
import com.jd.lib.community.common.mta.ClickEventBuilder;
import com.jd.lib.community.navigator.MainViewNavigator;
import com.jd.lib.community.presenter.MainViewPresenter;
import com.jd.lib.community.stats.CommunityStats;
import com.jd.lib.community.ui.MainView;
import com.jd.lib.community.util.CommunityLog;
import com.jd.lib.community.util.GridLayoutUtil;
import com.jd.lib.community.util.HttpRequestHelper;
import com.jd.lib.community.util.PersonalParamsUtil;
import com.jd.lib.community.util.design.CollapsingToolbarLayout;
import com.jd.lib.community.util.smarttablayout.FragmentPagerItem;
import com.jd.lib.community.util.smarttablayout.FragmentPagerItemAdapter;
import com.jd.lib.community.util.smarttablayout.FragmentPagerItems;
import com.jd.lib.community.util.smarttablayout.SmartTabLayout;
import com.jd.lib.community.view.fragment.MainViewInfoFragment;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as the MVP view for MainViewPresenter and listens to both the ViewPager and the
 * SmartTabLayout; the click listeners it installs are separate classes that receive this activity.
 */
public class MainViewActivity extends MvpBaseActivity<MainViewPresenter, MainViewNavigator>
        implements ViewPager.OnPageChangeListener, View.OnClickListener, MainView, SmartTabLayout.c {


    /**
     * Read from the launch intent; ACTIVITY_ID below has the same text but is written into each
     * fragment's argument bundle.
     */
    private static final String EXTRA_ACTIVITY_ID = "activityId";
    private static final String EXTRA_PERSONAL_PARAMS = "personalParams";
    private static final String CATEID = "cateId";
    private static final String ACTIVITY_ID = "activityId";
    private static final String ACTIVITY_RALATED_INDEX = "index";
    private static final String TAG = "TAG-MainViewActivity";
    /**
     * Stays 0 when the intent extra is missing, empty or not a number, and is sent to the
     * presenter either way.
     */
    int activityId;// 活动ID

    String cateId;
    String userShowStatus;
    String errMsg;
    String webUrl;
    boolean showContribution;
    JShowFrame.ResultBean.FrameBean frameBean;
    TextView bannerCountText;
    SimpleDraweeView bannerTextImage;
    ImageView contributionImage;
    LinearLayout contributionLayout;
    private SmartTabLayout tabLayout;
    private RelativeLayout cateColumnsLayout;
    private ViewPager viewPager;
    private FragmentPagerItems fragmentPagerItems;
    private FragmentPagerItemAdapter pagerAdapter;
    private List<JShowFrame.ResultBean.FrameBean.CateInfoList> cateInfoList;
    private View errorView;
    private Button retryButton;

    private SimpleDraweeView backdropImage;
    private SimpleDraweeView bannerTitleImage;
    private ImageView contributionSmallImage;

    private ImageView goBackIcon;

    private RelativeLayout thumbsUpLayout;
    private ImageView thumbsOneIcon;
    private ImageView thumbsTwoIcon;
    private ImageView userIcon;
    private ImageView shareIcon;

    /**
     * Random start in 0..99999, incremented each time setupFragments assigns an id to the
     * ViewPager.
     */
    private int viewId = (int) (Math.random() * 100000);
    /**
     * One-shot guard: playContributionAnimation clears it after its first full run, so the slide
     * never plays twice for this instance.
     */
    private boolean canAnimateContribution = true;

    @Override
    protected BaseNavigator createNavigator() {
        return new MainViewNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MainViewPresenter();
    }

    /**
     * 根据用户晒单状态处理投稿点击
     */
    static void handleUserShowStatus(MainViewActivity activity, String source) {
        // A null status does nothing at all, not even the click event; any non-null status,
        // including unknown codes, still reaches the event below.
        if (activity.userShowStatus != null) {
            switch (activity.userShowStatus) {
                // Codes "1" and "2" behave the same: log and toast the server's errMsg.
                case "1":
                    Log.d(TAG, "clickUserShow->\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5:"
                            + activity.errMsg);
                    ToastUtils.shortToast(activity.getBaseContext(), activity.errMsg);
                    break;
                case "2":
                    Log.d(TAG, "clickUserShow->\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5:"
                            + activity.errMsg);
                    ToastUtils.shortToast(activity.getBaseContext(), activity.errMsg);
                    break;
                case "3":
                    Log.d(TAG, "clickUserShow->\u60a8\u6682\u672a\u7ed1\u5b9a\u624b\u673a\u53f7errMsg:" + activity.errMsg);
                    // The confirm dialog only appears with a message to show; an empty errMsg
                    // makes a "3" click silent apart from the click event.
                    if (!TextUtils.isEmpty(activity.errMsg)) {
                        JDDialog dialog = JDDialogFactory.getInstance()
                                .createJdDialogWithStyle2(activity, activity.errMsg, "\u53d6\u6d88", "\u786e\u8ba4");
                        dialog.setOnRightButtonClickListener(new BindPhoneClickListener(activity, dialog));
                        dialog.show();
                    }
                    break;
                case "4":
                    Log.d(TAG, "clickUserShow->\u6ca1\u6709\u53ef\u4ee5\u6295\u7a3f\u7684\u5546\u54c1:" + activity.errMsg);
                    // Code "4" opens webUrl through the deep-link helper rather than the
                    // navigator.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", activity.webUrl);
                    DeepLinkCommonHelper.startActivityDirect(activity.getBaseContext(), "webactivity", bundle);
                    break;
                case "0":
                    Log.d(TAG, "clickUserShow->\u6709\u53ef\u4ee5\u6295\u7a3f\u7684\u5546\u54c1:" + activity.errMsg);
                    activity.getNavigator();
                    // Code "0" moves on to the contribution screen with the current activityId and
                    // the cateId of the selected tab, so it depends on setupFragments or
                    // onPageSelected having set cateId.
                    MainViewNavigator.toContribution(activity, activity.activityId, activity.cateId);
                    break;
                default:
                    break;
            }
            // The click event uses the caller's source as the parameter key and the status as its
            // value, plus the activity id as an extra parameter.
            new ClickEventBuilder(activity).eventId("PicAct_Main_Submit").page("PicAct_Main").pageName("MainViewActivity")
                    .param(source, activity.userShowStatus).extraParams(new String[]{String.valueOf(activity.activityId)})
                    .build().send();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.main_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseBasePV(false);
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getPresenter().attachUI(this);

        if (getIntent() != null) {
            String activityIdStr = getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
            Log.d(TAG, "getIntentData()->activityIdStr:" + activityIdStr);

            try {
                if (!TextUtils.isEmpty(activityIdStr)) {
                    // Quotes are stripped before parsing, so an extra of "\"123\"" yields 123; a
                    // parse failure is caught and leaves activityId at 0.
                    activityId = Integer.parseInt(activityIdStr.replace("\"", ""));
                }
                Log.d(TAG, "getIntentData()->activityId:" + activityId);

            } catch (Exception e) {
                e.printStackTrace();
            }

            getPresenter().setActivityId(activityId);
        }

        // Cleared before bindUI so that showFrame alone sets it from the response.
        frameBean = null;
        CommunityLog.debug("OnCreate=" + isStatusBarTintEnable());

        bindUI();

    }

    private void bindUI() {
        // The frame request is issued before the views below are looked up; the presenter answers
        // through showFrame or showEmptyState, which use these views.
        getPresenter().requestFrame(this);

        errorView = findViewById(R.id.ll_jshow_error);
        retryButton = (Button) findViewById(R.id.btn_retry);
        backdropImage = (SimpleDraweeView) findViewById(R.id.collapsing_toolbar_backdrop);
        bannerTitleImage = (SimpleDraweeView) findViewById(R.id.banner_main_title_img);
        bannerTextImage = (SimpleDraweeView) findViewById(R.id.banner_text_img);
        bannerCountText = (TextView) findViewById(R.id.banner_count_des);
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab);
        cateColumnsLayout = (RelativeLayout) findViewById(R.id.cate_columns);
        viewPager = (ViewPager) findViewById(R.id.view_pager_main_view);
        fragmentPagerItems = new FragmentPagerItems(this);
        tabLayout.a((SmartTabLayout.c) this);
        viewPager.addOnPageChangeListener(this);
        contributionLayout = (LinearLayout) findViewById(R.id.create_contribution_layout);
        contributionImage = (ImageView) findViewById(R.id.create_contribution);
        contributionSmallImage = (ImageView) findViewById(R.id.create_contribution_small);
        // Centers the small contribution image against a 70dp offset, e.g. 1080px width and a
        // 210px dip2px(70) give a left margin of 540 - 210 = 330px.
        int contributionImageLeftMargin = GridLayoutUtil.getScreenWidth(this) / 2 - DPIUtil.dip2px(70);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contributionSmallImage.getLayoutParams();
        // Edits the existing layout params object in place, keeping the other three margins.
        params.setMargins(contributionImageLeftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
        // showContribution is read here only; showEmptyState later sets contributionLayout's
        // visibility by itself.
        contributionLayout.setVisibility(showContribution ? View.VISIBLE : View.GONE);
        contributionImage.setVisibility(showContribution ? View.VISIBLE : View.GONE);
        goBackIcon = (ImageView) findViewById(R.id.go_back);
        userIcon = (ImageView) findViewById(R.id.user_icon);
        shareIcon = (ImageView) findViewById(R.id.main_share_icon);
        thumbsUpLayout = (RelativeLayout) findViewById(R.id.thumbs_up_layout);
        thumbsOneIcon = (ImageView) findViewById(R.id.thumbs_one_icon);
        thumbsTwoIcon = (ImageView) findViewById(R.id.thumbs_two_icon);
        retryButton.setOnClickListener(new RetryClickListener(this));
        userIcon.setOnClickListener(new UserIconClickListener(this));
        shareIcon.setOnClickListener(new ShareClickListener(this));
        goBackIcon.setOnClickListener(new GoBackClickListener(this));
        contributionImage.setOnClickListener(new ContributionClickListener(this));
        contributionSmallImage.setOnClickListener(new ContributionSmallClickListener(this));
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.a(new ToolbarOffsetListener(this));
        // Fetches the user's status on open with source "1" and no like dialog, so userShowStatus
        // is ready before the first contribution click.
        requestUserShow("1", false);
        CommunityStats.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 100 is handled; its result carries a map of parameter ids to
            // states.
            if (requestCode == 100) {
                HashMap<Long, Integer> personalParams = (HashMap<Long, Integer>) data.getSerializableExtra(EXTRA_PERSONAL_PARAMS);
                Set<Map.Entry<Long, Integer>> entries = personalParams.entrySet();
                for (Map.Entry<Long, Integer> entry : entries) {
                    // The Long key is narrowed to int, so ids outside the int range wrap around.
                    int key = (int) entry.getKey().longValue();
                    int val = entry.getValue();
                    // State 1 turns the parameter on and 2 turns it off; any other value is only
                    // logged.
                    if (val == 1) {
                        PersonalParamsUtil.update(this, key, true);
                    } else if (val == 2) {
                        PersonalParamsUtil.update(this, key, false);
                    }
                    Log.d(TAG, "key:" + key + ",val:" + val);
                }
            }
        }
    }

    /**
     * 设置分类Tab
     */
    private void setupFragments() {
        // With no categories the tab strip is hidden and no adapter is built, so the pager stays
        // empty.
        if (cateInfoList == null || cateInfoList.size() == 0) {
            cateColumnsLayout.setVisibility(View.GONE);
            return;
        } else {
            // A single category still gets a pager page, but its tab strip is hidden because there
            // is nothing to switch to.
            if (cateInfoList.size() <= 1) {
                cateColumnsLayout.setVisibility(View.GONE);
            } else {
                cateColumnsLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < cateInfoList.size(); i++) {
                // Null entries get no tab, so tab positions can differ from list indexes: for [A,
                // null, B] B is page 1 but its bundle index is 2, which is why getPageCate skips
                // nulls the same way.
                if (cateInfoList.get(i) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(CATEID, cateInfoList.get(i).cateId);
                    bundle.putInt(ACTIVITY_ID, activityId);
                    bundle.putInt(ACTIVITY_RALATED_INDEX, i);
                    CommunityLog.info("mFragmentPagerItems-activityId----" + activityId);
                    //注册不同tab项
                    fragmentPagerItems.add(FragmentPagerItem.a(cateInfoList.get(i).cateName, MainViewInfoFragment.class, bundle));
                }
            }
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
            // Each setup gives the pager a fresh id taken from viewId.
            viewPager.setId(viewId++);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.a(viewPager);
            if (cateInfoList.size() > 0) {
                // cateId starts as the first non-null category, because onPageSelected does not
                // fire for the initial page.
                JShowFrame.ResultBean.FrameBean.CateInfoList firstCate = getPageCate(0);
                if (firstCate != null) {
                    cateId = firstCate.cateId;
                }
            }
        }
    }

    /**
     * 不同网络或者数据
     */
    @Override
    public final void showEmptyState(final boolean isError) {
        TextView textView = (TextView) errorView.findViewById(R.id.empty_text);
        ImageView imageView = (ImageView) errorView.findViewById(R.id.empty_info);
        // Image and text depend on network state, not on isError: offline shows y_003 with the
        // no-network text, online shows y_004 with the no-data text.
        imageView.setImageResource(NetUtils.isNetworkAvailable() ?
                R.drawable.y_004 : R.drawable.y_003);
        textView.setText(NetUtils.isNetworkAvailable() ?
                R.string.string_no_data : R.string.string_no_network);

        // Error mode hides the pager, contribution layout and tab strip; normal mode shows all
        // three, and setupFragments may hide the strip again afterwards.
        errorView.setVisibility(isError ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(isError ? View.GONE : View.VISIBLE);
        contributionLayout.setVisibility(isError ? View.GONE : View.VISIBLE);
        cateColumnsLayout.setVisibility(isError ? View.GONE : View.VISIBLE);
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
     * Tab切换时切换
     */
    @Override
    public void onPageSelected(int position) {
        // The event is built before cateId is reassigned, so it carries the category of the page
        // being left. cateId then becomes the new page's category, or "" when there is no list or
        // no category for that page.
        CateEvent pageSelect = new CateEvent("to_main_vie_info_fragment", this.cateId);
        EventBus.getDefault().post(pageSelect);
        JShowFrame.ResultBean.FrameBean.CateInfoList pageCate = getPageCate(position);
        this.cateId = pageCate != null ? pageCate.cateId : "";
    }

    /**
     * Returns the position-th non-null category, or null when the list is missing or the position
     * is past the last non-null entry; e.g. for [A, null, B] position 1 returns B.
     */
    private JShowFrame.ResultBean.FrameBean.CateInfoList getPageCate(int position) {
        if (cateInfoList == null) {
            return null;
        }
        int page = 0;
        for (JShowFrame.ResultBean.FrameBean.CateInfoList cate : cateInfoList) {
            if (cate != null) {
                if (page == position) {
                    return cate;
                }
                page++;
            }
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void showFrame(JShowFrame result) {
        // A missing result at any level, or an empty category list, counts as an error and leaves
        // frameBean null.
        if (result == null
                || result.result == null
                || result.result.frame == null
                || result.result.frame.cateInfoList == null
                || result.result.frame.cateInfoList.size() == 0) {
            frameBean = null;
            showEmptyState(true);
        } else {
            frameBean = result.result.frame;
            // Called before setupFragments so that setupFragments decides the final tab-strip
            // visibility for one or zero categories.
            showEmptyState(false);
            cateInfoList = result.result.frame.cateInfoList;
            JShowFrame.ResultBean.FrameBean frame = result.result.frame;
            if (frame != null) {
                // Only the first banner entry is used; later entries are ignored.
                if (frame.bannerInfoList != null && !frame.bannerInfoList.isEmpty()) {
                    if (frame.bannerInfoList.get(0) != null) {
                        if (!TextUtils.isEmpty(frame.bannerInfoList.get(0).bannerImgUrl)) {
                            JDImageUtils.displayImage(frame.bannerInfoList.get(0).bannerImgUrl, backdropImage);
                        }
                        CommunityLog.info("bannerImgUrl=" + frame.bannerInfoList.get(0).bannerImgUrl);
                        if (!TextUtils.isEmpty(frame.bannerInfoList.get(0).bannerTextUrl_android)) {
                            JDImageUtils.displayImage(frame.bannerInfoList.get(0).bannerTextUrl_android, bannerTextImage);
                        }
                        // The backdrop becomes clickable only when the first banner has a jump
                        // URL.
                        if (!TextUtils.isEmpty(frame.bannerInfoList.get(0).bannerJumpUrl)) {
                            backdropImage.setOnClickListener(new BannerClickListener(this, frame));
                        }
                    }
                }
                if (frame != null) {
                    if (!TextUtils.isEmpty(frame.mainTitleImg)) {
                        JDImageUtils.displayImage(frame.mainTitleImg, bannerTitleImage);
                    } else {
                        // Falls back to the bundled title drawable when no title image URL
                        // arrives.
                        bannerTitleImage.setImageResource(R.drawable.banner_main_title);
                    }
                    bannerCountText.setText(frame.jshowCountDesc);
                }
                // Tabs are built last, after the banner and count text are set from the same
                // frame.
                setupFragments();
            }
        }
    }

    public final void playThumbsAnimation() {
        // Visibility is never reset, but the scale ends at 0, so the layout shrinks away after its
        // 1000ms pop.
        thumbsUpLayout.setVisibility(View.VISIBLE);
        // Scale goes 0.3 to 1, holds at 1, then falls to 0 over 1000ms; both axes use the same
        // values so the pop stays uniform.
        ObjectAnimator.ofFloat(thumbsUpLayout, "scaleX", 0.3f, 1.0f, 1, 1, 0).setDuration(1000).start();
        ObjectAnimator.ofFloat(thumbsUpLayout, "scaleY", 0.3f, 1.0f, 1, 1, 0).setDuration(1000).start();
        // Only the second thumb icon turns, to -60 degrees in 500ms, half the length of the scale
        // animation.
        ObjectAnimator.ofFloat(thumbsTwoIcon, "rotation", 0, -10, -60).setDuration(500).start();
    }

    public final void playContributionAnimation() {
        if (!canAnimateContribution) {
            return;
        }
        // An empty status or status "7" skips the animation without clearing the guard, so a later
        // call can still play it.
        if (TextUtils.isEmpty(userShowStatus) || userShowStatus.equals("7")) {
            return;
        }
        // Half the screen width drives all three slides, e.g. 540px on a 1080px screen.
        int contributionImageMarginRight = GridLayoutUtil.getScreenWidth(MainViewActivity.this) / 2;
        // With 540px the layout moves right 556.2px while the large image inside it moves left
        // 545.4px, so the large image ends up shifted only about 10.8px on screen.
        ObjectAnimator bigAnimator = ObjectAnimator.ofFloat(contributionLayout, "translationX",
                0f, contributionImageMarginRight * 1.03f);
        bigAnimator.setDuration(500);
        ObjectAnimator smallAnimator = ObjectAnimator.ofFloat(contributionImage, "translationX",
                0f, -contributionImageMarginRight * 1.01f);
        smallAnimator.setDuration(500);
        // The small image travels the same 545.4px but over 560ms, so it settles 60ms after the
        // other two.
        ObjectAnimator bigSmallAnimator = ObjectAnimator.ofFloat(contributionSmallImage, "translationX",
                0f, contributionImageMarginRight * 1.01f);
        bigSmallAnimator.setDuration(560);
        contributionSmallImage.setVisibility(View.VISIBLE);
        bigAnimator.start();
        smallAnimator.start();
        bigSmallAnimator.start();
        // The listener is attached to the layout's 500ms slide only.
        bigAnimator.addListener(new ContributionAnimationListener(this));
        canAnimateContribution = false;
    }

    final void requestUserShow(String source, final boolean showLikeDialog) {
        Log.d(TAG, "mCreateContributionButton->requestUserShow");
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body carries only the activity id; a failed put is caught and logged,
            // and the request is still sent.
            jsonObject.put("activityId", activityId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback receives this activity together with source and showLikeDialog, so the
        // reply is handled against this instance.
        UserShowStatusCallback callback = new UserShowStatusCallback(this, showLikeDialog, source);
        HttpRequestHelper.request(this, "jshowGetUserShowStatus", jsonObject, false, callback);
    }

    /**
     *  页面 PV
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Sends the page view on every resume with the activity id as a string.
        JDMtaUtils.sendPagePv(this, "MainViewActivity\u00a0", activityId + "","PicAct_Main", "");
    }
    @Override
    public void onPause() {
        super.onPause();
        // Publishes the category on screen when the page is left, using the same event name as
        // onPageSelected.
        CateEvent pageSelect = new CateEvent("to_main_vie_info_fragment", this.cateId);
        EventBus.getDefault().post(pageSelect);
        Log.d(TAG, "onPause->cateId:" + cateId);
    }
}
