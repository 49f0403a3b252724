package com.jd.lib.community.show.bean;

/**
 * One local media file found by the media scan. getType() is 1 for an image and 2 for a video,
 * the values the grid and the thumbnail loader switch on.
 */
public abstract class MediaInfo {

    private String path;
    private long dateTaken;
    private long dateModified;
    private String displayName;
    private int width;
    private int height;

    public abstract int getType();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
