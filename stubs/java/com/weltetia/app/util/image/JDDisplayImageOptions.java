// Stand-in for the host app's image display options: placeholder, empty-URI and failure drawables (Fresco keeps its own caches).
package com.weltetia.app.util.image;

public class JDDisplayImageOptions {
    private int imageOnLoading;
    private int imageForEmptyUri;
    private int imageOnFail;

    public static JDDisplayImageOptions createSimple() {
        return new JDDisplayImageOptions();
    }

    /** Fresco's caches are its own: the cache flags change nothing here. */
    public JDDisplayImageOptions cacheInMemory(boolean cacheInMemory) {
        return this;
    }

    public JDDisplayImageOptions cacheOnDisk(boolean cacheOnDisk) {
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
