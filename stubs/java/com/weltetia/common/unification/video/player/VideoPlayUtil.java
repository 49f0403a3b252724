// Stand-in for the host app's video playback helper: takes audio focus while a video plays, gives it back on pause.
package com.weltetia.common.unification.video.player;

import android.content.Context;
import android.media.AudioManager;

public class VideoPlayUtil {

    public static void muteAudioFocus(Context context, boolean mute) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mute) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }
}
