// Stand-in for the host app's exception reporter: logs the report.
package com.weltetia.jdsdk.network.toolbox;

import android.util.Log;

import com.weltetia.app.util.image.assist.JDFailReason;

public class ExceptionReporter {

    public static void reportBitmapException(String url, JDFailReason reason, String from) {
        Log.w("ExceptionReporter", "bitmap failed: " + url + " reason=" + reason + " from=" + from);
    }
}
