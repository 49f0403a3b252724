/*
 * Click listener that resumes playback on the SimpleVideoPlayer only while its uploadSucceeded
 * flag is true; otherwise the click is ignored.
 */
package com.jd.lib.community.show.view.widget;

import android.view.View;

final class VideoResumeClickListener implements View.OnClickListener {
    final SimpleVideoPlayer player;

    VideoResumeClickListener(SimpleVideoPlayer simpleVideoPlayer) {
        this.player = simpleVideoPlayer;
    }

    @Override
    public final void onClick(View view) {
        if (this.player.uploadSucceeded) {
            this.player.resumePlay();
        }
    }
}
