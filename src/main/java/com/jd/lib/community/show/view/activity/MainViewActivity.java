/*
 * Runs a page for one activity, whose id comes from the intent. The page has a banner header, and
 * below it a tab strip with a pager holding one MainViewInfoFragment per category. onCreate reads
 * the id, hands it to the presenter, asks the presenter for the frame, binds the views and fetches
 * the user's contribution status. showFrame is the FrameView callback: it fills the banner and
 * calls updateCateTabs, or it switches to the error view. currentCateId is updated by tab clicks
 * and page selection, and it is posted over EventBus on page selection and pause. labelEventName
 * records whether the last tab change was a click or a swipe, so that the next onPageSelected
 * reports the matching event.
 */
package com.jd.lib.community.show.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.DeviceUtils;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.base.util.HttpRequestUtil;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.base.util.MaterialBroadcastSender;
import com.jd.lib.community.base.util.smarttablayout.FragmentPagerItem;
import com.jd.lib.community.base.util.smarttablayout.FragmentPagerItemAdapter;
import com.jd.lib.community.base.util.smarttablayout.FragmentPagerItems;
import com.jd.lib.community.base.util.smarttablayout.SmartTabLayout;
import com.jd.lib.community.show.adapter.BaseFlowAdapter;
import com.jd.lib.community.show.bean.JShowFrame;
import com.jd.lib.community.show.interactor.ListInteractor;
import com.jd.lib.community.show.navigator.ContributionNavigator;
import com.jd.lib.community.show.presenter.MainViewCatePresenter;
import com.jd.lib.community.show.view.FrameView;
import com.jd.lib.community.show.view.fragment.MainViewInfoFragment;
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

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own listener for pager, tab-click, load-more and frame callbacks, and as the view
 * side of MainViewCatePresenter.
 */
public class MainViewActivity extends MvpBaseActivity<MainViewCatePresenter, ContributionNavigator>
        implements ViewPager.OnPageChangeListener, View.OnClickListener,
        SmartTabLayout.OnTabClickListener, BaseFlowAdapter.LoadMoreListener, FrameView
{
    private AppBarLayout           appBarLayout;              //AppBarLayout事件监听

    private SmartTabLayout         tabLayout;                 //Tab切换
    private RelativeLayout         cateColumnsLayout;         //tab布局，如果没有数据隐藏
    private ViewPager              viewPager;                 //加载子fragment
    /**
     * Replaced with a new adapter each time updateCateTabs runs.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Created once in onCreate; updateCateTabs only appends to it, and nothing here clears it.
     */
    private FragmentPagerItems     fragmentPagerItems;       //通过pagerAdapt加载fragmentPagerItems
    /**
     * Stays null until showFrame receives a non-empty category list; onResume and findPageCate
     * lookups run against it in either state.
     */
    private List<JShowFrame.ResultBean.FrameBean.CateInfoList> cateInfoList; //加载分类列表
    JShowFrame.ResultBean.FrameBean frameBean;

    LinearLayout                   createContributionLayout;//贡献入口布局
    ImageView                      createContributionButton;//创作入口
    private ImageView              createContributionSmallButton;//小创作入口
    private ImageView              goBackButton;//返回按钮
    private RelativeLayout         thumbsUpLayout;//点赞布局
    private ImageView              thumbsOneIcon;//点赞1图标
    private ImageView              thumbsTwoIcon;//点赞2图标

    private ImageView              userIconView;//用户头像
    private ImageView              mainShareIcon;//分享
    private SimpleDraweeView       backdropImage;//大图
    private SimpleDraweeView       titleImage;//标题图
    SimpleDraweeView bannerTextImage;//大图文字
    TextView bannerCountText;//参与人次
    // 分类Id
    String currentCateId;
    //活动ID
    int             activityId;
    /**
     * Nothing in this class assigns it, so onCreate reads its default false and starts both
     * contribution views as GONE.
     */
    boolean         canContribute;   //标识能否写作
    /**
     * Cleared after the first run of startContributionAnimation, so the animation plays at most
     * once per activity instance.
     */
    private boolean contributionAnimationPending = true;//标识是否需要动画效果
    private View    errorView;//加载错误View
    private Button  retryButton;
    /**
     * Status code string checked by handleUserShowStatus ("0" to "4"); an empty value or "7" also
     * blocks the contribution animation.
     */
    String          userShowStatus;
    String          errorMessage;
    String targetUrl;
    /**
     * Math.random()*100000 truncated gives a start in 0..99999; updateCateTabs gives the pager the
     * next value each time it rebuilds the adapter.
     */
    private int nextViewId = (int) (Math.random() * 100000); // 防止View Id 重复

    @Override
    protected BaseNavigator createNavigator()
    {
        return new ContributionNavigator();
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return new MainViewCatePresenter();
    }

    @Override
    protected int createLayout()
    {
        return R.layout.main_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate, as is the status-bar flag below, so both are in
        // place when the base activity runs its setup.
        setTheme(com.weltetia.common.R.style.Theme_AppCompat_DayNight);
        setUseBasePV(false); // 禁用基础PV上报
        if (DeviceUtils.isTransparentStatusBarSupported())
        {
            statusBarTransparentEnable = true;
        }
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The presenter is attached first, because setActivityId and loadFrame below are called on
        // it.
        getPresenter().attachUI(this);
        if (null != this.getIntent())
        {
            String activityIdStr = getIntent().getStringExtra("activityId");
            Log.d("TAG-MainViewActivity", "getIntentData()->activityIdStr:" + activityIdStr);
            try
            {
                if (!TextUtils.isEmpty(activityIdStr))
                {
                    // Quotes around the number are stripped, so an extra of "\"123\"" parses to
                    // 123. A missing or empty extra, or a parse failure (caught below), leaves
                    // activityId at 0.
                    activityIdStr = activityIdStr.replace("\"", "");
                    activityId = Integer.parseInt(activityIdStr);
                }
                Log.d("TAG-MainViewActivity", "getIntentData()->activityId:" + activityId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The presenter receives the id even when it stayed at 0.
            getPresenter().setActivityId(activityId);
        }
        frameBean = null;
        GlobalLog.logDebug("OnCreate=" + isStatusBarTintEnable());
        // The result arrives through showFrame, which fills the banner and category tabs.
        getPresenter().loadFrame(this);
        errorView = findViewById(R.id.ll_jshow_error);
        retryButton = (Button) findViewById(R.id.btn_retry);
        backdropImage = (SimpleDraweeView) findViewById(R.id.collapsing_toolbar_backdrop);
        titleImage = (SimpleDraweeView) findViewById(R.id.banner_main_title_img);
        bannerTextImage = (SimpleDraweeView) findViewById(R.id.banner_text_img);
        bannerCountText = (TextView) findViewById(R.id.banner_count_des);
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab);
        cateColumnsLayout = (RelativeLayout) findViewById(R.id.cate_columns);
        viewPager = (ViewPager) findViewById(R.id.view_pager_main_view);
        fragmentPagerItems = new FragmentPagerItems(this);
        tabLayout.setOnTabClickListener(this);
        viewPager.addOnPageChangeListener(this);

        createContributionLayout = (LinearLayout) findViewById(R.id.create_contribution_layout);
        createContributionButton = (ImageView) findViewById(R.id.create_contribution);
        createContributionSmallButton = (ImageView) findViewById(R.id.create_contribution_small);
        // The small button's left margin is half the screen width minus 70dp. For example, a
        // 1080px screen at density 3 gives 540 - 210 = 330px.
        int screenWidth = ListUtil.getScreenWidth(this)/2;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) createContributionSmallButton.getLayoutParams();
        layoutParams.setMargins(screenWidth - DPIUtil.dip2px(70f),layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
        createContributionLayout.setVisibility(canContribute?View.VISIBLE:View.GONE);
        createContributionButton.setVisibility(canContribute?View.VISIBLE:View.GONE);
        goBackButton = (ImageView) findViewById(R.id.go_back);
        userIconView = (ImageView) findViewById(R.id.user_icon);
        mainShareIcon = (ImageView) findViewById(R.id.main_share_icon);
        thumbsUpLayout = (RelativeLayout) findViewById(R.id.thumbs_up_layout);
        thumbsOneIcon = (ImageView) findViewById(R.id.thumbs_one_icon);
        thumbsTwoIcon = (ImageView) findViewById(R.id.thumbs_two_icon);
        // Each click handler is a separate listener object that is given this activity.
        retryButton.setOnClickListener(new ContributionRefreshClickListener(this));
        userIconView.setOnClickListener(new UserIconClickListener(this));
        mainShareIcon.setOnClickListener(new ShareClickListener(this));
        goBackButton.setOnClickListener(new GoBackClickListener(this));
        createContributionButton.setOnClickListener(new ContributeClickListener(this));
        createContributionSmallButton.setOnClickListener(new CreateContributionAction(this));
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        if (DeviceUtils.isTransparentStatusBarSupported())
        {
            // With a transparent status bar the collapsed toolbar is made taller by the status-bar
            // height, e.g. 72px, so the collapsed bar clears the status bar.
            collapsingToolbarLayout.setMinimumHeight(collapsingToolbarLayout.getMinimumHeight()+DeviceUtils.getStatusBarHeight(this));
        }
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        if (!DeviceUtils.isTransparentStatusBarSupported())
        {
            // Without a transparent status bar, the app bar is instead made shorter by the same
            // status-bar height.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            params.height -= DeviceUtils.getStatusBarHeight(appBarLayout.getContext());
            appBarLayout.setLayoutParams(params);
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        // Fetches the contribution status at startup, before any tap, passing "1" as the target
        // url and false for the small-button flag.
        requestUserShowStatus("1", false);
        ListInteractor.resetFirstRequest();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled. The "personalParams" extra maps item
        // ids to like states.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    Serializable serializable = data.getSerializableExtra("personalParams");
                    HashMap<Long, Integer> personalParams = (HashMap<Long, Integer>) serializable;
                    for (Map.Entry<Long, Integer> entry : personalParams.entrySet()) {
                        // The Long key is cast to int, so ids above Integer.MAX_VALUE keep only
                        // their low 32 bits.
                        int key = (int) entry.getKey().longValue();
                        int val = entry.getValue();
                        // 1 broadcasts liked, 2 broadcasts not liked, and any other value sends
                        // nothing but is still logged.
                        switch (val) {
                            case 1:
                                MaterialBroadcastSender.sendLaudStateBroadcast(this, key, true);
                                break;
                            case 2:
                                MaterialBroadcastSender.sendLaudStateBroadcast(this, key, false);
                                break;
                        }
                        Log.d("TAG-MainViewActivity", "key:" + key + ",val:" + val);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showProgress()
    {

    }

    @Override
    public void hideProgress()
    {

    }

    @Override
    public boolean isRetain()
    {
        return false;
    }


    /**
     * 根据分类设置标签
     */
    private void updateCateTabs()
    {
        // A null or empty list hides the tab row and builds no pager.
        if (cateInfoList != null && cateInfoList.size() != 0)
        {
            // With one category the tab row is hidden, but its single fragment is still added to
            // the pager.
            if (cateInfoList.size() <= 1)
            {
                cateColumnsLayout.setVisibility(View.GONE);
            }
            else
            {
                cateColumnsLayout.setVisibility(View.VISIBLE);
            }

            // Category ids are joined with '#'. A null entry is skipped, but the separator test
            // uses the list index, so [A, null] yields "A#".
            StringBuilder cateIds = new StringBuilder();
            for (int i = 0;i < cateInfoList.size();i++)
            {
                if (cateInfoList.get(i) != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("cateId", cateInfoList.get(i).cateId);
                    bundle.putInt("activityId",activityId);
                    // index is the position in cateInfoList, null entries included, so after a
                    // skipped null it can differ from the fragment's pager position.
                    bundle.putInt("index", i);

                    cateIds.append(cateInfoList.get(i).cateId);
                    if (i != cateInfoList.size() - 1)
                    {
                        cateIds.append("#");
                    }

                    GlobalLog.logError("mFragmentPagerItems-activityId----" + activityId);
                    fragmentPagerItems.
                            add(FragmentPagerItem.of(cateInfoList.get(i).cateName,
                                    MainViewInfoFragment.class, bundle));
                }
            }
            // Category exposure is reported when the tabs are built; onResume reports the same
            // event again.
            JDMtaUtils.sendCommonData(this,"PicAct_Main_LabelExpo", cateIds.toString(),
                    "",MainViewActivity.class.getSimpleName(),activityId+"","","","PicAct_Main","");
            Log.d("mta-MainViewActivity","event_id:"+"PicAct_Main_LabelExpo"+"\nevent param: "+cateIds.toString()+"\npage: "+MainViewActivity.class.getSimpleName()+"\npage params: "+activityId+"\npage_id: "+"PicAct_Main");
            pagerAdapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), fragmentPagerItems);
            // The pager gets a fresh id before the new adapter is set, per the duplicate-id note
            // on nextViewId.
            viewPager.setId(nextViewId++);
            viewPager.setAdapter(pagerAdapter);
            // The tab strip is bound only after the pager has its adapter.
            tabLayout.setViewPager(viewPager);
            JShowFrame.ResultBean.FrameBean.CateInfoList firstCate = CommunityUtils.findPageCate(cateInfoList, 0);
            if (firstCate != null)
            {
                // If no category is found at page 0, currentCateId keeps whatever value it had
                // before.
                currentCateId = firstCate.cateId;
            }
        }
        else
        {
            cateColumnsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showFrame(JShowFrame frame) {
        // Content is shown only when the category list is non-empty. A frame with a banner but no
        // categories still takes the error branch.
        if (frame != null && frame.result != null && frame.result.frame != null && frame.result.frame.cateInfoList != null && frame.result.frame.cateInfoList.size() != 0) {
            frameBean = frame.result.frame;//获取帧对象
            // setLoading(false) makes the tab row visible; updateCateTabs runs afterwards and may
            // hide it again for one category, so this order matters.
            setLoading(false);//设置界面加载
            cateInfoList = frame.result.frame.cateInfoList;//获取列表对象

            //上半部分
            JShowFrame.ResultBean.FrameBean frameBean  = frame.result.frame;
            // Only the first banner entry is used. The backdrop and text images load only when
            // their urls are non-empty.
            if (frameBean != null && frameBean.bannerInfoList != null && frameBean.bannerInfoList.size() > 0 && frameBean.bannerInfoList.get(0) != null) {
                if (!TextUtils.isEmpty(frameBean.bannerInfoList.get(0).bannerImgUrl)) {
                    JDImageUtils.displayImage(frameBean.bannerInfoList.get(0).bannerImgUrl,backdropImage);
                }
                GlobalLog.logError("bannerImgUrl=" + frameBean.bannerInfoList.get(0).bannerImgUrl);
                if (!TextUtils.isEmpty(frameBean.bannerInfoList.get(0).bannerTextUrl_android)) {
                    JDImageUtils.displayImage(frameBean.bannerInfoList.get(0).bannerTextUrl_android,bannerTextImage);
                }
                if (!TextUtils.isEmpty(frameBean.bannerInfoList.get(0).bannerJumpUrl)) {
                    // The backdrop becomes clickable only when the first banner has a jump url.
                    backdropImage.setOnClickListener(new BannerClickListener(this, frameBean));
                }
            }

            if (frameBean != null){
                if (!TextUtils.isEmpty(frameBean.mainTitleImg)) {
                    JDImageUtils.displayImage(frameBean.mainTitleImg,titleImage);
                }else {
                    // Falls back to the bundled title drawable when no title image url is given.
                    titleImage.setImageResource(R.drawable.banner_main_title);
                }
                bannerCountText.setText(frameBean.jshowCountDesc);
            }

            //下半部分
            updateCateTabs();
        } else {
            // Clears the stored frame and shows the error view in place of the pager, tab row and
            // contribution entry.
            frameBean = null;
            setLoading(true);
            // 返回为空或服务端逻辑错误时
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position)
    {
        //通知MainViewInfoFragment当前分类
        CommunityEvent communityEvent = new CommunityEvent("to_main_vie_info_fragment",currentCateId);
        // The event carries the category id from before this page change, because currentCateId is
        // updated only after the post.
        EventBus.getDefault().post(communityEvent);
        JShowFrame.ResultBean.FrameBean.CateInfoList pageCate = CommunityUtils.findPageCate(cateInfoList, position);
        if (pageCate != null)
        {
            currentCateId = pageCate.cateId;
        }
        else
        {
            currentCateId = "";
        }
        // Position is reported one-based, e.g. cateId "12" on page index 2 sends "12_3". The event
        // id is the click label if onTabClicked ran before this selection, otherwise the slide
        // label.
        JDMtaUtils.sendCommonData(this,labelEventName,currentCateId+"_"+(position+1),"", MainViewActivity.class.getSimpleName(),activityId+"","","","PicAct_Main","");
        Log.d("mta-MainViewActivity","event_id:"+labelEventName+"\nevent param: "+currentCateId+"_"+(position+1)+"\npage: "+MainViewActivity.class.getSimpleName()+"\npage params: "+activityId+"\npage_id: "+"PicAct_Main");
        // Resetting to the slide label means later swipes are not reported as clicks.
        labelEventName = "PicAct_Main_Slabel";
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A page view is sent on every resume; the page name has a non-breaking space appended.
        JDMtaUtils.sendPagePv(this,MainViewActivity.class.getSimpleName()+"\u00a0",activityId+"","PicAct_Main","");
        // Before categories are loaded, only the page view is sent.
        if (cateInfoList==null ||cateInfoList.size() == 0)
        {
            return;
        }
        // Builds the same '#'-joined id string as updateCateTabs, with the same trailing-separator
        // behaviour when null entries are skipped.
        StringBuilder cateIds = new StringBuilder();
        for (int i = 0;i < cateInfoList.size();i++)
        {
            if (cateInfoList.get(i) != null)
            {
                cateIds.append(cateInfoList.get(i).cateId);
                if (i != cateInfoList.size() - 1)
                {
                    cateIds.append("#");
                }
            }
        }
        JDMtaUtils.sendCommonData(this,"PicAct_Main_LabelExpo", cateIds.toString(),
                "",MainViewActivity.class.getSimpleName(),activityId+"","","","PicAct_Main","");
        Log.d("mta-MainViewActivity","event_id:"+"PicAct_Main_LabelExpo"+"\nevent param: "+cateIds.toString()+"\npage: "+MainViewActivity.class.getSimpleName()+"\npage params: "+activityId+"\npage_id: "+"PicAct_Main");
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // 通知MainViewInfoFragment当前分类
        CommunityEvent communityEvent = new CommunityEvent("to_main_vie_info_fragment",currentCateId);
        // Tells the fragments the current category each time the page pauses.
        EventBus.getDefault().post(communityEvent);
        Log.d("TAG-MainViewActivity","onPause->cateId:"+currentCateId);
    }

    @Override
    public void onClick(View view)
    {

    }

    /**
     * Holds the event id for the next onPageSelected report. It starts as the slide label and is
     * switched to the click label by onTabClicked.
     */
    private String labelEventName = "PicAct_Main_Slabel";
    //点击Tab标签
    @Override
    public final void onTabClicked(int position) {
        // A position with no category sets currentCateId to the empty string.
        JShowFrame.ResultBean.FrameBean.CateInfoList pageCate = CommunityUtils.findPageCate(cateInfoList, position);
        if (pageCate != null) {
            currentCateId = pageCate.cateId;
        } else {
            currentCateId = "";
        }
        // When this runs before the resulting onPageSelected, that selection is reported as a
        // click.
        labelEventName = "PicAct_Main_Clabel";
    }

    @Override
    public final void setLoading(boolean error)
    {
        // 无数据时显示什么内容
        ImageView imageView = (ImageView) errorView.findViewById(R.id.empty_info);
        // The parameter true means the error state. The image and text depend on connectivity:
        // no-data artwork when the network is available, no-network artwork otherwise.
        imageView.setImageResource(NetUtils.isNetworkAvailable() ? R.drawable.error_layout_jd : R.drawable.error_layout_wifi);
        TextView textView = (TextView) errorView.findViewById(R.id.empty_text);
        textView.setText(NetUtils.isNetworkAvailable() ? R.string.string_no_data : R.string.string_no_network);

        //是否有数据（控制 加载无数据、缺省页、列表页的显示与隐藏）
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(error ? View.GONE : View.VISIBLE);
        createContributionLayout.setVisibility(error ? View.GONE : View.VISIBLE);
        // These visibility changes override the category-count rule in updateCateTabs, so that
        // method must run after this call to restore it.
        cateColumnsLayout.setVisibility(error ? View.GONE : View.VISIBLE);
    }

    public final void startContributionAnimation()
    {
        // Skips when already played or when the status is empty or "7".
        if (!contributionAnimationPending || TextUtils.isEmpty(userShowStatus) || userShowStatus.equals("7"))
        {
            return;
        }
        // With a 1080px screen the half width is 540. The layout slides right by 556.2px, the big
        // button left by 545.4px, and the small button right by 545.4px. The first two take 500ms
        // and the small button 560ms.
        int screenWidth = ListUtil.getScreenWidth(this)/2;
        createContributionSmallButton.setVisibility(View.VISIBLE);
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(createContributionLayout, "translationX", 0f, (float)screenWidth*1.03f);
        moveIn.setDuration(500);
        ObjectAnimator moveInBtn = ObjectAnimator.ofFloat(createContributionButton, "translationX", 0f, -(float)screenWidth*1.01f);
        moveInBtn.setDuration(500);
        ObjectAnimator moveInSmall = ObjectAnimator.ofFloat(createContributionSmallButton, "translationX", 0f, (float)screenWidth*1.01f);
        moveInSmall.setDuration(560);
        moveIn.start();
        moveInBtn.start();
        moveInSmall.start();
        // The listener is added after start, but it is still attached before the 500ms run can
        // end.
        moveIn.addListener(new HideViewsAnimatorListener(this));
        contributionAnimationPending = false;
    }

    //检查用户状态
    final void requestUserShowStatus(final String targetUrl, boolean isSmallBtn)
    {
        Log.d("TAG-MainViewActivity", "mCreateContributionButton->requestUserShow");
        // JSONObject.put declares JSONException; a failure is caught and the request is sent
        // without activityId.
        JSONObject param = new JSONObject();
        try
        {
            param.put("activityId", activityId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The response is handled by UserShowStatusCallback, which is given this activity, the
        // small-button flag and the target url.
        HttpRequestUtil.sendHttpRequest(this, "jshowGetUserShowStatus", param, false, new UserShowStatusCallback(this,isSmallBtn, targetUrl));
    }

    //根据用户投稿状态处理点击，并上报埋点
    static void handleUserShowStatus(MainViewActivity activity, String source)
    {
        // With no status yet, the click does nothing and no report is sent.
        if (activity.userShowStatus == null)
        {
            return;
        }
        switch (activity.userShowStatus)
        {
            // Statuses "1" and "2" both show errorMessage as a short toast.
            case "1":
                Log.d("TAG-MainViewActivity", "clickUserShow->\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5:" + activity.errorMessage);
                ToastUtils.shortToast(activity.getBaseContext(), activity.errorMessage);
                break;
            case "2":
                Log.d("TAG-MainViewActivity", "clickUserShow->\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5:" + activity.errorMessage);
                ToastUtils.shortToast(activity.getBaseContext(), activity.errorMessage);
                break;
            case "3":
                Log.d("TAG-MainViewActivity", "clickUserShow->\u60a8\u6682\u672a\u7ed1\u5b9a\u624b\u673a\u53f7errMsg:" + activity.errorMessage);
                // Status "3" shows a two-button dialog only when errorMessage is non-empty; the
                // right-button listener is given the dialog.
                if (!TextUtils.isEmpty(activity.errorMessage))
                {
                    JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity, activity.errorMessage, "\u53d6\u6d88", "\u786e\u8ba4");
                    dialog.setOnRightButtonClickListener(new ContributionRuleDialogListener(activity, dialog));
                    dialog.show();
                }
                break;
            case "4":
                Log.d("TAG-MainViewActivity", "clickUserShow->\u6ca1\u6709\u53ef\u4ee5\u6295\u7a3f\u7684\u5546\u54c1:" + activity.errorMessage);
                Bundle bundle = new Bundle();
                // Status "4" opens the stored targetUrl in the web activity through the deep-link
                // helper.
                bundle.putString("url", activity.targetUrl);
                DeepLinkCommonHelper.startActivityDirect(activity.getBaseContext(), "webactivity", bundle);
                break;
            case "0":
                Log.d("TAG-MainViewActivity", "clickUserShow->\u6709\u53ef\u4ee5\u6295\u7a3f\u7684\u5546\u54c1:" + activity.errorMessage);
                activity.getNavigator();
                // Status "0" opens contribution with the activity id and the current category.
                ContributionNavigator.openContribution(activity, activity.activityId, activity.currentCateId);
                break;
            default:
                break;
        }
        // Reached for every non-null status, unrecognised codes included. It reports the click
        // source together with the status code.
        new MtaReporter.Builder(activity).setEventId("PicAct_Main_Submit").setPageId("PicAct_Main")
                .setPageName("MainViewActivity").setEventParam(source, activity.userShowStatus)
                .setPageParams(new String[]{String.valueOf(activity.activityId)}).build().send();
    }

    @Override
    public final void onLoadMore() {
        thumbsUpLayout.setVisibility(View.VISIBLE);
        // The five keyframes are evenly spaced over 1000ms: the layout grows from 0.3 to full size
        // by about 250ms, holds, then shrinks to 0. It stays VISIBLE at scale 0 afterwards.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(thumbsUpLayout, "scaleX", 0.3f, 1f, 1f, 1f, 0f);
        animatorX.setDuration(1000);
        animatorX.start();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(thumbsUpLayout, "scaleY", 0.3f, 1f, 1f, 1f, 0f);
        animatorY.setDuration(1000);
        animatorY.start();
        // The second thumbs icon rotates to -10 then to -60 degrees over 500ms, and it is not
        // reset afterwards.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(thumbsTwoIcon, "rotation", 0f, -10f, -60f);
        rotation.setDuration(500);
        rotation.start();
    }



}
