/*
 * Receives the outcome of an asynchronous bitmap load: either a bitmap or a failure.
 */
package com.jd.lib.community.base.util.image;

import android.graphics.Bitmap;

/**
 * 图片回调
 */
public interface BitmapCallback {

    void onSuccess(Bitmap bitmap);

    void onFailure();

}
