package com.jd.lib.community.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

public final class ViewBitmapUtil {

    /**
     * Draws the scroll view's content (its one child) at full height, not only the part on screen,
     * on a white bitmap.
     */
    public static Bitmap capture(ScrollView scrollView) {
        View content = scrollView.getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        return bitmap;
    }
}
