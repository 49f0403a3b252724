/*
 * Share button on MainViewActivity. It copies the four share values from frameBean, opens the
 * share panel only when all four are present, and otherwise shows an error toast. The click report
 * and its debug log are sent whether or not sharing went ahead, with the activity id as page
 * parameter.
 */
package com.jd.lib.community.show.view.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jd.lib.community.R;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ShareClickListener implements android.view.View.OnClickListener
{
    final MainViewActivity activity;

    ShareClickListener(MainViewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        String url = "";
        String title = "";
        String content = "";
        String imageUrl = "";
        // All four share values must be non-empty to be used. If any is missing, all four stay
        // empty, the toast shows, and the panel below is not opened.
        if (activity.frameBean != null && !TextUtils.isEmpty(activity.frameBean.shareLinkedUrl) && !TextUtils.isEmpty(activity.frameBean.shareTitle) && !TextUtils.isEmpty(activity.frameBean.shareContent) && !TextUtils.isEmpty(activity.frameBean.shareImgUrl))
        {
            url = activity.frameBean.shareLinkedUrl;
            title = activity.frameBean.shareTitle;
            content = activity.frameBean.shareContent;
            imageUrl = activity.frameBean.shareImgUrl;
        } else
        {
            Toast.makeText(activity, R.string.share_error, Toast.LENGTH_SHORT).show();
        }
        // url is non-empty only when the branch above copied all four values, so it works as the
        // flag for a complete set.
        if (!TextUtils.isEmpty(url)) {
            ShareInfo shareinfo = new ShareInfo(url, title, content, imageUrl, "");
            ShareUtil.panel(activity, shareinfo);
        }
        // The activity id becomes a string by appending it to an empty builder. For example, id 12
        // becomes "12".
        JDMtaUtils.sendCommonData(activity.getThisActivity(), "PicAct_Main_Rshare", "", "", "MainViewActivity", (new StringBuilder()).append("").append(activity.activityId).toString(), "", "", "PicAct_Main", "");
        // The log line repeats the fields just reported: event id, empty event params, page, page
        // params and page id.
        StringBuilder stringbuilder = (new StringBuilder()).append("event_id:PicAct_Main_Rshare\n").append("event param: ").append("\n").append("page: MainViewActivity\n").append("page params: ");
        Log.d("mta-MainViewActivity", stringbuilder.append(activity.activityId).append("\n").append("page_id: PicAct_Main").toString());
    }
}
