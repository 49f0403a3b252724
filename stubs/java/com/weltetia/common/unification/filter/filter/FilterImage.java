// Stand-in for the host app's GPU filter renderer (not rebuilt): the "filtered" bitmap is the one it was given.
package com.weltetia.common.unification.filter.filter;

import android.content.Context;
import android.graphics.Bitmap;

public class FilterImage {
    private Bitmap image;

    public enum ScaleType {
    }

    public FilterImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setScaleType(ScaleType scaleType) {
    }

    public void deleteImage() {
        image = null;
    }

    public void setFilter(CommonFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap;
    }
}
