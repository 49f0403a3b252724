/*
 * Reacts to MediaPlayer size changes by copying the player's current width and height into the
 * shared CommunityVideoView. When both are non-zero, it fixes the surface to that size and
 * requests a new layout.
 */
package com.jd.lib.community.base.util;

import android.media.MediaPlayer;

final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final CommunityVideoView videoView;

    VideoSizeChangedListener(CommunityVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        this.videoView.videoWidth = player.getVideoWidth();
        this.videoView.videoHeight = player.getVideoHeight();
        // The values are read again from the player instead of the callback arguments. A zero
        // width or height leaves the surface size and layout unchanged.
        if (this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0) {
            this.videoView.getHolder().setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
            this.videoView.requestLayout();
        }
    }
}
