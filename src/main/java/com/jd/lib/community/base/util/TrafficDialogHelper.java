/*
 * Shows the Wi-Fi upload notice dialog until the user confirms it with its checkbox ticked. The
 * dialog wires a checkbox listener, a confirm listener and a cancel listener, all bound to the
 * same ITrafficDialog callback. The return value tells the caller whether a dialog was shown.
 */
package com.jd.lib.community.base.util;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.videoplayer.ITrafficDialog;

public final class TrafficDialogHelper {

    public static boolean showWifiUploadNotice(Context context, ITrafficDialog trafficDialog) {
        // When the key is absent it defaults to true, so the notice shows on first use. Only
        // NoticeConfirmListener writes false here.
        if (CommonUtil.getJdSharedPreferences().getBoolean("community_wifi_upload_notice_preference", true)) {
            JDDialog jdDialog = null;
            if (context != null) {
                // 首次确认提示
                JDDialog dialog = new JDDialog(context);
                dialog.setContentView(R.layout.wifi_upload_notice_dialog_layout);
                dialog.messageView = (TextView) dialog.findViewById(R.id.wifi_upload_notice_dialog_message);
                // Touching outside the dialog does not close it, so it closes only through its
                // buttons or back navigation.
                dialog.setCanceledOnTouchOutside(false);
                // The posButton shows the un_cancel text and gets NoticeCancelListener. The
                // negButton shows un_confirm and gets NoticeConfirmListener, set after
                // useCancelClickEvent.
                dialog.posButton = (Button) dialog.findViewById(R.id.wifi_upload_notice_dialog_pos_button);
                dialog.posButton.setText(context.getString(com.weltetia.common.R.string.un_cancel));
                dialog.useCancelClickEvent(dialog.posButton);
                dialog.negButton = (Button) dialog.findViewById(R.id.wifi_upload_notice_dialog_neg_button);
                dialog.negButton.setText(context.getString(com.weltetia.common.R.string.un_confirm));
                dialog.useCancelClickEvent(dialog.negButton);
                CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.wifi_upload_notice_dialog_checkbox);
                checkBox.setOnCheckedChangeListener(new TrafficCheckListener(trafficDialog));
                dialog.negButton.setOnClickListener(new NoticeConfirmListener(dialog, trafficDialog, checkBox));
                dialog.posButton.setOnClickListener(new NoticeCancelListener(dialog, trafficDialog));
                jdDialog = dialog;
            }
            if (jdDialog != null) {
                jdDialog.show();
                // Returns true only when the preference allows the notice and context is non-null.
                // Otherwise it returns false and shows nothing.
                return true;
            }
        }
        return false;
    }
}
