// Stand-in for the host app's configuration: the gateway host comes from system property community.ngwHost.
package com.weltetia.jdsdk.config;

public class Configuration {

    /** Base URL of the gateway, e.g. http://127.0.0.1:PORT; null when not set. */
    public static String getNgwHost() {
        return System.getProperty("community.ngwHost");
    }
}
