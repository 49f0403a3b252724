/*
 * On a tap, goes through the login helper with a runnable that opens the personal home page and
 * reports the click for the current screen type.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

import com.weltetia.common.login.LoginUserHelper;

final class LoginPersonalClickListener implements View.OnClickListener {
    final MainViewSkuActivity activity;

    LoginPersonalClickListener(MainViewSkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new PersonalHomeRunnable(this));
    }
}
