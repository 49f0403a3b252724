package com.jd.lib.community.pic.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.community.show.view.widget.ShowPopWindow;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final PicContributeDetailActivity activity;
    final ShowPopWindow popWindow;

    DialogItemClickListener(PicContributeDetailActivity activity, ShowPopWindow popWindow) {
        this.activity = activity;
        this.popWindow = popWindow;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 (share) shares the long image, and every other position shows the delete dialog.
        // The pop window is dismissed in both cases.
        if (position == 0) {
            activity.shareLongImage();
        }else{
            activity.showDeleteDialog();
        }
        popWindow.dismiss();
    }
}
