/*
 * Wraps the library FilterImage so it accepts only Bitmap sources and remembers the last one set,
 * which copy() uses to build a twin. setScaleType and deleteImage drop that remembered bitmap, so
 * a copy made after either starts with no image. getBitmapWithFilterApplied raises a volatile flag
 * around the super call, and isFiltering reports that flag to other threads.
 */
package com.jd.lib.community.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.weltetia.common.unification.filter.filter.FilterImage;

import java.io.File;

public final class CommunityFilterImage extends FilterImage {

    private final Context context;
    private Bitmap image;
    private volatile boolean filtering;

    public CommunityFilterImage(Context context) {
        super(context);
        this.filtering = false;
        this.context = context;
    }


    @Override
    public final void setImage(Bitmap bitmap) {
        this.image = bitmap;
        super.setImage(bitmap);
    }

    /**
     * File and Uri sources always throw IllegalArgumentException, so setImage(Bitmap) is the only
     * way a source gets recorded for copy().
     */
    public final void setImage(File file) {
        throw new IllegalArgumentException("can't support this argument!");
    }

    public final void setImage(Uri uri) {
        throw new IllegalArgumentException("can't support this argument!");
    }

    @Override
    public final void setScaleType(FilterImage.ScaleType scaleType) {
        this.image = null;
        super.setScaleType(scaleType);
    }

    @Override
    public final void deleteImage() {
        this.image = null;
        super.deleteImage();
    }


    @Override
    public final Bitmap getBitmapWithFilterApplied(Bitmap srcBitmap) {
        Bitmap bitmap;
        GlobalLog.logDebug("getBitmapWithFilterApplied-Thread" + Thread.currentThread().getName());
        this.filtering = true;
        bitmap = super.getBitmapWithFilterApplied(srcBitmap);
        this.filtering = false;
        return bitmap;
    }

    public final boolean isFiltering() {
        return this.filtering;
    }

    /**
     * Builds a new instance on the same context and passes it the remembered bitmap reference; no
     * pixel data is duplicated here, and a null image is passed as null.
     */
    public final CommunityFilterImage copy() {
        final CommunityFilterImage communityFilterImage = new CommunityFilterImage(this.context);
        communityFilterImage.setImage(this.image);
        return communityFilterImage;
    }
}
