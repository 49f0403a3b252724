/*
 * Local-broadcast receiver that forwards material deletions and like-state changes, keyed by pvId,
 * to the fragment's adapter, and does nothing while no adapter exists.
 */
package com.jd.lib.community.pic.view.fragment;

import com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver;

final class MaterialReceiver extends MaterialChangeReceiver {
    final PicMainViewInfoFragment fragment;

    MaterialReceiver(PicMainViewInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Removes the item for pvId from the list shown.
     */
    @Override
    public final void onShowDeleted(int pvId) {
        if (fragment.adapter != null) {
            fragment.adapter.removeMaterial(pvId);
        }
    }

    @Override
    public final void onLaudStateChanged(int pvId, boolean isLaud) {
        if (fragment.adapter != null) {
            fragment.adapter.updateLaudState(pvId, isLaud);
        }
    }
}
