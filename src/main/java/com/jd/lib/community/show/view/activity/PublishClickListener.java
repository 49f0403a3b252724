/*
 * Publish button of the preview screen. It publishes only when the protocol box is ticked and
 * canPublish is true, and it sends a click report in both cases.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;

final class PublishClickListener implements android.view.View.OnClickListener
{
    final ContributePreviewActivity activity;

    PublishClickListener(ContributePreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if (activity.protocolCheckBox.isChecked() && activity.canPublish)
        {
            ContributePreviewActivity.publish(activity);
        }
        String s;
        // Media type 1 is reported as "1" and every other type as "2". The event parameter joins
        // this value and tagNames with an underscore, for example "1_" followed by the tag names.
        if (activity.mediaType == 1)
            s = "1";
        else
            s = "2";
        MtaReporter.Builder builder = new MtaReporter.Builder(activity);
        String eventParams[] = new String[1];
        eventParams[0] = (new StringBuilder()).append(s).append("_").append(activity.tagNames).toString();
        // The page parameters are the activity id as a string, then the sku id, in that order.
        builder.setEventId("PicAct_SubmitEdit_Publish").setPageId("PicAct_SubmitEdit").setPage("ContributePreviewActivity").appendEventParam(eventParams).appendPageParam(new String[] {
            String.valueOf(activity.activityId), activity.skuId
        }).build().sendClick();
    }
}
