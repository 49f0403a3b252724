/*
 * Logging listener for an image holder's load. A completed load calls updateLoadState(false,
 * false) on the holder. Start and failure only write error-level log lines under the ImageActivity
 * tag.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.corelib.utils.Log;

/**
 * 图片查看 - 图片加载日志
 */
final class ImageLogListener extends JDSimpleImageLoadingListener {
    final CommunityImageActivity.ImageActionHolder loader;

    ImageLogListener(CommunityImageActivity.ImageActionHolder loader) {
        this.loader = loader;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Both flags are false here. CacheBitmapRunnable, by contrast, passes true and false once
        // the URL has been cached.
        loader.updateLoadState(false, false);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // A null failReason is logged as an empty string instead of throwing.
        Log.e("ImageActivity", "图片加载失败" + imageUri + "     reason    " + (failReason == null ? "" : failReason.toString()));
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        Log.e("ImageActivity", "图片加载开始");
    }
}
