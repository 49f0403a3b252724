// Stand-in for the host app's HTTP request pool: POSTs each request to the gateway with okhttp on a background thread.
package com.weltetia.jdsdk.network.toolbox;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.login.LoginUserBase;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpGroup {
    private static final String TAG = "HttpGroup";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpGroup");
            thread.setDaemon(true);
            return thread;
        }
    });

    public interface OnCommonListener {
        void onEnd(HttpResponse response);

        void onError(HttpError error);

        void onReady(HttpSettingParams params);
    }

    /** Handed to onReady before the request goes out. */
    public static class HttpSettingParams {
    }

    /**
     * Sends the request asynchronously. The listener is called on the pool thread, as the host does:
     * onReady, then onEnd (HTTP 200 with a JSON object) or onError.
     */
    public void add(final HttpSetting setting) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                execute(setting);
            }
        });
    }

    private static void execute(HttpSetting setting) {
        OnCommonListener listener = setting.getListener();
        if (listener != null) {
            listener.onReady(new HttpSettingParams());
        }
        HttpResponse response;
        try {
            response = new HttpResponse(request(setting));
        } catch (Exception e) {
            Log.d(TAG, setting.getFunctionId() + " failed: " + e);
            if (listener != null) {
                listener.onError(e instanceof HttpError ? (HttpError) e : new HttpError(String.valueOf(e.getMessage()), e));
            }
            return;
        }
        if (listener != null) {
            listener.onEnd(response);
        }
    }

    private static JDJSONObject request(HttpSetting setting) throws Exception {
        String url = setting.getHost() + "/client.action?functionId=" + URLEncoder.encode(String.valueOf(setting.getFunctionId()), "UTF-8");
        String body = setting.getJsonParams() == null ? "{}" : setting.getJsonParams().toString();
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, body));
        if (setting.isUseCookies() && LoginUserBase.hasLogin()) {
            builder.header("Cookie", "pin=" + URLEncoder.encode(LoginUserBase.getLoginUserName(), "UTF-8"));
        }
        Request request = builder.build();
        OkHttpClient client = setting.getReadTimeout() > 0
                ? CLIENT.newBuilder().readTimeout(setting.getReadTimeout(), TimeUnit.MILLISECONDS).build() : CLIENT;
        int attempts = Math.max(1, setting.getAttempts());
        for (int attempt = 1; ; attempt++) {
            String text;
            try (Response response = client.newCall(request).execute()) {
                if (response.code() != 200) {
                    throw new HttpError("HTTP " + response.code(), null);
                }
                text = response.body() == null ? "" : response.body().string();
            } catch (IOException e) {
                // No answer: try again while attempts are left.
                if (attempt < attempts) {
                    continue;
                }
                throw new HttpError(String.valueOf(e.getMessage()), e);
            }
            JSONObject json;
            try {
                json = JSON.parseObject(text);
            } catch (RuntimeException e) {
                throw new HttpError("answer is no JSON object", e);
            }
            if (json == null) {
                throw new HttpError("empty answer", null);
            }
            return new JDJSONObject(json.getInnerMap());
        }
    }
}
