/*
 * Callback handed to the ImageSelector by loadImages; it passes the loaded list unchanged to
 * setMediaList on the photo grid's adapter.
 */
package com.jd.lib.community.show.view.fragment;

import com.jd.lib.community.show.bean.MediaInfo;
import com.jd.lib.community.show.presenter.ImageSelector;

import java.util.List;

/**
 * 图片列表加载完成事件
 *
 */
final class ImageListCallback implements ImageSelector.MediaCallback {
    final ImageExhibitionFragment owner;

    ImageListCallback(ImageExhibitionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMediaLoaded(List<MediaInfo> thumbnails) {
        owner.photoGrid.getImageAdapter().setMediaList(thumbnails);
    }
}
