/*
 * On tap, hands a MainViewPersonalRunnable to the login helper, so the jump to the personal page
 * and its tracking run through that helper rather than directly.
 */
package com.jd.lib.community.pic.view.activity;

import android.view.View;

import com.weltetia.common.login.LoginUserHelper;

final class MainViewLoginClickListener implements View.OnClickListener {
    final PicMainViewActivity activity;

    MainViewLoginClickListener(PicMainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new MainViewPersonalRunnable(this));
    }
}
