// Stand-in for the host app's user settings: auto-play video on Wi-Fi follows system property community.autoPlayOnWifi (default false).
package com.weltetia.common.utils;

public class JDSettingUtils {

    public static boolean isWifiVideoAutoPlay() {
        return Boolean.getBoolean("community.autoPlayOnWifi");
    }
}
