/*
 * Passes MediaPlayer info events unchanged to the view's optional user info listener, and always
 * returns true so every event counts as handled.
 */
package com.jd.lib.community.base.util;

import android.media.MediaPlayer;

final class InfoListener implements MediaPlayer.OnInfoListener {
    final CommunityVideoView videoView;

    InfoListener(CommunityVideoView view) {
        this.videoView = view;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        if (this.videoView.userInfoListener != null) {
            this.videoView.userInfoListener.onInfo(player, what, extra);
        }

        return true;
    }
}
