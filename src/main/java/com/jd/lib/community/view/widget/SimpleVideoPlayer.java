/*
 * Wraps a VideoView in a frame that adds a play/pause button, a loading panel and a retry label,
 * and shows upload state over a local video. setVideoPath must be called first. It points the
 * VideoView at a file URI, builds the cover from an extracted frame and sets prepared. Most
 * methods do nothing until that has happened. Each state switches the panel, button and retry
 * visibility together with the VideoView background: playing clears the background, pausing or
 * previewing shows the plain cover, and a failed upload shows the layered cover with retry.
 */
package com.jd.lib.community.view.widget;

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
import com.weltetia.common.unification.video.VideoInfoUtil;
import com.weltetia.common.videoplayer.VideoView;

public class SimpleVideoPlayer extends FrameLayout {

    VideoView videoView;
    ImageView startPauseButton;

    View loadingView;
    private ProgressBar loadingBar;

    private TextView loadingText;
    private TextView retryText;

    /**
     * The extracted frame is layered under a color drawable. It is shown right after setVideoPath
     * and after a failed upload.
     */
    private Drawable videoBackground;
    private Drawable[] layers;
    private BitmapDrawable coverDrawable;

    /**
     * prepared is set only by setVideoPath. uploading is true from startUpload until a result
     * arrives. uploadOk becomes false after a failed upload.
     */
    boolean prepared = false;
    private boolean uploading = false;
    boolean uploadOk = true;

    RetryListener retryListener;

    public SimpleVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public SimpleVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this frame and the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.simple_video_player, this, true);
        videoView = (VideoView) findViewById(R.id.simple_video_player_video_view);
        startPauseButton = (ImageView) findViewById(R.id.simple_video_player_start_pause);
        loadingView = findViewById(R.id.simple_video_player_loading);
        loadingBar = (ProgressBar) loadingView.findViewById(R.id.simple_video_player_loading_bar);
        loadingText = (TextView) loadingView.findViewById(R.id.simple_video_player_loading_text);
        retryText = (TextView) findViewById(R.id.simple_video_player_loading_retry);
        // The loading panel and the retry label stay hidden until an upload starts or fails.
        loadingView.setVisibility(INVISIBLE);
        retryText.setVisibility(INVISIBLE);

        retryText.setOnClickListener(new RetryClickListener(this));
        startPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        // Making the whole frame clickable lets taps anywhere reach PlayerClickListener, not only
        // the button.
        setClickable(true);
        setOnClickListener(new PlayerClickListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));

        // These params replace the ones from the layout: the video is wrapped horizontally and
        // fills the height.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(params);
    }

    // 未在播放时开始播放；正在播放但不能暂停时继续播放
    void resumePlayback() {
        if (prepared) {
            if (videoView.isPlaying()) {
                if (!videoView.canPause()) {
                    loadingView.setVisibility(View.INVISIBLE);
                    startPauseButton.setVisibility(View.INVISIBLE);
                    videoView.setBackgroundDrawable(null);
                    videoView.resume();
                }
            } else {
                loadingView.setVisibility(View.INVISIBLE);
                startPauseButton.setVisibility(View.INVISIBLE);
                videoView.setBackgroundDrawable(null);
                videoView.start();
            }
        }
    }

    // 在播放与暂停之间切换
    void togglePlayback() {
        if (prepared) {
            if (videoView.isPlaying()) {
                if (videoView.canPause()) {
                    loadingView.setVisibility(View.INVISIBLE);
                    startPauseButton.setVisibility(View.VISIBLE);
                    videoView.pause();
                } else {
                    loadingView.setVisibility(View.INVISIBLE);
                    startPauseButton.setVisibility(View.INVISIBLE);
                    videoView.setBackgroundDrawable(null);
                    videoView.resume();
                }
            } else {
                loadingView.setVisibility(View.INVISIBLE);
                startPauseButton.setVisibility(View.INVISIBLE);
                videoView.setBackgroundDrawable(null);
                videoView.start();
            }
        }
    }

    public final void setVideoPath(String path) {
        String videoUri = "file://" + path;
        Uri uri = Uri.parse(videoUri);
        videoView.setVideoURI(uri);

        VideoInfoUtil videoInfoUtil = new VideoInfoUtil(path);
        Bitmap bitmap = videoInfoUtil.extractFrame();

        // The cover layers are rebuilt whenever the extracted frame changes, so the cover always
        // shows the frame of the current video.
        if (videoBackground == null || coverDrawable.getBitmap() != bitmap) {
            coverDrawable = new BitmapDrawable(bitmap);
            layers = new Drawable[]{
                    coverDrawable,
                    new ColorDrawable(getResources().getColor(R.color.color_60_transparent_black))
            };
            videoBackground = new LayerDrawable(layers);
        }
        videoView.setBackgroundDrawable(videoBackground);

        prepared = true;
    }


    /**
     * This only swaps in the plain cover and shows the button. It does not stop playback itself.
     */
    public final void showPreview() {
        if (!prepared) {
            return;
        }
        loadingView.setVisibility(View.INVISIBLE);
        startPauseButton.setVisibility(View.VISIBLE);
        videoView.setBackgroundDrawable(coverDrawable);
    }

    /**
     * Returns without change when the player is not prepared, is not playing, or cannot pause.
     */
    public final void pauseVideo() {
        if (!prepared || !videoView.isPlaying()) {
            return;
        }
        if (videoView.canPause()) {
            videoView.setBackgroundDrawable(coverDrawable);
            loadingView.setVisibility(View.INVISIBLE);
            startPauseButton.setVisibility(View.VISIBLE);
            videoView.pause();
        }
    }

    /**
     * Setting uploading is what allows setUploadProgress to change the text. Retry and the button
     * are hidden while the loading panel shows.
     */
    public final void startUpload() {
        if (!prepared) {
            return;
        }
        uploading = true;
        retryText.setVisibility(INVISIBLE);
        startPauseButton.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText("准备上传");
    }

    /**
     * The value is written as given, with no clamping, so 42 shows as "上传进度42%".
     */
    public final void setUploadProgress(int progress) {
        if (!uploading) {
            return;
        }
        loadingText.setText("上传进度" + progress + "%");
    }

    public final void setUploadResult(boolean bSuccess) {
        if (bSuccess) {
            loadingText.setText("上传成功");
            updateUploadState(false);
        } else {
            loadingText.setText("上传失败");
            updateUploadState(true);
            retryText.setVisibility(VISIBLE);
        }
    }

    /**
     * When the player is not prepared this returns before clearing uploading.
     */
    private void updateUploadState(boolean bFailed) {
        if (!prepared) {
            return;
        }
        uploading = false;
        if (bFailed) {
            uploadOk = false;
            retryText.setVisibility(VISIBLE);
            loadingView.setVisibility(INVISIBLE);
            startPauseButton.setVisibility(View.INVISIBLE);
            // A failure restores the layered background; a success shows the plain cover with the
            // button.
            videoView.setBackgroundDrawable(videoBackground);
        } else {
            uploadOk = true;
            loadingView.setVisibility(INVISIBLE);
            videoView.setBackgroundDrawable(coverDrawable);
            startPauseButton.setVisibility(View.VISIBLE);
        }
    }

    public final void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public interface RetryListener {
        void onRetry();
    }
}
