package com.jd.lib.community.show.view.widget;

import android.view.View;

final class VideoTapClickListener implements View.OnClickListener {
    final SimpleVideoPlayer player;

    VideoTapClickListener(SimpleVideoPlayer simpleVideoPlayer) {
        this.player = simpleVideoPlayer;
    }

    /**
     * All handling is delegated to togglePlay on the player.
     */
    @Override
    public final void onClick(View view) {
        this.player.togglePlay();
    }
}
