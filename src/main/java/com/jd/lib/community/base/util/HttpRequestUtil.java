/*
 * Builds a gateway request from a function id and JSON parameters and queues it on the activity's
 * asynchronous HTTP pool. The result reaches the caller only through the listener.
 */
package com.jd.lib.community.base.util;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

public final class HttpRequestUtil {
    public static void sendHttpRequest(IMyActivity iMyActivity, String functionId, JSONObject jsonParam, boolean needSign, HttpGroup.OnCommonListener listener) {
        Log.d("TAG-HttpRequestUtil", "sendHttpRequest()...functionId = " + functionId + ", params = " + (jsonParam == null ? "null" : jsonParam.toString()));
        // With a null activity nothing is queued and the listener is never called, although the
        // request is still logged above.
        if (iMyActivity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setHost(Configuration.getNgwHost());
            Log.d("TAG-HttpRequestUtil", "Configuration.getNgwHost():" + Configuration.getNgwHost());
            httpSetting.setFunctionId(functionId);
            httpSetting.setJsonParams(jsonParam);
            // Cookies go with the request only when a user is logged in.
            if (LoginUserBase.hasLogin()) {
                httpSetting.setUseCookies(true);
            } else {
                httpSetting.setUseCookies(false);
            }
            httpSetting.setNotifyUser(false);
            // The read timeout is 15000 ms and the attempt count is 3. needSign is passed on as
            // effect 1, otherwise as 0.
            httpSetting.setReadTimeout(15000);
            httpSetting.setAttempts(3);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setEffect(needSign ? 1 : 0);
            httpSetting.setListener(listener);
            iMyActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
