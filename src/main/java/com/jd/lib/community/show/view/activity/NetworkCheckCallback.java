/*
 * Answers the traffic warning dialog shown before a video upload on the preview screen. Cancel
 * finishes the activity, confirm uploads the video at mediaPath, and checkbox changes are ignored.
 */
package com.jd.lib.community.show.view.activity;

import com.weltetia.common.videoplayer.ITrafficDialog;

final class NetworkCheckCallback implements ITrafficDialog
{
    final ContributePreviewActivity activity;

    NetworkCheckCallback(ContributePreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void cancel()
    {
        activity.finish();
    }

    public final void confirm()
    {
        activity.uploadVideo(activity.mediaPath);
    }

    public final void onCheckedChanged()
    {
    }
}
