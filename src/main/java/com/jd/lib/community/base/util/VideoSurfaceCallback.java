/*
 * Links a SurfaceHolder's lifecycle to a CommunityVideoView. Creation stores the holder and opens
 * the video, a size change may start playback, and destruction clears the holder, hides the
 * controller and releases the player.
 */
package com.jd.lib.community.base.util;

import android.view.SurfaceHolder;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final CommunityVideoView videoView;

    VideoSurfaceCallback(CommunityVideoView vView) {
        this.videoView = vView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        boolean isValidState = true;
        // The surface width and height are stored as sarNum and sarDen on every change, before any
        // check runs.
        this.videoView.sarNum = width;
        this.videoView.sarDen = height;
        boolean hasValidSize = this.videoView.targetState == 3;
        if (this.videoView.videoWidth != width || this.videoView.videoHeight != height) {
            isValidState = false;
        }
        // Playback starts only when there is a player, targetState is 3 and the surface is exactly
        // the video's size. A pending seekWhenReady position is applied before start.
        if (this.videoView.mediaPlayer != null && hasValidSize && isValidState) {
            if (this.videoView.seekWhenReady != 0) {
                this.videoView.seekTo(this.videoView.seekWhenReady);
            }
            this.videoView.start();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.videoView.surfaceHolder = holder;
        this.videoView.openVideo();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.videoView.surfaceHolder = null;
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }
        this.videoView.release(true);
    }
}
