/*
 * Click handler that closes the vote-user list screen by finishing the AllVoteUserActivity it was
 * given.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

/**
 * 点赞用户列表 - 点击返回
 */
final class FinishClickListener implements View.OnClickListener {
    final AllVoteUserActivity activity;

    FinishClickListener(AllVoteUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
