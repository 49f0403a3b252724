package com.jd.lib.community.show.view.activity;

final class ImageSelectTask
    implements Runnable
{
    final VideoPermissionCallback callback;

    ImageSelectTask(VideoPermissionCallback callback)
    {
        this.callback = callback;
    }

    public final void run()
    {
        // Shows the photo guide for the activity held by the callback.
        callback.activity.showPhotoGuider();
    }
}
