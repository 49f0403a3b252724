/*
 * Starts a Fresco decode of the image at a URI string and reports the result through a
 * BitmapCallback by way of BitmapSubscriber.
 */
package com.jd.lib.community.base.util.image;

import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载器
 */
public final class ImageLoader {

    /**
     * 加载图片
     */
    public static void load(String path, final BitmapCallback callback) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path)).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        // CallerThreadExecutor runs the subscriber on whatever thread delivers the result, so the
        // callback may run off the main thread.
        dataSource.subscribe(new BitmapSubscriber(callback), CallerThreadExecutor.getInstance());
    }

}
