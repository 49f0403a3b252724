/*
 * Click handler that forwards any tap on its view to the comment detail screen's back handling.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final CommentDetailActivity activity;

    BackClickListener2(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
