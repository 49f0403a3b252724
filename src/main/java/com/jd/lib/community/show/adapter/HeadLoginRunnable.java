/*
 * Body of the header click. It posts a message_head ContextEvent with the adapter's sourceId and
 * then opens the item user's personal home page for their pin, with request code 100.
 */
package com.jd.lib.community.show.adapter;

import com.jd.lib.community.show.event.ContextEvent;
import com.weltetia.common.utils.personal.JDRouterPersonalUtils;

import de.greenrobot.event.EventBus;

final class HeadLoginRunnable implements Runnable {
    final HeadClickListener parent;


    HeadLoginRunnable(HeadClickListener headClickListener) {
        this.parent = headClickListener;
    }

    public final void run() {
        ContextEvent event = new ContextEvent(parent.adapter.activity, parent.adapter.sourceId, "message_head");

        EventBus.getDefault().post(event);
        // Unlike the stat runnables, this reads info.userInfo.pin without a null check, so the
        // item must carry userInfo.
        JDRouterPersonalUtils.jdRouterToPersonalHomePageWithRequestCode(parent.adapter.activity, parent.info.userInfo.pin, 100);
    }
}
