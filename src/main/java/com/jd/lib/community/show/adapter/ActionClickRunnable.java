/*
 * Body of the action click. It reports one statistics event through the adapter's
 * statEventListener, built from the clicked position, the item's showId and user pin, and the
 * adapter's activity and converge ids.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

final class ActionClickRunnable implements Runnable {
    final ActionClickListener parent;
    final View view;

    ActionClickRunnable(ActionClickListener listener, View view) {
        this.parent = listener;
        this.view = view;
    }

    public final void run() {
        // The whole report is skipped when no listener is set or the item has no userInfo, because
        // the pin is read from it. Here the last two arguments are 2 and -1.
        if (parent.adapter.statEventListener != null && parent.info.userInfo != null) {
            parent.adapter.statEventListener.onStatEvent(parent.position, String.valueOf(parent.info.showId), parent.adapter.activityId, parent.info.userInfo.pin, parent.adapter.convergeId, parent.adapter.convergedType, 2, -1);
        }
    }
}
