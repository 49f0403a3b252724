/*
 * Runs on the UI thread after an image finishes loading. It stores the loaded URL under the
 * holder's position in the activity's URL cache, tells the activity the cache changed, and marks
 * the holder's load state. It does nothing while the activity is null or finishing, or when the
 * cache is null.
 */
package com.jd.lib.community.show.view.activity;

import android.support.v4.util.SparseArrayCompat;

/**
 * 图片加载 - 主线程
 */
final class CacheBitmapRunnable implements Runnable {
    final ImageLoadResultListener listener;
    final String imageUrl;

    CacheBitmapRunnable(ImageLoadResultListener listener, String imageUrl) {
        this.listener = listener;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        if (listener.loader.activity != null && !listener.loader.activity.isFinishing()) {
            SparseArrayCompat<String> cache = listener.loader.activity.getImageUrls();
            if (cache != null) {
                // This fires only in a single-image gallery, and only once: loadedCount goes from
                // 0 to 1, so any later completion skips onFirstImageLoaded.
                if (listener.loader.activity.imageCount == 1 && listener.loader.activity.loadedCount == 0) {
                    listener.loader.activity.onFirstImageLoaded();
                    listener.loader.activity.loadedCount++;
                }
                // Keyed by the holder's position, so a second load for the same position replaces
                // the earlier URL.
                cache.put(listener.loader.position, imageUrl);
                listener.loader.activity.notifyImageUrlsChanged();
                listener.loader.updateLoadState(true, false);
            }
        }
    }
}
