// Stand-in for the host app's remote runtime config: reads system property community.<key> (null when unset).
package com.weltetia.common.runTimeConfig;

public class ConfigUtil {

    public static String getStringFromPreference(String key) {
        return System.getProperty("community." + key);
    }
}
