/*
 * On a tap of the share button, notifies the publish adapter's result listener, then reports a
 * share click event.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;

final class ShareClickListener implements View.OnClickListener {
    final PublishSuccessAdapter owner;

    ShareClickListener(PublishSuccessAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.resultListener != null) {
            owner.resultListener.onShareClick();
        }

        // Sent even without a listener; shareUrl is the event param, and pushId and extraParam go
        // as two separate page params.
        MtaReporter reporter = new MtaReporter.Builder(owner.context)
                .setEventId("PicAct_SubmitDone_Share")
                .appendEventParam(owner.shareUrl)
                .setPageId("PicAct_SubmitDone")
                .setPage("ContributePublishActivity")
                .appendPageParam(String.valueOf(owner.pushId), owner.extraParam)
                .build();
        reporter.sendClick();
    }
}
