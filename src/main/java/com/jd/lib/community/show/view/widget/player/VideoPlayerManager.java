/*
 * A lazily created singleton that tracks one SimpleVideoPlayer as current. Registering a different
 * player pauses the previous one, and the play, pause and playing checks act only on the current
 * player. Play and pause also require the player's context to be the one passed in, so a screen
 * controls only its own video.
 */
package com.jd.lib.community.show.view.widget.player;

import android.content.Context;

import com.jd.lib.community.show.view.widget.SimpleVideoPlayer;
import com.weltetia.jdsdk.utils.NetUtils;

/**
 * 管理当前正在播放的视频（同一时间只播一个）
 */
public final class VideoPlayerManager {
    private static VideoPlayerManager instance;
    private SimpleVideoPlayer currentPlayer;

    private VideoPlayerManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /** 开始播放的视频成为当前视频，之前的暂停 */
    public void setCurrentPlayer(SimpleVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.pauseVideo();
        }
        currentPlayer = player;
    }

    public void removePlayer(SimpleVideoPlayer player) {
        // Clears only when the given player is still current, so removing an older player leaves a
        // newer one in place.
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    /** 只在 Wifi 下自动播放 */
    public boolean isAutoPlayEnabled() {
        return NetUtils.isWifi();
    }

    public boolean isPlaying() {
        return currentPlayer != null && currentPlayer.isPlaying();
    }

    public void playVideo(Context context) {
        if (currentPlayer != null && currentPlayer.getContext() == context) {
            currentPlayer.start();
        }
    }

    public void pauseVideo(Context context) {
        if (currentPlayer != null && currentPlayer.getContext() == context) {
            currentPlayer.pauseVideo();
        }
    }

    public void release() {
        if (currentPlayer != null) {
            // currentPlayer stays set after release.
            currentPlayer.release();
        }
    }
}
