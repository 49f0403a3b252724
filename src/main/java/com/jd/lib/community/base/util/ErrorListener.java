/*
 * Handles MediaPlayer errors for the shared CommunityVideoView. It logs the what and extra codes,
 * sets both states to -1, hides any attached controller and lets an optional user error listener
 * see the error.
 */
package com.jd.lib.community.base.util;

import android.media.MediaPlayer;

import com.weltetia.corelib.utils.Log;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    final CommunityVideoView videoView;

    ErrorListener(CommunityVideoView view) {
        this.videoView = view;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        Log.d(this.videoView.TAG, "Error: " + what + "," + extra);
        this.videoView.currentState = -1;
        this.videoView.targetState = -1;
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }

        if (this.videoView.userErrorListener == null || this.videoView.userErrorListener.onError(this.videoView.mediaPlayer, what, extra)) {
        }

        // The method always returns true, whatever the user listener returned, so MediaPlayer
        // treats the error as handled and does not go on to call the completion callback.
        return true;
    }
}
