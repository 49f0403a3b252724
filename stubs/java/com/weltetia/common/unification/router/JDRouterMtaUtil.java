// Stand-in for the host app's router analytics: logs the event.
package com.weltetia.common.unification.router;

import android.content.Context;
import android.util.Log;

public class JDRouterMtaUtil {
    private static final String TAG = "JDRouterMtaUtil";

    public static void routerEnterMta(Context context, String pageId, String moduleName) {
        Log.d(TAG, "router enter: pageId=" + pageId + ", module=" + moduleName);
    }

    public static void routerErrorMta(Context context, String pageId, String moduleName) {
        Log.d(TAG, "router error: pageId=" + pageId + ", module=" + moduleName);
    }
}
