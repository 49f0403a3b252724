/*
 * Applies broadcast changes to shows in the sku screen's list. A like-state change updates the
 * adapter for that show id, and a deletion removes that show; both are skipped while the adapter
 * is still null.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver;

final class SkuMaterialChangeReceiver extends MaterialChangeReceiver {
    final MainViewSkuActivity activity;

    SkuMaterialChangeReceiver(MainViewSkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLaudStateChanged(int showId, boolean isLaud) {
        if (activity.adapter!= null) {
            activity.adapter.updateLaudState(showId, isLaud);
        }
    }

    @Override
    public void onShowDeleted(int showId) {
        if (activity.adapter != null) {
            activity.adapter.removeMaterial(showId);
        }
    }
}
