/*
 * Completion listener that tells the SimpleVideoPlayer to show its paused frame when the
 * MediaPlayer reaches the end; the MediaPlayer argument is not read.
 */
package com.jd.lib.community.show.view.widget;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final SimpleVideoPlayer player;

    VideoCompletionListener(SimpleVideoPlayer simpleVideoPlayer) {
        this.player = simpleVideoPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.player.showPausedFrame();
    }
}
