/*
 * Forwards material-change broadcasts to the detail activity. A laud change updates the matching
 * adapter item when an adapter exists, and always updates the activity's laud views. A deletion
 * only removes the item from the adapter.
 */
package com.jd.lib.community.pic.view.activity;

import com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver;

final class ContributeMaterialReceiver extends MaterialChangeReceiver {
    final PicContributeDetailActivity activity;

    ContributeMaterialReceiver(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLaudStateChanged(int showId, boolean hasLaud) {
        // The adapter can still be null when a broadcast arrives. The check keeps the laud view
        // update below running in that case.
        if (activity.adapter != null) {
            activity.adapter.updateLaudState(showId, hasLaud);
        }
        activity.updateViewsAboutLaud(showId, hasLaud);
    }

    @Override
    public final void onShowDeleted(int showId) {
        if (activity.adapter != null) {
            activity.adapter.removeMaterial(showId);
        }
    }
}
