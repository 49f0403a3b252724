/*
 * On a tap of the go-to-main button, notifies the publish adapter's result listener and then
 * reports a click event.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;

final class GotoMainClickListener implements View.OnClickListener {
    final PublishSuccessAdapter owner;

    GotoMainClickListener(PublishSuccessAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.resultListener != null) {
            owner.resultListener.onGotoMainClick();
        }

        // The event is sent even when no listener is set; the page param joins pushId and
        // extraParam with an underscore, so 12 and "h3" give "12_h3".
        MtaReporter reporter = new MtaReporter.Builder(owner.context)
                .setEventId("PicAct_SubmitDone_Hang")
                .setPageId("PicAct_SubmitDone")
                .setPage("ContributePublishActivity")
                .appendPageParam(owner.pushId + "_" + owner.extraParam)
                .build();
        reporter.sendClick();
    }
}
