/*
 * Sets the loaded bitmap as the share page's title logo, counts the step in pageState, then calls
 * captureAndShare. DefaultBackgroundTask makes the same pageState increment.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;

final class TitleImageSetTask implements Runnable
{
    final TitleImageLoadCallback callback;
    final Bitmap bitmap;

    TitleImageSetTask(TitleImageLoadCallback callback, Bitmap bitmap)
    {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    public final void run()
    {
        callback.activity.pageState = callback.activity.pageState + 1;
        callback.activity.titleLogo.setImageBitmap(bitmap);
        callback.activity.captureAndShare();
    }
}
