/*
 * Hosts the first step of a contribution. onCreate reads activityId and convergeId from the launch
 * intent, hands them to a new ImageSelectFragment added to the container, and registers as an
 * observer of the shared JShowActionManager. The activity finishes itself on any of three signals:
 * a CateEvent with the expected type and message, an observer update whose argument prints as
 * "type_finish_activity", or a child activity returning result code -101. The observer is removed
 * in onDestroy before the base class tears down.
 */
package com.jd.lib.community.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.jd.lib.community.R;
import com.jd.lib.community.common.CateEvent;
import com.jd.lib.community.manager.JShowActionManager;
import com.jd.lib.community.util.CommunityLog;
import com.jd.lib.community.view.fragment.ImageSelectFragment;
import com.weltetia.common.BaseActivity;

import java.util.Observable;
import java.util.Observer;

public class ContributionActivity extends BaseActivity implements Observer {

    private int activityId;
    private String convergeId;

    private FrameLayout fragmentContainer;

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static void start(Context context, int activityId, String convergeId) {
        Intent intent = new Intent();
        intent.putExtra("activityId", activityId);
        intent.putExtra("convergeId", convergeId);
        intent.setClass(context, ContributionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Finishes only when both the type and the message match; any other event is ignored.
     */
    public void onEvent(CateEvent event){
        if ("to_contribution_activity".equals(event.getType())) {
            if ("type_finish_activity".equals(event.getMessage())) {
                this.finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.setUseBasePV(false);
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);
        /** 获取启动此Activity的Intent */
        final Intent intent = getIntent();
        /** 获取Intent里的字段 */
        activityId = intent.getIntExtra("activityId", -1);
        convergeId = intent.getStringExtra("convergeId");

        Intent intent1 = getIntent();
        if (intent1.getStringExtra("produce_sku") != null) {
            String proImg = intent1.getStringExtra("produce_img_url");
        }
        setContentView(R.layout.contribution_main);
        fragmentContainer = (FrameLayout) findViewById(R.id.contribution_fragment_container);
        ImageSelectFragment imageSelectFragment = new ImageSelectFragment();
        imageSelectFragment.setActivityId(activityId);
        imageSelectFragment.setConvergeId(convergeId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is added under the tag "Select" and is not placed on the back stack.
        fragmentTransaction.add(R.id.contribution_fragment_container, imageSelectFragment, "Select");
        fragmentTransaction.commit();
        // Registration is what lets ImageManipulationActivity's "type_finish_activity" action
        // close this screen; it is paired with deleteObserver in onDestroy.
        JShowActionManager.getInstance().addObserver(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -101 is a result code this flow uses to ask the screen to close, distinct from RESULT_OK
        // (-1) and RESULT_CANCELED (0).
        if (resultCode == -101) {
            CommunityLog.info("ContributionActivity--RESULT_CODE_FINISH");
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        JShowActionManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Compares the string form of the notification argument, so any object whose toString
        // gives this value finishes the screen.
        if (o.toString().equals("type_finish_activity")) {
            this.finish();
        }

    }
}
