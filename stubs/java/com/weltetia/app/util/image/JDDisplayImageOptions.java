// Stand-in for the host app's image display options: placeholder, empty-URI and failure drawables, cache flags.
package com.weltetia.app.util.image;

public class JDDisplayImageOptions {
    private boolean cacheInMemory = true;
    private boolean cacheOnDisk = true;
    private int imageOnLoading;
    private int imageForEmptyUri;
    private int imageOnFail;

    public static JDDisplayImageOptions createSimple() {
        return new JDDisplayImageOptions();
    }

    public JDDisplayImageOptions cacheInMemory(boolean cacheInMemory) {
        this.cacheInMemory = cacheInMemory;
        return this;
    }

    public JDDisplayImageOptions cacheOnDisk(boolean cacheOnDisk) {
        this.cacheOnDisk = cacheOnDisk;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(int drawableRes) {
        this.imageOnLoading = drawableRes;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int drawableRes) {
        this.imageForEmptyUri = drawableRes;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int drawableRes) {
        this.imageOnFail = drawableRes;
        return this;
    }

    /** Read by JDImageUtils; 0 = none. */
    public int getImageOnLoading() {
        return imageOnLoading;
    }

    public int getImageForEmptyUri() {
        return imageForEmptyUri;
    }

    public int getImageOnFail() {
        return imageOnFail;
    }
}
