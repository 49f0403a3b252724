/*
 * Body of the avatar click. It logs the adapter's activityId and reports one statistics event
 * through the adapter's statEventListener, using the same ids as the action click.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.base.util.GlobalLog;

final class AvatarClickRunnable implements Runnable {
    final AvatarClickListener parent;
    final View view;

    AvatarClickRunnable(AvatarClickListener listener, View view) {
        this.parent = listener;
        this.view = view;
    }

    public final void run() {
        if (parent.adapter.statEventListener != null && parent.info.userInfo != null) {
            GlobalLog.logError("imageViewHolder.rootView.setOnClickLi=" + parent.adapter.activityId);
            // The last two arguments are 1 and the item's material count, or 0 when materialInfo
            // is null. For example, three materials send 3.
            parent.adapter.statEventListener.onStatEvent(parent.position, String.valueOf(parent.info.showId), parent.adapter.activityId, parent.info.userInfo.pin, parent.adapter.convergeId, parent.adapter.convergedType, 1, parent.info.materialInfo != null ? parent.info.materialInfo.size() : 0);
        }
    }
}
