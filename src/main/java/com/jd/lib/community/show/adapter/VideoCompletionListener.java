/*
 * Chooses what plays next when the video at a given index of the adapter's visibleVideoPositions
 * finishes, so the visible videos play in turn.
 */
package com.jd.lib.community.show.adapter;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final BaseFlowAdapter adapter;
    final int position;

    VideoCompletionListener(BaseFlowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onCompletion(MediaPlayer mp) {
        if (adapter.videoAutoPlayPending) {
            adapter.resetAutoPlay();
            adapter.playVideo(0, true);
        } else if (position == adapter.visibleVideoPositions.size() - 1) {
            adapter.playVideo(0, true);
        } else {
            adapter.playVideo(position + 1, true);
        }
    }
}
