/*
 * LRU cache of bitmaps keyed by string; both its capacity and its entry sizes are counted in
 * kilobytes.
 */
package com.jd.lib.community.base.util.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 默认的Bitmap缓存，LruCache，大小以KB计
 */
final class BitmapLruCache extends LruCache<String, Bitmap> {

    final ThumbnailLoader loader;

    BitmapLruCache(ThumbnailLoader loader, int capacity) {
        super(capacity);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Example: 1024 rows of 4096 bytes count as 4096 KB. A bitmap under 1024 bytes counts as
        // 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

}
