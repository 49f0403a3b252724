package com.jd.lib.community.show.bean;

/**
 * One album of the media picker: its folder name, the path of its cover and how many items it
 * holds.
 */
public class ImageCategoryInfo {

    private String title;
    private String bitmapPath;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
