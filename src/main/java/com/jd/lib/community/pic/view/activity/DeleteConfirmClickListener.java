/*
 * Confirms deletion of the current show. It closes the dialog, asks the presenter to delete the
 * show, and then sends a local broadcast carrying the numeric show id and a deleted state of 0.
 */
package com.jd.lib.community.pic.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DeleteConfirmClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;
    final JDDialog dialog;

    DeleteConfirmClickListener(PicContributeDetailActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.getPresenter().deleteShow(activity, activity.showId, activity.skuId, activity.activityId);
        try {
            // showId is held as a String on the activity. A non-numeric value throws here, which
            // skips only the broadcast, because the delete request has already been issued.
            int showId = Integer.parseInt(activity.showId);
            Context context = v.getContext();
            Intent intent = new Intent("com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver");
            intent.putExtra("key_show_id", showId);
            intent.putExtra("key_deleted_state", 0);
            // LocalBroadcastManager delivers only inside this app process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }
}
