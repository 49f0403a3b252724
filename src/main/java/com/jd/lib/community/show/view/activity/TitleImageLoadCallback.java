/*
 * Image load listener for the title logo of CommunityShareActivity. A completed load posts
 * TitleImageSetTask with the bitmap, and a failed load posts ShareErrorTask. Start and cancel are
 * ignored. Both results go through activity.post instead of changing views in this callback.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class TitleImageLoadCallback implements JDImageLoadingListener
{
    final CommunityShareActivity activity;

    TitleImageLoadCallback(CommunityShareActivity activity)
    {
        this.activity = activity;
    }

    public final void onLoadingCancelled(String imageUri, View view)
    {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        activity.post(new TitleImageSetTask(this, bitmap));
    }

    public final void onLoadingFailed(String imageUri, View view, JDFailReason reason)
    {
        activity.post(new ShareErrorTask(this));
    }

    public final void onLoadingStarted(String imageUri, View view)
    {
    }
}
