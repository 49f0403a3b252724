package com.jd.lib.community.base.common;

import android.content.Context;
import android.view.View;

/**
 * A widget that builds its own content view.
 */
public interface ViewFactory {
    View createView(Context context);
}
