/*
 * Body of the message header click. It posts a message_head ContextEvent carrying a position
 * parameter and then opens the item user's personal home page for their pin, with request code
 * 100.
 */
package com.jd.lib.community.show.adapter;

import android.os.Bundle;

import com.jd.lib.community.show.event.ContextEvent;
import com.weltetia.common.utils.personal.JDRouterPersonalUtils;

import de.greenrobot.event.EventBus;

final class MessageHeadRunnable implements Runnable {
    final MessageClickListener parent;


    MessageHeadRunnable(MessageClickListener listener) {
        this.parent = listener;
    }

    public final void run() {
        ContextEvent event = new ContextEvent(parent.adapter.activity, parent.adapter.sourceId, "message_head");

        Bundle bundle = new Bundle();
        // The parameter is the first column of the adapter's positionList row for this position.
        // For example, a row {5, 2} sends "5". The position must lie inside positionList.
        bundle.putString("bundle_key_event_param", String.valueOf(parent.adapter.positionList[parent.position][0]));
        event.setBundle(bundle);
        EventBus.getDefault().post(event);
        JDRouterPersonalUtils.jdRouterToPersonalHomePageWithRequestCode(parent.adapter.activity, parent.info.userInfo.pin, 100);
    }
}
