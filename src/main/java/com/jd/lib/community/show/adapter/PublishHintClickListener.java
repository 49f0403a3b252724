/*
 * Forwards a tap on the publish hint text to the adapter's hint listener, if one is set.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

final class PublishHintClickListener implements View.OnClickListener {
    final PublishSuccessAdapter owner;

    PublishHintClickListener(PublishSuccessAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.hintListener != null) {
            owner.hintListener.onHintClick();
        }
    }
}
