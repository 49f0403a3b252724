/*
 * Click handler that closes the image viewer by finishing its activity on any tap.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final CommunityImageActivity activity;

    CloseClickListener(CommunityImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
