/*
 * Reads a video's width and height from a file path through a new VideoInfoUtil on each call, and
 * returns them as a Point with x for width and y for height.
 */
package com.jd.lib.community.base.util;

import android.graphics.Point;

import com.weltetia.common.unification.video.VideoInfoUtil;

/**
 * 获取视频宽高
 */
public final class VideoSizeUtil {
    public static Point getVideoSize(String path) {
        VideoInfoUtil videoInfoUtil = new VideoInfoUtil(path);
        int width = videoInfoUtil.getVideoWidth();
        int height = videoInfoUtil.getVideoHeight();
        return new Point(width, height);
    }
}
