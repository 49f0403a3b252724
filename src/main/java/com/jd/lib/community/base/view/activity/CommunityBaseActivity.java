package com.jd.lib.community.base.view.activity;

import com.jd.lib.community.show.event.ShowEvent;
import com.weltetia.common.BaseActivity;

/**
 * Base of the module's screens that have no presenter (the MVP ones use CommunityMvpBaseActivity).
 */
public abstract class CommunityBaseActivity extends BaseActivity {

    /**
     * The screen's ShowEvents, delivered on the main thread while it is registered on the
     * EventBus.
     */
    public void onEventMainThread(ShowEvent event) {
    }
}
