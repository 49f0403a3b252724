/*
 * Click listener that holds a VoteUserFloorView, but its onClick has an empty body, so clicks have
 * no effect.
 */
package com.jd.lib.community.show.view.widget;

import android.view.View;

final class VoteFloorClickListener implements View.OnClickListener {
    final VoteUserFloorView floorView;

    VoteFloorClickListener(VoteUserFloorView voteUserFloorView) {
        this.floorView = voteUserFloorView;
    }

    @Override
    public final void onClick(View view) {
    }
}
