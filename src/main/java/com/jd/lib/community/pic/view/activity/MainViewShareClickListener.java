/*
 * Opens the share panel for the main picture screen using the share fields of the activity's
 * loaded frame, and reports the click afterwards. The link, title, content and image must all be
 * non-empty. Otherwise an error toast is shown, and the empty defaults keep the panel closed.
 */
package com.jd.lib.community.pic.view.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jd.lib.community.R;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class MainViewShareClickListener implements View.OnClickListener {
    final PicMainViewActivity activity;

    MainViewShareClickListener(PicMainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String shareUrl = "";
        String shareTitle = "";
        String shareContent = "";
        String shareImageUrl = "";

        // A null frame or any single empty field sends the tap to the error branch, e.g. a frame
        // with a link but no image shows the toast.
        if (this.activity.frame != null && !TextUtils.isEmpty(this.activity.frame.shareLinkedUrl) && !TextUtils.isEmpty(this.activity.frame.shareTitle) && !TextUtils.isEmpty(this.activity.frame.shareContent) && !TextUtils.isEmpty(this.activity.frame.shareImgUrl)) {
            shareUrl = this.activity.frame.shareLinkedUrl;
            shareTitle = this.activity.frame.shareTitle;
            shareContent = this.activity.frame.shareContent;
            shareImageUrl = this.activity.frame.shareImgUrl;
        } else {
            // After this toast the share panel is not opened, but the click is
            // still reported.
            Toast.makeText(this.activity, R.string.share_error, Toast.LENGTH_SHORT).show();
        }
        // Only the URL is tested because it stays empty exactly when the guard above failed, so
        // this check stands for the whole condition.
        if (!TextUtils.isEmpty(shareUrl)) {
            ShareInfo info = new ShareInfo(shareUrl, shareTitle, shareContent, shareImageUrl, "");
            ShareUtil.panel(this.activity, info);
        }

        // Event PicCom_Main_Rshare with page id PicCom_Main; the Log line repeats these values.
        JDMtaUtils.sendCommonData(this.activity.getThisActivity(), "PicCom_Main_Rshare", "", "", "PicMainViewActivity", "", "", "", "PicCom_Main", "");
        Log.d("MTA-PicMainViewActivity", "event_id:PicCom_Main_Rshare\nevent param: \n" + "page: " + "PicMainViewActivity" + "\npage params: " + "\n" + "page_id: " + "PicCom_Main");
    }
}
