package com.jd.lib.community.base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jd.lib.community.R;

/**
 * The error page a screen shows in place of its content: a picture, a message and a reload
 * button that calls the ReloadListener. Hidden until setErrorShown(true).
 */
public class ErrorLayoutContainer extends FrameLayout {

    ReloadListener reloadListener;

    public ErrorLayoutContainer(Context context) {
        this(context, null);
    }

    public ErrorLayoutContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorLayoutContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.community_error_layout, this, true);
        findViewById(R.id.error_layout_view_btn_reload).setOnClickListener(new ReloadClickListener(this));
        setVisibility(GONE);
    }

    public final void setErrorShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
    }

    public final void setReloadListener(ReloadListener listener) {
        this.reloadListener = listener;
    }

    public interface ReloadListener {
        void onReload();
    }
}
