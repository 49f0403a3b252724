/*
 * Applies material-change broadcasts to MainViewInfoFragment's list. A laud change updates that
 * show's laud state, and a deletion removes the show from the adapter, both keyed by showId.
 */
package com.jd.lib.community.show.view.fragment;

import com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver;

final class MaterialChangeReceiverImpl extends MaterialChangeReceiver {

    final MainViewInfoFragment owner;

    MaterialChangeReceiverImpl(MainViewInfoFragment mainViewInfoFragment) {
        owner = mainViewInfoFragment;
    }

    @Override
    public void onLaudStateChanged(int showId, boolean isLaud) {
        // Nothing is applied while the fragment has no adapter.
        if (owner.listAdapter != null) {
            owner.listAdapter.updateLaudState(showId, isLaud);
        }
    }

    @Override
    public void onShowDeleted(int showId) {
        if (owner.listAdapter != null) {
            owner.listAdapter.removeMaterial(showId);
        }
    }
}
