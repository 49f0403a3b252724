// Stand-in for the host app's login state: signed in when system property community.loginPin names a pin.
package com.weltetia.common.login;

public class LoginUserBase {

    public static boolean hasLogin() {
        String pin = getLoginUserName();
        return pin != null && !pin.isEmpty();
    }

    /** The signed-in user's pin (community.loginPin), or null. */
    public static String getLoginUserName() {
        return System.getProperty("community.loginPin");
    }
}
