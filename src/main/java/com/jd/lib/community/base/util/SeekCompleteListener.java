/*
 * Relays seek completion from the MediaPlayer to the CommunityVideoView's optional user
 * seek-complete listener. Nothing is done when that listener is not set.
 */
package com.jd.lib.community.base.util;

import android.media.MediaPlayer;

final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final CommunityVideoView videoView;

    SeekCompleteListener(CommunityVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onSeekComplete(MediaPlayer player) {
        if (this.videoView.userSeekCompleteListener != null) {
            this.videoView.userSeekCompleteListener.onSeekComplete(player);
        }
    }
}
