/*
 * Retry from the preview's video player calls checkNetworkAndUpload, so a retried upload goes
 * through the network check again before it starts.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.show.view.widget.SimpleVideoPlayer;

final class VideoPlayListener
    implements SimpleVideoPlayer.OnRetryListener
{
    final ContributePreviewActivity activity;

    VideoPlayListener(ContributePreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onRetry()
    {
        activity.checkNetworkAndUpload();
    }
}
