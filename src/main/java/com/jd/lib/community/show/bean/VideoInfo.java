package com.jd.lib.community.show.bean;

/**
 * A local video (type 2); the duration is in milliseconds.
 */
public class VideoInfo extends MediaInfo {

    private long duration;

    @Override
    public int getType() {
        return 2;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
