/*
 * On playback completion, sets both the current and target state of the shared CommunityVideoView
 * to 5 and hides its controller if one is attached. It then hands the view's own mediaPlayer to
 * any user completion listener.
 */
package com.jd.lib.community.base.util;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final CommunityVideoView videoView;

    CompletionListener(CommunityVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.videoView.currentState = 5;
        this.videoView.targetState = 5;
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }

        if (this.videoView.userCompletionListener != null) {
            this.videoView.userCompletionListener.onCompletion(this.videoView.mediaPlayer);
        }

    }
}
