// Stand-in for the host app's personal-home router: starts an intent naming the personal home page (extra pin; none = own page).
package com.weltetia.common.utils.personal;

import android.content.Intent;

import com.weltetia.common.BaseActivity;

public class JDRouterPersonalUtils {

    public static void jdRouterToPersonalHomePage(BaseActivity activity) {
        activity.startActivity(new Intent("com.weltetia.host.personalhome"));
    }

    public static void jdRouterToPersonalHomePage(BaseActivity activity, String pin) {
        activity.startActivity(new Intent("com.weltetia.host.personalhome").putExtra("pin", pin));
    }

    public static void jdRouterToPersonalHomePageWithRequestCode(BaseActivity activity, String pin, int requestCode) {
        activity.startActivityForResult(new Intent("com.weltetia.host.personalhome").putExtra("pin", pin), requestCode);
    }
}
