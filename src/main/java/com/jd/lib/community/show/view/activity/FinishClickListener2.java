/*
 * Click handler that finishes MainViewSkuActivity on any tap.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    final MainViewSkuActivity activity;

    FinishClickListener2(MainViewSkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
