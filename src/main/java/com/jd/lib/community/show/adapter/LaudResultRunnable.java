/*
 * Applies a confirmed laud result to the item. It flips hasLaud, moves laudCount by one, swaps the
 * icon, updates the count text and broadcasts the new state, then records the change. The
 * direction comes from the item's current hasLaud, not from the type sent in the request. A false
 * success flag changes nothing and only shows the error toast.
 */
package com.jd.lib.community.show.adapter;

import android.os.Bundle;
import android.util.Log;

import com.jd.lib.community.R;
import com.jd.lib.community.base.util.MaterialBroadcastSender;
import com.jd.lib.community.show.event.ContextEvent;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

final class LaudResultRunnable implements Runnable {
    final LaudResponseListener listener;
    final Boolean success;

    LaudResultRunnable(LaudResponseListener listener, Boolean success) {
        this.listener = listener;
        this.success = success;
    }

    public final void run() {
        if (success) {
            if (listener.request.info.hasLaud) {//有赞，点赞减1
                listener.request.laudIcon.setImageResource(R.drawable.flow_praise);
                listener.request.info.laudCount--;
                //最大值限制
                listener.request.laudCountView.setText(listener.request.info.laudCount > 9999 ? "9999+" : "" + listener.request.info.laudCount);
                listener.request.info.hasLaud = false;
                // The broadcast carries the showId and the new state, false here and true in the
                // add branch.
                MaterialBroadcastSender.sendLaudStateBroadcast(listener.request.adapter.context, listener.request.info.showId, false);
            } else {
                // onLoadMore fires only on additions, and before the view changes.
                if (listener.request.adapter.loadMoreListener != null) {
                    listener.request.adapter.loadMoreListener.onLoadMore();
                }
                listener.request.laudIcon.setImageResource(R.drawable.flow_praise_red);
                listener.request.info.laudCount++;
                //最大值限制
                listener.request.laudCountView.setText(listener.request.info.laudCount > 9999 ? "9999+" : "" + listener.request.info.laudCount);
                listener.request.info.hasLaud = true;
                MaterialBroadcastSender.sendLaudStateBroadcast(listener.request.adapter.context, listener.request.info.showId, true);
            }

            String eventId = "";
            String pageId = "";
            String pageParam = "";
            // Converged types 101 and 4 pick the statistic ids. Only 4 adds a page parameter,
            // "activityId_extraParam".
            if (listener.request.adapter.convergedType == 101) {
                eventId = "PicCom_Main_Like";
                pageId = "PicCom_Main";
            } else if (listener.request.adapter.convergedType == 4) {
                eventId = "PicAct_SubmitDone_Ulike";
                pageId = "PicAct_SubmitDone";
                pageParam = listener.request.adapter.activityId + "_" + listener.request.adapter.extraParam;
            }

            if (listener.request.adapter.convergedType == 101 || listener.request.adapter.convergedType == 4) {
                // hasLaud has already been toggled at this point, so "1" means the item is now
                // lauded and "2" means the laud was cancelled. For example, adding a laud to show
                // 42 sends "1_42". For type 4 with activityId 7 and extraParam "a", pageParam is
                // "7_a".
                JDMtaUtils.sendCommonData(listener.request.adapter.activity, eventId, (listener.request.info.hasLaud ? "1" : "2") + "_" + listener.request.info.showId, "", "PicMainViewActivity", pageParam, "", "", pageId,
                        "");
                Log.d("mta-BaseFlowAdapter", "event_id:" + eventId + "\n" + "event param: " + (listener.request.info.hasLaud ? "1" : "2") + "_" + listener.request.info.showId + "\n" + "page: "
                        + "PicMainViewActivity" + "\n" + "page params: " + pageParam + "\n" + "page_id: " + pageId);
            } else {
                // Any other converged type reports the laud as a message_like EventBus event instead
                // of a statistic.
                ContextEvent event = new ContextEvent(listener.request.adapter.activity, listener.request.adapter.sourceId, "message_like");
                Bundle bundle = new Bundle();
                // The bundle carries the same "1" or "2" plus showId parameter as the statistic
                // path.
                bundle.putString("bundle_key_event_param", (listener.request.info.hasLaud ? "1" : "2") + "_" + listener.request.info.showId);
                event.setBundle(bundle);
                EventBus.getDefault().post(event);
            }
        } else {
            ToastUtils.shortToast(listener.request.adapter.context, listener.request.adapter.context.getResources().getString(R.string.laud_effect_error));
        }
    }
}
