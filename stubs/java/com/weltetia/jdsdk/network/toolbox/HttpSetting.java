// Stand-in for the host app's request description: gateway host, functionId, JSON params and the listener.
package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONObject;

public class HttpSetting {
    private String host;
    private String functionId;
    private JSONObject jsonParams;
    private boolean useCookies;
    private int readTimeout;
    private int attempts = 1;
    private HttpGroup.OnCommonListener listener;

    public void setHost(String host) {
        this.host = host;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams;
    }

    public void setUseCookies(boolean useCookies) {
        this.useCookies = useCookies;
    }

    /** Whether the host shows its own error UI; the stand-in has none. */
    public void setNotifyUser(boolean notifyUser) {
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    /** The answer is always parsed into a JSON object here. */
    public void setUseFastJsonParser(boolean useFastJsonParser) {
    }

    /** 1 = the host signs the request; the replacement server checks no signature. */
    public void setEffect(int effect) {
    }

    public void setListener(HttpGroup.OnCommonListener listener) {
        this.listener = listener;
    }

    String getHost() {
        return host;
    }

    String getFunctionId() {
        return functionId;
    }

    JSONObject getJsonParams() {
        return jsonParams;
    }

    boolean isUseCookies() {
        return useCookies;
    }

    int getReadTimeout() {
        return readTimeout;
    }

    int getAttempts() {
        return attempts;
    }

    HttpGroup.OnCommonListener getListener() {
        return listener;
    }
}
