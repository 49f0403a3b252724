// Stand-in for the host app's base Activity (com.weltetia.common.BaseActivity): not this module's code.
package com.weltetia.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class BaseActivity extends AppCompatActivity implements IMyActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpGroup httpGroup;
    /** Set by subclasses before super.onCreate. */
    protected boolean statusBarTintEnable = true;
    protected boolean statusBarTransparentEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarTransparentEnable) {
            // Content is laid out under a transparent status bar, and such a screen draws its own title
            // row: the host gives its window no title bar, whatever action bar its theme has.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /** Whether the host reports a base page view for this screen (page views are not rebuilt here). */
    public void setUseBasePV(boolean useBasePV) {
    }

    public boolean isStatusBarTintEnable() {
        return statusBarTintEnable;
    }

    /** Runs the task on the UI thread; callable from any thread. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public boolean getBooleanFromPreference(String key, boolean defValue) {
        return CommonUtil.getJdSharedPreferences().getBoolean(key, defValue);
    }

    public void putBooleanToPreference(String key, boolean value) {
        CommonUtil.getJdSharedPreferences().edit().putBoolean(key, value).apply();
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public HttpGroup getHttpGroupaAsynPool() {
        if (httpGroup == null) {
            httpGroup = new HttpGroup();
        }
        return httpGroup;
    }
}
