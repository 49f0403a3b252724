package com.jd.lib.community.show.bean;

/**
 * A local image (type 1).
 */
public class ImageInfo extends MediaInfo {

    @Override
    public int getType() {
        return 1;
    }
}
