/*
 * Handles taps on labels of the user info card. When the label may jump, it opens a label page, a
 * router URL or a web page. A click report is sent for every tap, jump or not.
 */
package com.jd.lib.community.pic.contribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.pic.bean.LabelItem;
import com.jd.lib.community.pic.view.activity.PicContributeDetailActivity;
import com.jd.lib.community.pic.view.widget.PicDetailUserInfoCard;
import com.jd.lib.community.show.view.activity.MainViewSkuActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.unification.router.JDRouter;

final class LabelClickListener implements PicDetailUserInfoCard.OnLabelClickListener {
    final ContributeDetailViewHolder owner;
    final int position;

    LabelClickListener(ContributeDetailViewHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onLabelClick(boolean hasJump, LabelItem item, int currentPosition) {

        if (hasJump) {
            // TextUtils.isEmpty covers null, so the later toLowerCase calls only run on a
            // non-empty URL. With no URL, MainViewSkuActivity opens for the label's tagId and the
            // host's activity id; the host must be PicContributeDetailActivity for the cast to
            // hold.
            if (TextUtils.isEmpty(item.tagJumpUrl)) {
                Context context = owner.context;
                int activityId = ((PicContributeDetailActivity) owner.context).getActivityId();
                String convergeId = String.valueOf(item.tagId);
                String labelName = item.tagName;

                GlobalLog.logError("---jumpToLabelActivity---activityId=" + activityId
                        + "convergeId=" + convergeId);
                Intent intent = new Intent(context, MainViewSkuActivity.class);
                intent.putExtra("activityId", String.valueOf(activityId));
                intent.putExtra("convergeId", convergeId);
                intent.putExtra("label_name", labelName);
                intent.putExtra("convergedType", 3);
                context.startActivity(intent);
            } else if (item.tagJumpUrl.toLowerCase().startsWith("router")) {
                JDRouter.build(owner.context, item.tagJumpUrl).open();
            } else if (item.tagJumpUrl.toLowerCase().startsWith("http")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", item.tagJumpUrl);
                DeepLinkCommonHelper.startActivityDirect(owner.context, "webactivity", bundle);
            }
        }

        //打点
        MtaReporter mtaReporter = new MtaReporter.Builder(owner.context)
                .setEventId("PicAct_SubmitDetail_Label")
                .setPageId("PicAct_SubmitDetail")
                .setPage("PicContributeDetailActivity")
                .appendEventParam(item.tagName, String.valueOf(currentPosition + 1))
                .appendPageParam(new String[]{String.valueOf(position)})
                .build();
        // The report is sent even when hasJump is false. currentPosition is reported 1-based, e.g.
        // the first label as "1", while the page parameter carries the adapter position from
        // bindLabelCallback.
        mtaReporter.sendClick();
    }
}
