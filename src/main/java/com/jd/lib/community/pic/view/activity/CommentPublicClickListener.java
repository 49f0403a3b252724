/*
 * Handles a tap on the public comment entry of a contribution detail. It reads floor 3 from the
 * activity's loaded detail and, depending on that floor, either opens CommentDetailActivity with
 * its last argument true or shows the floor's toast. No state is kept here: showId, activityId and
 * detailResult are read from the activity at the moment of the tap.
 */
package com.jd.lib.community.pic.view.activity;

import android.util.Log;
import android.view.View;

import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.show.view.activity.CommentDetailActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CommentPublicClickListener implements View.OnClickListener {
    /**
     * Activity whose detail data and ids are read on every click.
     */
    final PicContributeDetailActivity activity;

    CommentPublicClickListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Floor 3 controls commenting. commentSwitch 1 opens the comment page in public mode and
        // logs "1_" plus showId, and any other value shows commentToast. A missing floor
        // does nothing, and detailResult must be non-null here.
        FloorInfo floorInfo = CommunityUtils.findFloorInfo(activity.detailResult.floorInfoList, 3);
        if (floorInfo != null && floorInfo.commentSwitch == 1) {
            CommentDetailActivity.start(activity, activity.showId, 0, activity.activityId, true);
            // The event param prefix "1_" marks this as the public entry. The private listener
            // sends the same event id with "2_". activityId becomes the page param by
            // concatenation with an empty string.
            JDMtaUtils.sendCommonData(activity, "PicAct_SubmitDetail_Ucomment", "1_"+activity.showId, "", PicContributeDetailActivity.class.getSimpleName(), activity.activityId + "", "", "", "PicAct_SubmitDetail", "");
            // Mirrors the values just sent to logcat under tag mta-PCDetailActivity, one field per
            // line.
            Log.d("mta-PCDetailActivity", "event_id:" + "PicAct_SubmitDetail_Ucomment" + "\nevent param: " + "1_"+activity.showId + "\npage: " + PicContributeDetailActivity.class.getSimpleName() + "\npage params: " + activity.activityId + "\npage_id: " + "PicAct_SubmitDetail" + "");
        } else if (floorInfo != null) {
            ToastUtils.shortToast(floorInfo.commentToast);
        }
    }
}
