/*
 * Shows the first-level list of picture templates as tabbed pages, with one
 * PicMainViewInfoFragment per category. onCreate binds the views and starts the frame load on
 * PicCatePresenter. The result arrives in showFrame, a PicFrameView method, which sets the title,
 * builds the pages and binds the ViewPager to the SmartTabLayout; if there are no categories, it
 * shows the error layout instead. Tab clicks and page selections keep currentCateId current and
 * report label events, with labelEventId telling a tab-driven selection from a swipe.
 * onActivityResult turns laud states returned by the personal page into laud broadcasts.
 */
package com.jd.lib.community.pic.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.base.util.MaterialBroadcastSender;
import com.jd.lib.community.base.util.StatusBarUtil;
import com.jd.lib.community.base.util.smarttablayout.FragmentPagerItem;
import com.jd.lib.community.base.util.smarttablayout.FragmentPagerItemAdapter;
import com.jd.lib.community.base.util.smarttablayout.FragmentPagerItems;
import com.jd.lib.community.base.util.smarttablayout.SmartTabLayout;
import com.jd.lib.community.pic.navigator.CateNavigator;
import com.jd.lib.community.pic.presenter.PicCatePresenter;
import com.jd.lib.community.pic.ui.PicFrameView;
import com.jd.lib.community.pic.view.fragment.PicMainViewInfoFragment;
import com.jd.lib.community.show.adapter.BaseFlowAdapter;
import com.jd.lib.community.show.bean.JShowFrame;
import com.jd.lib.community.show.interactor.ListInteractor;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.NetUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 图片模板一级列表页
*/
public class PicMainViewActivity extends MvpBaseActivity<PicCatePresenter, CateNavigator>
        implements ViewPager.OnPageChangeListener ,View.OnClickListener,SmartTabLayout.OnTabClickListener, PicFrameView,BaseFlowAdapter.LoadMoreListener {
    /**
     * Navigator, presenter and layout factories supplied to the MvpBaseActivity base.
     */
    protected BaseNavigator createNavigator() {
        return new CateNavigator();
    }

    protected BasePresenter createPresenter() {
        return new PicCatePresenter();
    }

    protected int createLayout() {
        return R.layout.pic_main_view;
    }

    private ViewPager viewPager;
    /**
     * Created once in onCreate. showFrame only appends pages to it and never clears it.
     */
    private FragmentPagerItems pageItems;
    private FragmentPagerItemAdapter pagerAdapter;
    private View errorLayout;
    private Button retryButton;
    /**
     * Null until a frame with at least one category arrives. onResume, onPageSelected and
     * onTabClicked all read it.
     */
    private List<JShowFrame.ResultBean.FrameBean.CateInfoList> cateInfoList;
    private TextView mainTitle;
    private RelativeLayout cateColumnsLayout;
    private SimpleDraweeView titleLayoutBg;
    private SimpleDraweeView mainTitleImg;
    private ImageView goBackIcon;
    private ImageView userIcon;
    private ImageView shareIcon;
    private RelativeLayout thumbsUpLayout;
    private ImageView thumbsOneIcon;
    private ImageView thumbsTwoIcon;
    private SmartTabLayout tabLayout;
    /**
     * Random starting id in 0 to 99999. It is incremented each time showFrame sets an adapter, so
     * the pager gets a new view id before every setAdapter.
     */
    private int viewPagerId = (int) (Math.random() * 100000);
    /**
     * Set to the first category by showFrame, then updated on page selection and tab click. It
     * becomes "" when a position has no category.
     */
    private String currentCateId;
    /**
     * Defaults to the swipe event "PicCom_Main_SLabel". onTabClicked switches it to
     * "PicCom_Main_CLabel", so the next onPageSelected reports a click, and onPageSelected then
     * resets it.
     */
    private String labelEventId = "PicCom_Main_SLabel";
    /**
     * Latest frame with a non-empty category list, otherwise null.
     */
    JShowFrame.ResultBean.FrameBean frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both settings are made before super.onCreate so they are already in place while the base
        // class initialises. The page PV is sent from onResume instead.
        setUseBasePV(false);
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The UI is attached before loadCateFrame so the presenter has a view to deliver the frame
        // to.
        getPresenter().attachUI(this);
        StatusBarUtil.enableDarkStatusBar(this);
        frame=null;
        // Runs before the load so PicCatePresenter.fromSource already holds this entry's source
        // when the request starts.
        getIntentData();
        getPresenter().loadCateFrame(this);
        errorLayout = findViewById(R.id.ll_jshow_error);
        retryButton = (Button) findViewById(R.id.btn_retry);
        mainTitle = (TextView) findViewById(R.id.pic_main_title);
        titleLayoutBg = (SimpleDraweeView) findViewById(R.id.title_layout_bg);
        mainTitleImg = (SimpleDraweeView) findViewById(R.id.pic_main_title_img);
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab);
        cateColumnsLayout = (RelativeLayout) findViewById(R.id.cate_columns);
        viewPager = (ViewPager) findViewById(R.id.view_pager_main_view);
        // Backing list for the pager adapter created in showFrame.
        pageItems = new FragmentPagerItems(this);
        tabLayout.setOnTabClickListener(this);
        viewPager.addOnPageChangeListener(this);
        goBackIcon = (ImageView) findViewById(R.id.go_back);
        userIcon = (ImageView) findViewById(R.id.user_icon);
        shareIcon = (ImageView) findViewById(R.id.main_share_icon);
        thumbsUpLayout = (RelativeLayout)findViewById(R.id.thumbs_up_layout);
        thumbsOneIcon = (ImageView)findViewById(R.id.thumbs_one_icon);
        thumbsTwoIcon = (ImageView)findViewById(R.id.thumbs_two_icon);
        retryButton.setOnClickListener(new MainViewPresenterClickListener(this));
        userIcon.setOnClickListener(new MainViewLoginClickListener(this));
        shareIcon.setOnClickListener(new MainViewShareClickListener(this));
        goBackIcon.setOnClickListener(new MainViewFinishClickListener(this));
        ListInteractor.resetFirstRequest();//从一级页面进入后，默认重头开始请求数据
    }

    /**
     * Copies the "from" extra into the static PicCatePresenter.fromSource. The value is therefore
     * shared across presenter instances and replaced on each entry, and a missing extra stores
     * null.
     */
    private void getIntentData() {
        if (getIntent() !=null){
            String from = getIntent().getStringExtra("from");
            PicCatePresenter.fromSource = from;
            Log.d("TAG-PicMainViewActivity","getIntentData()->from:"+from);
        }
    }

    /**
     * 页面pv事件
     */
    @Override
    public void onResume() {
        super.onResume();
        JDMtaUtils.sendPagePv(this, this.getClass().getSimpleName(), "", "PicCom_Main", "");
        //上报label曝光事件
        if (cateInfoList != null && cateInfoList.size() > 0){
            StringBuilder cateIds = new StringBuilder();
            for (int index = 0; index < cateInfoList.size(); index++) {
                if (cateInfoList.get(index) != null){
                    cateIds.append(cateInfoList.get(index).cateId);
                    if (index != cateInfoList.size() - 1){
                        cateIds.append("#");
                    }
                }
            }
            // Same event and format that showFrame sends when the categories first arrive.
            JDMtaUtils.sendCommonData(this,"PicCom_Main_LabelExpo",cateIds.toString(),"",this.getClass().getSimpleName(),"","","","PicCom_Main","");
            Log.d("MTA-PicMainViewActivity","event_id:PicCom_Main_LabelExpo\nevent param: "+cateIds.toString()+"\npage: PicMainViewActivity\npage params: \npage_id: PicCom_Main");
        }
    }

    /**
     * 处理返回的personalParams，按其中的点赞状态发送点赞状态广播
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled. The personalParams extra is cast to a
        // map from show id to laud state.
        if (resultCode == RESULT_OK && requestCode == 100){
            Serializable personalParams = data.getSerializableExtra("personalParams");
            HashMap<Long,Integer>hashMap = (HashMap<Long,Integer>)personalParams;
            for (Map.Entry<Long,Integer> entry:hashMap.entrySet()){
                // Long keys are narrowed to int, so an id above Integer.MAX_VALUE wraps to a
                // different value.
                int showId = (int)entry.getKey().longValue();
                int state = entry.getValue();
                // State 1 broadcasts lauded and state 2 broadcasts not lauded; any other state is
                // only logged. For example, entry 5 to 1 calls sendLaudStateBroadcast(this, 5,
                // true).
                if (state == 1){
                    MaterialBroadcastSender.sendLaudStateBroadcast(PicMainViewActivity.this,showId,true);
                }else if (state == 2){
                    MaterialBroadcastSender.sendLaudStateBroadcast(PicMainViewActivity.this,showId,false);
                }
                Log.d("TAG-PicMainViewActivity","key:"+showId+",val:"+state);
            }


        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the page position to its category. The event param is the cateId plus the 1-based
        // position, so page 0 of category "12" sends "12_1", and a missing category sends "_1".
        JShowFrame.ResultBean.FrameBean.CateInfoList pageCate = CommunityUtils.findPageCate(cateInfoList, position);
        if (pageCate != null){
            currentCateId = pageCate.cateId;
        }else {
            currentCateId = "";
        }
        JDMtaUtils.sendCommonData(this,labelEventId,currentCateId+"_"+(position+1),"",this.getClass().getSimpleName(),"","","","PicCom_Main","");
        Log.d("MTA-PicMainViewActivity","event_id:"+labelEventId+"\nevent param: "+currentCateId+"_"+(position+1)+"\npage: PicMainViewActivity\npage params: \npage_id: PicCom_Main");
        // Reset after sending, so only the selection right after a tab click is reported as a
        // click.
        labelEventId = "PicCom_Main_SLabel";
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {

    }


    /**
     * isEmpty true shows the error layout and hides the pager and the tab columns. Image and text are
     * picked from network availability at call time: no network shows the wifi image and the
     * no-network text.
     */
    @Override
    public final void showFrameEmpty(boolean isEmpty) {
        // Image and text are set even when isEmpty is false, so the hidden layout already matches
        // the network state. NetUtils is asked once for each of the two choices.
        ImageView placeholderImage = (ImageView) errorLayout.findViewById(R.id.empty_info);
        placeholderImage.setImageResource(NetUtils.isNetworkAvailable() ? R.drawable.error_layout_jd : R.drawable.error_layout_wifi);
        TextView textView = (TextView) errorLayout.findViewById(R.id.empty_text);
        textView.setText(NetUtils.isNetworkAvailable() ? R.string.string_no_data : R.string.string_no_network);
        errorLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        cateColumnsLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void showFrame(JShowFrame data) {
        // The image title is used only when both the 2x title image and its background URLs are
        // non-empty; otherwise the text title is shown. This runs before the category check, so
        // even an empty frame updates the title.
        if ((data != null && data.result != null && data.result.frame != null) && !TextUtils.isEmpty(data.result.frame.mainTitle2XImg) && !TextUtils.isEmpty(data.result.frame.mainTitleBackImg) ) {
            mainTitle.setVisibility(View.GONE);
            titleLayoutBg.setVisibility(View.VISIBLE);
            mainTitleImg.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(data.result.frame.mainTitleBackImg,titleLayoutBg);
            JDImageUtils.displayImage(data.result.frame.mainTitle2XImg,mainTitleImg);
        }else {
            mainTitle.setVisibility(View.VISIBLE);
            titleLayoutBg.setVisibility(View.GONE);
            mainTitleImg.setVisibility(View.GONE);
            mainTitle.setText(R.string.string_main_title);
        }
        // At least one category shows the pager. A null data, result or frame, or an empty list,
        // clears frame and shows the error layout.
        if (data != null && data.result != null && data.result.frame != null && data.result.frame.cateInfoList != null && data.result.frame.cateInfoList.size() != 0){
            frame = data.result.frame;
            showFrameEmpty(false);
            cateInfoList = data.result.frame.cateInfoList;
            if (cateInfoList != null && cateInfoList.size() != 0){
                // A single category hides the tab row while its page still shows.
                if (cateInfoList.size() <= 1){
                    cateColumnsLayout.setVisibility(View.GONE);
                }else {
                    cateColumnsLayout.setVisibility(View.VISIBLE);
                }
                // currentCateId is set here so it holds the first category before any page
                // selection is reported. If the first entry is null, the previous value stays.
                JShowFrame.ResultBean.FrameBean.CateInfoList firstCate = CommunityUtils.findPageCate(cateInfoList, 0);
                if (firstCate != null){
                    currentCateId = firstCate.cateId;
                }
                StringBuilder cateIds = new StringBuilder();
                // Each non-null category becomes one page whose arguments are its cateId and its
                // list index. A null entry adds no page, so for a, null, c the page for c sits at
                // pager position 1 but carries index 2.
                for (int index = 0; index < cateInfoList.size(); index++) {
                    if (cateInfoList.get(index) != null){
                        Bundle bundle = new Bundle();
                        bundle.putString("cateId", cateInfoList.get(index).cateId);
                        bundle.putInt("index",index);
                        cateIds.append(cateInfoList.get(index).cateId);
                        if (index != cateInfoList.size() - 1){
                            cateIds.append("#");
                        }
                        pageItems.add(FragmentPagerItem.of(cateInfoList.get(index).cateName, PicMainViewInfoFragment.class,bundle));
                    }
                }
                // Reports category exposure at load time, in the same "#"-joined format as
                // onResume.
                JDMtaUtils.sendCommonData(this,"PicCom_Main_LabelExpo",cateIds.toString(),"",this.getClass().getSimpleName(),"","","","PicCom_Main","");
                Log.d("MTA-PicMainViewActivity","event_id:PicCom_Main_LabelExpo\nevent param: "+cateIds.toString()+"\npage: PicMainViewActivity\npage params: \npage_id: PicCom_Main");

                // Built over the accumulated pageItems.
                pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pageItems);
                //每次setAdapter前给viewPager分配一个新的id
                viewPager.setId(viewPagerId++);
                viewPager.setAdapter(pagerAdapter);
                // Called after setAdapter so the tab row is built from the adapter just set.
                tabLayout.setViewPager(viewPager);
            }else {
                cateColumnsLayout.setVisibility(View.GONE);
            }
        }else{
            frame=null;
            showFrameEmpty(true);
        }

    }



    @Override
    public final void onTabClicked(int position) {
        // Uses the same lookup as onPageSelected but sends no event itself. The click id set below
        // is reported by the next onPageSelected.
        JShowFrame.ResultBean.FrameBean.CateInfoList pageCate = CommunityUtils.findPageCate(cateInfoList, position);
        if (pageCate != null){
            currentCateId = pageCate.cateId;
        }else {
            currentCateId = "";
        }
        labelEventId = "PicCom_Main_CLabel";
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public final void onLoadMore() {
        // Plays a one-second thumbs-up pop. The layout scales 0.3, 1, 1, 1, 0 over 1000 ms, with
        // evenly spaced keyframes 250 ms apart, so it grows, holds and shrinks to nothing. The
        // second thumb rotates 0, -10, -60 degrees over 500 ms. The layout is made visible but not
        // hidden again, and it ends at scale 0.
        thumbsUpLayout.setVisibility(View.VISIBLE);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(thumbsUpLayout, "scaleX", 0.3f, 1, 1, 1, 0).setDuration(1000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(thumbsUpLayout, "scaleY", 0.3f, 1, 1, 1, 0).setDuration(1000);
        ObjectAnimator rotationYAnim = ObjectAnimator.ofFloat(thumbsTwoIcon, "rotation", 0f, -10f,-60f).setDuration(500);
        scaleXAnim.start();
        scaleYAnim.start();
        rotationYAnim.start();
    }

    /**
     * @return 当前选中分类的cateId
     */
    public final String getCurrentCateId() {
        // Null until showFrame finds a non-null first category; "" after a selection whose
        // position has no category.
        return currentCateId;
    }
}
