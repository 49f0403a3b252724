/*
 * Keeps the publish screen's adapter in step with material broadcasts. A laud change updates that
 * show's state, and a deleted show is removed from the list.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver;

final class ContributePublishMaterialReceiver extends MaterialChangeReceiver
{
    final ContributePublishActivity activity;

    ContributePublishMaterialReceiver(ContributePublishActivity activity)
    {
        this.activity = activity;
    }

    public final void onLaudStateChanged(int showID, boolean laud)
    {
        // The adapter may not exist yet when a broadcast arrives, so each event is dropped until
        // the adapter is set.
        if (activity.adapter != null)
        {
            activity.adapter.updateLaudState(showID, laud);
        }
    }

    public final void onShowDeleted(int showID)
    {
        if (activity.adapter != null)
        {
            activity.adapter.removeMaterial(showID);
        }
    }
}
