package com.jd.lib.community.pic.view.activity;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    final PicContributeDetailActivity activity;

    CloseDialogClickListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // guidePopup is used without a null check, so it must exist whenever this listener fires.
        activity.guidePopup.dismiss();
        activity.openProductDetail();
    }
}
