// Stand-in for the host app's base Fragment: cached root view, UI-thread post, back-key hook.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Kept by subclasses across onCreateView. */
    protected View rootView;
    protected boolean needRemoveviewOnStop = true;

    /** Whether the host reports a base page view for this fragment (page views are not rebuilt here). */
    public void setIsUseBasePV(boolean useBasePV) {
    }

    /** The host's view hook: the fragment's root, built once by onCreateViews and kept in rootView. */
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = onCreateViews(inflater, savedInstanceState);
        }
        return rootView;
    }

    public void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public void post(Runnable runnable, int delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Called by the activity for a key press; true when the fragment consumed it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
