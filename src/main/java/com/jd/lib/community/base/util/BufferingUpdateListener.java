/*
 * Keeps the latest MediaPlayer buffering percent in the shared CommunityVideoView's bufferPercent
 * field, where the view can read it, and logs each update.
 */
package com.jd.lib.community.base.util;

import android.media.MediaPlayer;

import com.weltetia.corelib.utils.Log;

final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final CommunityVideoView videoView;

    BufferingUpdateListener(CommunityVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        this.videoView.bufferPercent = percent;
        Log.d("videoplayer", "buffer-->" + percent);
    }
}
