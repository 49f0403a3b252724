// Stand-in for the host app's analytics (MTA): logs each event instead of reporting it.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public class JDMtaUtils {
    private static final String TAG = "JDMtaUtils";

    /** A click event; the module always passes "" for the unnamed arguments. */
    public static void sendCommonData(Context context, String eventId, String eventParam, String arg3, String page,
                                      String pageParam, String arg6, String arg7, String pageId, String arg9) {
        Log.d(TAG, "event_id=" + eventId + " event_param=" + eventParam + " page=" + page + " page_param=" + pageParam
                + " page_id=" + pageId + " other=[" + arg3 + "," + arg6 + "," + arg7 + "," + arg9 + "]");
    }

    /** A page view; the module always passes "" for the last argument. */
    public static void sendPagePv(Context context, String page, String pageParam, String pageId, String arg4) {
        Log.d(TAG, "pv page=" + page + " page_param=" + pageParam + " page_id=" + pageId + " other=[" + arg4 + "]");
    }
}
