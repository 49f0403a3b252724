/*
 * Fresco data-source subscriber that turns a decoded image result into a Bitmap for a
 * BitmapCallback. An unfinished result, a missing result, a non-bitmap or recycled image, a
 * cancellation and a failure are all reported as onFailure. A usable bitmap goes to onSuccess
 * before the image reference and data source are closed. The callback may be null, in which case
 * outcomes are dropped.
 */
package com.jd.lib.community.base.util.image;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

import java.lang.ref.SoftReference;

final class BitmapSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    final BitmapCallback callback;

    BitmapSubscriber(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNewResultImpl(
            DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Only a final result is used; an intermediate one is reported as a failure instead of
        // being waited on.
        if (!dataSource.isFinished()) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        CloseableReference<CloseableImage> imageReference = dataSource.getResult();
        if (imageReference == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        Bitmap bitmap;
        try {
            CloseableImage closeableImage = imageReference.get();
            if (closeableImage instanceof CloseableBitmap) {
                CloseableBitmap closeableStaticBitmap = (CloseableBitmap) closeableImage;
                Bitmap underlyingBitmap = closeableStaticBitmap.getUnderlyingBitmap();
                bitmap = underlyingBitmap;
            } else {
                bitmap = null;
            }

            if (bitmap == null || bitmap.isRecycled()) {
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }
            // The bitmap is handed to the callback inside the try, before the finally block closes
            // the reference that keeps the pipeline's image alive.
            SoftReference<Bitmap> softReference = new SoftReference<>(Bitmap.createBitmap(bitmap));
            if (callback != null) {
                callback.onSuccess(softReference.get());
            }
        } finally {
            // Closing in finally releases the reference and the data source on every path after a
            // result is obtained, including the early failure returns.
            imageReference.close();
            dataSource.close();
        }
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        if (callback != null) {
            callback.onFailure();
        }
        // On failure the data source is closed after the callback runs.
        dataSource.close();
    }

}
