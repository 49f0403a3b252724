/*
 * Plays a single video on this view's surface. setVideoUri stores the uri and calls openVideo,
 * which builds a new MediaPlayer only once both the uri and surfaceHolder are set, and then starts
 * async preparation. start, pause and seekTo act on the player only in a playback state. Otherwise
 * they record what is wanted in targetState or seekWhenReady.
 */
package com.jd.lib.community.base.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

/**
 * A SurfaceView that plays one video through a MediaPlayer. The player's callbacks are the
 * package's *Listener classes, which write the state fields below. States: -1 error, 0 idle,
 * 1 preparing, 2 prepared, 3 playing, 4 paused, 5 playback completed. targetState is the state
 * asked for, reached once the player is ready.
 */
public class CommunityVideoView extends SurfaceView {
    final String TAG = "CommunityVideoView";

    private Uri uri;
    int currentState = 0;
    int targetState = 0;
    SurfaceHolder surfaceHolder;
    MediaPlayer mediaPlayer;
    MediaController mediaController;
    int videoWidth;
    int videoHeight;
    int sarNum;
    int sarDen;
    int seekWhenReady;
    int bufferPercent;
    boolean canPauseFlag;
    boolean canSeekBackwardFlag;
    boolean canSeekForwardFlag = true;
    MediaPlayer.OnCompletionListener userCompletionListener;
    MediaPlayer.OnErrorListener userErrorListener;
    MediaPlayer.OnInfoListener userInfoListener;
    MediaPlayer.OnPreparedListener userPreparedListener;
    MediaPlayer.OnSeekCompleteListener userSeekCompleteListener;

    public CommunityVideoView(Context context) {
        this(context, null);
    }

    public CommunityVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The holder callback is registered before any surface exists, so no surface event is
        // missed.
        getHolder().addCallback(new VideoSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Keeps the video's aspect ratio inside the space the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the video size when the parent sets no limit, and the offered size
        // otherwise.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplying compares the ratios without dividing. For example, a 1920x1080
            // video offered 1080x1920 has 1920*1920 > 1080*1080, so its height shrinks to
            // 1080*1080/1920 = 607 by integer division.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoUri(Uri uri) {
        this.uri = uri;
        // A new video starts from 0, which drops any seek stored for the previous one.
        seekWhenReady = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Creates and prepares the player once both a video and a surface are there.
     */
    void openVideo() {
        // A uri set before the surface exists is only stored, and openVideo has to run again once
        // surfaceHolder is set.
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // Passing false keeps targetState, so a start() asked for before this video is ready still
        // counts.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.setOnErrorListener(new ErrorListener(this));
            mediaPlayer.setOnInfoListener(new InfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
            mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
            bufferPercent = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, so currentState stays 1 until a listener moves it on.
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (Exception e) {
            // Any setup failure, such as a bad data source, sets both states to -1 and reports
            // MEDIA_ERROR_UNKNOWN with extra 0 to the caller's error listener, if one is set.
            currentState = -1;
            targetState = -1;
            if (userErrorListener != null) {
                userErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Frees the player. With clearTarget the wish to play is dropped as well.
     */
    void release(boolean clearTarget) {
        if (mediaPlayer != null) {
            // The field is nulled after release, so isInPlaybackState turns false and later calls
            // leave the freed player alone.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            // currentState resets only when there was a player. With no player, both states stay
            // as they were.
            currentState = 0;
            if (clearTarget) {
                targetState = 0;
            }
        }
    }

    private boolean isInPlaybackState() {
        // True in states 2 to 5 (prepared, playing, paused, completed), the only states in which
        // this view calls start, pause or seekTo on the player.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        // targetState is set even when the player isn't ready, which records that playback is
        // wanted.
        targetState = 3;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    /**
     * Plays again from the beginning.
     */
    public void restart() {
        // When the player isn't ready, this stores 0 in seekWhenReady and records targetState 3.
        seekTo(0);
        start();
    }

    public void seekTo(int msec) {
        // A seek asked for before the player is ready is kept in seekWhenReady, and a later call
        // overwrites it.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenReady = 0;
        } else {
            seekWhenReady = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean canPause() {
        return canPauseFlag;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        userCompletionListener = listener;
    }

    /**
     * Told when the video has played to its end.
     */
    public void setPlayListener(MediaPlayer.OnCompletionListener listener) {
        // This writes the same field as setOnCompletionListener, so whichever is called last wins.
        userCompletionListener = listener;
    }

    /**
     * Told the player's info events, such as the first frame rendered.
     */
    public void setStateListener(MediaPlayer.OnInfoListener listener) {
        userInfoListener = listener;
    }
}
