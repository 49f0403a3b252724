/*
 * Runs when the MediaPlayer finishes preparing. It moves the shared CommunityVideoView to state 2,
 * notifies the user prepared listener, enables the controller and copies the video size into the
 * view. It then applies any pending seek and decides whether to start playback or show the
 * controller, based on the size and targetState.
 */
package com.jd.lib.community.base.util;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final CommunityVideoView videoView;
    PreparedListener(CommunityVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        this.videoView.currentState = 2;
        // The chained assignment gives canSeekBackwardFlag and then canPauseFlag the value of
        // canSeekForwardFlag.
        this.videoView.canPauseFlag = this.videoView.canSeekBackwardFlag = this.videoView.canSeekForwardFlag;
        if (this.videoView.userPreparedListener != null) {
            this.videoView.userPreparedListener.onPrepared(this.videoView.mediaPlayer);
        }

        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.setEnabled(true);
        }

        this.videoView.videoWidth = player.getVideoWidth();
        this.videoView.videoHeight = player.getVideoHeight();
        int seekPosition = this.videoView.seekWhenReady;
        // seekWhenReady is applied before any start, so playback begins at the saved position. A
        // value of 0 means there is no pending seek.
        if (seekPosition != 0) {
            this.videoView.seekTo(seekPosition);
        }

        if (this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0) {
            this.videoView.getHolder().setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
            // Playback starts or the controller is shown only when sarNum and sarDen already equal
            // the new width and height. Otherwise this method does nothing more, even when
            // targetState is 3.
            if (this.videoView.sarNum == this.videoView.videoWidth && this.videoView.sarDen == this.videoView.videoHeight) {
                if (this.videoView.targetState == 3) {
                    this.videoView.start();
                    if (this.videoView.mediaController != null) {
                        this.videoView.mediaController.show();
                    }
                } else if (!this.videoView.isPlaying() && (seekPosition != 0 || this.videoView.getCurrentPosition() > 0) && this.videoView.mediaController != null) {
                    this.videoView.mediaController.show(0);
                }
            }
        } else if (this.videoView.targetState == 3) {
            this.videoView.start();
        }

    }
}
