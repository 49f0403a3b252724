package com.jd.lib.community.base.view.activity;

import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;

import com.jd.lib.community.base.common.CommunityInflaterFactory;
import com.jd.lib.community.show.event.ShowEvent;
import com.weltetia.common.BaseActivity;

/**
 * Base of the module's screens that have no presenter (the MVP ones use CommunityMvpBaseActivity).
 */
public abstract class CommunityBaseActivity extends BaseActivity {

    private boolean useCustomInflater = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The factory has to be installed before super.onCreate, because a LayoutInflater accepts
        // a factory only once and views inflated earlier would not pass through it.
        if (useCustomInflater) {
            LayoutInflaterCompat.setFactory(getLayoutInflater(), CommunityInflaterFactory.getInstance());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The screen's ShowEvents, delivered on the main thread while it is registered on the
     * EventBus.
     */
    public void onEventMainThread(ShowEvent event) {
    }
}
