// Stand-in for the host app's login helper: sign-in is not rebuilt; signed out, it starts the login page instead of the runnable.
package com.weltetia.common.login;

import android.content.Intent;

import com.weltetia.common.BaseActivity;

public class LoginUserHelper {
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(BaseActivity activity, Runnable runnable) {
        if (LoginUserBase.hasLogin()) {
            runnable.run();
        } else {
            activity.startActivity(new Intent("com.weltetia.host.login"));
        }
    }
}
