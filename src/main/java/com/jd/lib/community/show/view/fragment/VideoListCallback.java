/*
 * Callback handed to the ImageSelector by loadVideos; it passes the loaded list unchanged to
 * setMediaList on the video grid's adapter, as ImageListCallback does for the photo grid.
 */
package com.jd.lib.community.show.view.fragment;

import com.jd.lib.community.show.bean.MediaInfo;
import com.jd.lib.community.show.presenter.ImageSelector;

import java.util.List;

/**
 * 视频列表加载完成事件
 *
 */
final class VideoListCallback implements ImageSelector.MediaCallback {
    final ImageExhibitionFragment owner;

    VideoListCallback(ImageExhibitionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMediaLoaded(List<MediaInfo> thumbnails) {
        owner.videoGrid.getImageAdapter().setMediaList(thumbnails);
    }
}
