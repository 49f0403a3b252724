package com.jd.lib.community.base.util;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A rounded rectangle of the given width and height from the view's top left corner. A height
 * taller than the view rounds only the top corners.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class RoundOutlineProvider extends ViewOutlineProvider {
    private final float radius;
    private final int height;
    private final int width;

    public RoundOutlineProvider(float radius, int height, int width) {
        this.radius = radius;
        this.height = height;
        this.width = width;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, width, height, radius);
    }
}
