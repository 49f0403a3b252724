/*
 * Click handler for the notice dialog's confirm button. It closes the dialog and tells the
 * optional traffic dialog callback to confirm. If the checkbox is ticked, it also turns off the
 * preference that TrafficDialogHelper checks, so the notice does not appear again.
 */
package com.jd.lib.community.base.util;

import android.view.View;
import android.widget.CheckBox;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.videoplayer.ITrafficDialog;

final class NoticeConfirmListener implements View.OnClickListener {
    final JDDialog dialog;
    final ITrafficDialog trafficDialog;
    final CheckBox checkBox;

    NoticeConfirmListener(JDDialog jdDialog, ITrafficDialog trafficDialog, CheckBox checkBox) {
        this.dialog = jdDialog;
        this.trafficDialog = trafficDialog;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
        if (this.trafficDialog != null) {
            this.trafficDialog.confirm();
        }

        if (this.checkBox != null && this.checkBox.isChecked()) {
            // commit() writes synchronously. The key must match the one read in
            // TrafficDialogHelper, which defaults to true when the key is absent.
            CommonUtil.getJdSharedPreferences().edit().putBoolean("community_wifi_upload_notice_preference", false).commit();
        }

    }
}
