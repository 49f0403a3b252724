/*
 * Hosts the contribution selection step: a single ContributionSelectFragment configured with the
 * activity id and converge id taken from the launching intent. The page closes itself through
 * three separate signals: a CommunityEvent with a matching type and message, a -101 result from a
 * child activity, or a "type_finish_activity" notification from the FinishObservable singleton. It
 * registers as an observer in onCreate and removes itself in onDestroy, so the singleton does not
 * keep a finished activity alive.
 */
package com.jd.lib.community.show.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.jd.lib.community.R;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.observer.FinishObservable;
import com.jd.lib.community.show.view.fragment.ContributionSelectFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * 制作活动，需要自定义fragment，并添加
 */
public class ContributionActivity extends BaseActivity implements Observer {
    /**
     * 活动ID
     */
    private int activityId;
    /**
     * Read from the "convergeId" extra and forwarded to the fragment as its submit source.
     */
    private String convergeId;
    /**
     * activity的fragment容器
     */
    private FrameLayout fragmentContainer;

    /**
     * ContributionActivity。start
     *
     * @param context   上下文
     * @param actId     活动ID
     * @param convergeId    来源
     */
    public static void start(Context context, int actId, String convergeId) {
        // The extra keys must match those read in onCreate: "activityId" as an int and
        // "convergeId" as a String.
        Intent toContributeActivity = new Intent();
        toContributeActivity.putExtra("activityId", actId);
        toContributeActivity.putExtra("convergeId", convergeId);
        toContributeActivity.setClass(context, ContributionActivity.class);
        context.startActivity(toContributeActivity);
    }

    /**
     * Both the type and the message must match. Because the constants are on the left of equals,
     * null values simply fail to match.
     */
    public void onEvent(CommunityEvent event) {
        if ("to_contribution_activity".equals(event.getType()) && "type_finish_activity".equals(
                event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setUseBasePV(false);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        activityId = intent.getIntExtra("activityId", -1);//若找不到ID，则默认为-1,接取值赋值类内变量。
        convergeId = intent.getStringExtra("convergeId");//接取值赋值类内变量。

        Intent produceIntent = getIntent();
        String produceSku = produceIntent.getStringExtra("produce_sku");
        if (produceSku != null) {
            produceIntent.getStringExtra("produce_img_url");
        }

        setContentView(R.layout.contribution_main);

        UnStatusBarTintUtil.setBackgroundColor(this, this.getResources().getColor(R.color.color_fffe4089));//修复状态栏的背景颜色

        fragmentContainer = (FrameLayout) findViewById(R.id.contribution_fragment_container);
        //select frag add to their container
        // A fragment restored with the re-created activity is reused, not stacked.
        FragmentManager fm = getSupportFragmentManager();
        ContributionSelectFragment contributionSelect = (ContributionSelectFragment) fm.findFragmentByTag("Select");
        boolean addSelect = contributionSelect == null;
        if (addSelect) {
            contributionSelect = new ContributionSelectFragment();
        }
        // Both values are set every time onCreate runs, whether the fragment is new or was
        // restored by the fragment manager.
        contributionSelect.setSourceId(activityId);
        contributionSelect.setSubmitSource(convergeId);

        if (addSelect) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.contribution_fragment_container, contributionSelect, "Select");// contributionSelect frag 添加进容器中
            ft.commit();
        }

        // FinishObservable is a shared singleton, which is why the matching deleteObserver call in
        // onDestroy is required.
        FinishObservable.getInstance().addObserver(this);//注册被观察者，点击发布之后，要往被观察者中注入广播类型type: "type_finish_activity"
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the custom result code -101 closes this page. Every other result is left to the
        // base class.
        if (resultCode == -101) {
            GlobalLog.logError("ContributionActivity--RESULT_CODE_FINISH");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        FinishObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Matches the string that ImageManipulationActivity.onNewIntent posts through
        // FinishObservable.postEvent when it is reached with popActivity.
        if (arg.toString().equals("type_finish_activity")) {
            finish();
        }
    }
}
