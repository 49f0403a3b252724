/*
 * Inflates the video controller layout into this RelativeLayout and keeps its cover, back, title,
 * share, full-screen and duration views. Each hide method sets one of these views to GONE, and
 * nothing here shows a view again. setVideoSize reaches into the parent's view tree to resize the
 * player's video view.
 */
package com.jd.lib.community.show.view.widget.player;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;

/**
 * 视频控制层：封面、标题栏（返回、标题、分享）、全屏按钮和时长
 */
public class VideoPlayerController extends RelativeLayout {
    private SimpleDraweeView coverImage;
    private View backButton;
    private TextView titleText;
    private View shareButton;
    private View fullScreenButton;
    private View durationText;

    public VideoPlayerController(Context context) {
        super(context);
        // attachToRoot is true, so the findViewById calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.tx_video_palyer_controller, this, true);
        coverImage = (SimpleDraweeView) findViewById(R.id.iv_cover);
        backButton = findViewById(R.id.app_video_back);
        titleText = (TextView) findViewById(R.id.app_video_title);
        shareButton = findViewById(R.id.app_video_share);
        fullScreenButton = findViewById(R.id.app_video_fullscreen);
        // Kept as a plain View because only its visibility is changed here.
        durationText = findViewById(R.id.app_video_endTime_full);
    }

    public final SimpleDraweeView getCoverImage() {
        return coverImage;
    }

    public final void setTitle(String title) {
        titleText.setText(title);
    }

    public final void hideTitle() {
        titleText.setVisibility(GONE);
    }

    public final void hideBackButton() {
        backButton.setVisibility(GONE);
    }

    public final void hideShareButton() {
        shareButton.setVisibility(GONE);
    }

    public final void hideFullScreenButton() {
        fullScreenButton.setVisibility(GONE);
    }

    public final void hideDuration() {
        durationText.setVisibility(GONE);
    }

    /**
     * 视频画面按给定的宽高居中显示（控制层需已加入播放器）
     */
    public final void setVideoSize(int width, int height) {
        // Does nothing until the controller has a parent. The video view is looked up by id within
        // the parent's tree, and any layout params it had are replaced by centered FrameLayout
        // params, for example 1080 by 608 for a 16:9 frame.
        if (getParent() instanceof View) {
            View videoView = ((View) getParent()).findViewById(R.id.simple_video_player_video_view);
            if (videoView != null) {
                videoView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
            }
        }
    }
}
