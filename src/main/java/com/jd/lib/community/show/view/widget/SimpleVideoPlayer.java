/*
 * Plays a video in a CommunityVideoView, with a play/pause button, a loading overlay with text and
 * a retry label stacked over it, and shows upload status for local clips. Local files go through
 * loadVideo, which builds a cover from an extracted frame. Network videos go through setUp, an
 * optional setController overlay and start, which registers this player with VideoPlayerManager.
 * The prepared flag is set by either path, is never reset here, and gates the playback and upload
 * methods. Upload display runs showPreparingUpload, then showUploadProgress, then onUploadResult.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.util.CommunityVideoView;
import com.jd.lib.community.show.view.widget.player.VideoPlayerController;
import com.jd.lib.community.show.view.widget.player.VideoPlayerManager;
import com.weltetia.common.unification.video.VideoInfoUtil;
import com.weltetia.common.unification.video.player.VideoPlayUtil;

public class SimpleVideoPlayer extends FrameLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * The frame with a translucent black layer on top. It is shown before playback and after a
     * failed upload.
     */
    private Drawable coverDrawable;
    /**
     * The plain extracted frame. It is shown while paused and after a successful upload.
     */
    private BitmapDrawable frameDrawable;
    private Drawable[] drawables;    //封面,遮罩层
    CommunityVideoView videoView;
    ImageView playPauseButton;
    View loadingView;
    private ProgressBar loadingBar;
    private TextView loadingText;
    private TextView retryText;
    /**
     * Set by loadVideo or setUp. Playback and upload calls do nothing until it is true.
     */
    boolean prepared = false;
    /**
     * True from showPreparingUpload until a result is applied. Progress text is shown only in this
     * window.
     */
    private boolean uploading = false;
    boolean uploadSucceeded = true;

    OnRetryListener retryListener;
    private VideoPlayerController controller;

    public SimpleVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public SimpleVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this layout, so the inflated views become its children and findViewById
        // finds them directly.
        LayoutInflater.from(context).inflate(R.layout.simple_video_player, this, true);
        videoView = (CommunityVideoView) findViewById(R.id.simple_video_player_video_view);
        playPauseButton = (ImageView) findViewById(R.id.simple_video_player_start_pause);
        loadingView = findViewById(R.id.simple_video_player_loading);
        loadingBar = (ProgressBar) loadingView.findViewById(R.id.simple_video_player_loading_bar);
        loadingText = (TextView) loadingView.findViewById(R.id.simple_video_player_loading_text);
        retryText = (TextView) findViewById(R.id.simple_video_player_loading_retry);
        loadingView.setVisibility(INVISIBLE);
        retryText.setVisibility(INVISIBLE);
        retryText.setOnClickListener(new PlayerControlClickListener(this));
        playPauseButton.setOnClickListener(new VideoTapClickListener(this));
        // Makes the whole player take taps, which go to the resume listener set on the next line.
        setClickable(true);
        setOnClickListener(new VideoResumeClickListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    /**
     * 未播放时开始播放,播放中且不可暂停时重新播放
     */
    void resumePlay() {
        // Starts playback when stopped. When already playing, it restarts only if the view reports
        // it cannot pause, and otherwise does nothing.
        if (prepared) {
            if (videoView.isPlaying()) {
                if (!videoView.canPause()) {
                    loadingView.setVisibility(INVISIBLE);
                    playPauseButton.setVisibility(INVISIBLE);
                    // Dropping the cover background lets the video surface show.
                    videoView.setBackgroundDrawable(null);
                    videoView.restart();
                }
            } else {
                loadingView.setVisibility(INVISIBLE);
                playPauseButton.setVisibility(INVISIBLE);
                videoView.setBackgroundDrawable(null);
                videoView.start();
                VideoPlayUtil.muteAudioFocus(videoView.getContext(), true);
            }
        }
    }

    /**
     * 切换播放/暂停状态
     */
    void togglePlay() {
        if (prepared) {
            // Playing and pausable: pauses and shows the button. Playing but not pausable:
            // restarts. Not playing: starts. Each case calls muteAudioFocus with true when
            // playback begins and false when it pauses.
            if (videoView.isPlaying()) {
                if (videoView.canPause()) {
                    loadingView.setVisibility(INVISIBLE);
                    playPauseButton.setVisibility(VISIBLE);
                    videoView.pause();
                    VideoPlayUtil.muteAudioFocus(videoView.getContext(), false);
                } else {
                    loadingView.setVisibility(INVISIBLE);
                    playPauseButton.setVisibility(INVISIBLE);
                    videoView.setBackgroundDrawable(null);
                    videoView.restart();
                    VideoPlayUtil.muteAudioFocus(videoView.getContext(), true);
                }
            } else {
                loadingView.setVisibility(INVISIBLE);
                playPauseButton.setVisibility(INVISIBLE);
                videoView.setBackgroundDrawable(null);
                videoView.start();
                VideoPlayUtil.muteAudioFocus(videoView.getContext(), true);
            }
        }
    }

    public final void loadVideo(String path) {
        Uri videoUri = Uri.parse("file://" + path);
        videoView.setVideoUri(videoUri);
        Bitmap bitmap = new VideoInfoUtil(path).extractFrame();
        // The cover and paused-frame drawables are rebuilt whenever the extracted frame changes, so
        // they always show the frame of the current video.
        if (coverDrawable == null || frameDrawable.getBitmap() != bitmap) {
            frameDrawable = new BitmapDrawable(bitmap);
            // The first layer is the frame and the second a translucent black color over it, so
            // the cover looks dimmed. The bitmap check above compares references, not pixels.
            drawables = new Drawable[]{frameDrawable,
                    new ColorDrawable(getResources().getColor(R.color.color_60_transparent_black))};
            coverDrawable = new LayerDrawable(drawables);
        }
        videoView.setBackgroundDrawable(coverDrawable);
        // Marks the player ready even though playback has not begun. The cover stays as background
        // until a play call clears it.
        prepared = true;
    }

    public final void showPausedFrame() {
        if (prepared) {
            loadingView.setVisibility(INVISIBLE);
            playPauseButton.setVisibility(VISIBLE);
            // Shows the undimmed frame without pausing the video view itself.
            videoView.setBackgroundDrawable(frameDrawable);
            VideoPlayUtil.muteAudioFocus(videoView.getContext(), false);
        }
    }

    public final void pauseVideo() {
        // Acts only when playback is running and the view allows pausing; otherwise the state is
        // left as it is.
        if (prepared && videoView.isPlaying() && videoView.canPause()) {
            videoView.setBackgroundDrawable(frameDrawable);
            loadingView.setVisibility(INVISIBLE);
            playPauseButton.setVisibility(VISIBLE);
            videoView.pause();
            VideoPlayUtil.muteAudioFocus(videoView.getContext(), false);
        }
    }

    public final void showPreparingUpload() {
        if (prepared) {
            uploading = true;
            retryText.setVisibility(INVISIBLE);
            playPauseButton.setVisibility(INVISIBLE);
            loadingView.setVisibility(VISIBLE);
            // Nothing changes unless loadVideo or setUp ran first.
            loadingText.setText("准备上传");
        }
    }

    public final void showUploadProgress(int progress) {
        if (uploading) {
            // For progress 42, the loading text becomes the progress label followed by 42%.
            loadingText.setText("上传进度" + progress + "%");
        }
    }

    public final void onUploadResult(boolean success) {
        // The result text is set even when not prepared, but views and flags change only through
        // updateUploadState, and only when prepared.
        if (success) {
            loadingText.setText("上传成功");
            updateUploadState(false);
        } else {
            loadingText.setText("上传失败");
            updateUploadState(true);
            retryText.setVisibility(VISIBLE);
        }
    }

    private void updateUploadState(boolean failure) {
        if (prepared) {
            uploading = false;
            // Failure shows the dimmed cover with the retry label and no play button. Success
            // shows the plain frame with the play button, so the clip can be played.
            if (failure) {
                uploadSucceeded = false;
                retryText.setVisibility(VISIBLE);
                loadingView.setVisibility(INVISIBLE);
                playPauseButton.setVisibility(INVISIBLE);
                videoView.setBackgroundDrawable(coverDrawable);
            } else {
                uploadSucceeded = true;
                loadingView.setVisibility(INVISIBLE);
                videoView.setBackgroundDrawable(frameDrawable);
                playPauseButton.setVisibility(VISIBLE);
            }
        }
    }

    public final void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    /**
     * 网络视频：控制层（封面）盖在视频上、按钮之下
     */
    public final void setController(VideoPlayerController controller) {
        // Only one controller is kept: the previous one is removed before the new one is added.
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        // Index 1 places the controller directly after the first child of the inflated layout.
        addView(controller, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void setUp(String url) {
        videoView.setVideoUri(Uri.parse(url));
        // Unlike loadVideo, no frame or cover is built here. start hides the controller's cover
        // image instead.
        playPauseButton.setVisibility(INVISIBLE);
        prepared = true;
    }

    public final void showPlayerView() {
        setVisibility(VISIBLE);
    }

    public final void hidePlayerView() {
        setVisibility(GONE);
    }

    /**
     * 开始播放网络视频，并交给 VideoPlayerManager 管理
     */
    public final void start() {
        if (prepared) {
            if (controller != null) {
                // Hides the controller's cover so the video shows before playback resumes.
                controller.getCoverImage().setVisibility(GONE);
            }
            // Registered before resumePlay. release removes this player again.
            VideoPlayerManager.getInstance().setCurrentPlayer(this);
            resumePlay();
        }
    }

    public final boolean isPlaying() {
        return videoView.isPlaying();
    }

    public final void release() {
        // 视频的 MediaPlayer 随 surface 销毁一起释放
        VideoPlayerManager.getInstance().removePlayer(this);
        // Pauses playback; it does not stop or reset it.
        videoView.pause();
    }

}
