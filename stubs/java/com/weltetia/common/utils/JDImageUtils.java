// Stand-in for the host app's image loader: loads through Fresco (drawee views directly, other views and bitmaps through the image pipeline).
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

public class JDImageUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The URL each plain ImageView was last asked to show, so a late result for an older URL is dropped. */
    private static final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options) {
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            if (options != null) {
                GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                int placeholder = TextUtils.isEmpty(url) ? options.getImageForEmptyUri() : options.getImageOnLoading();
                if (placeholder != 0) {
                    hierarchy.setPlaceholderImage(placeholder);
                }
                if (options.getImageOnFail() != 0) {
                    hierarchy.setFailureImage(options.getImageOnFail());
                }
            }
            draweeView.setImageURI(TextUtils.isEmpty(url) ? null : url);
            return;
        }
        displayPlain(url, view, options);
    }

    private static void displayPlain(final String url, final ImageView view, final JDDisplayImageOptions options) {
        requested.put(view, url);
        if (TextUtils.isEmpty(url)) {
            if (options != null && options.getImageForEmptyUri() != 0) {
                view.setImageResource(options.getImageForEmptyUri());
            }
            return;
        }
        if (options != null && options.getImageOnLoading() != 0) {
            view.setImageResource(options.getImageOnLoading());
        }
        fetch(url, new BitmapCallback() {
            @Override
            void onBitmap(Bitmap bitmap) {
                if (url.equals(requested.get(view))) {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            void onFailure(Throwable cause) {
                if (url.equals(requested.get(view)) && options != null && options.getImageOnFail() != 0) {
                    view.setImageResource(options.getImageOnFail());
                }
            }

            @Override
            void onCancel() {
            }
        });
    }

    /** Loads the bitmap alone; the listener is called on the main thread. */
    public static void loadImage(final String url, final JDImageLoadingListener listener) {
        listener.onLoadingStarted(url, null);
        if (TextUtils.isEmpty(url)) {
            listener.onLoadingFailed(url, null, new JDFailReason(new IllegalArgumentException("empty image url")));
            return;
        }
        fetch(url, new BitmapCallback() {
            @Override
            void onBitmap(Bitmap bitmap) {
                listener.onLoadingComplete(url, null, bitmap);
            }

            @Override
            void onFailure(Throwable cause) {
                listener.onLoadingFailed(url, null, new JDFailReason(cause));
            }

            @Override
            void onCancel() {
                listener.onLoadingCancelled(url, null);
            }
        });
    }

    /** The image's file in Fresco's disk cache, or null when it is not cached. */
    public static File getImageDiskCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null));
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }

    private abstract static class BitmapCallback {
        abstract void onBitmap(Bitmap bitmap);

        abstract void onFailure(Throwable cause);

        abstract void onCancel();
    }

    /**
     * Fetches the image's bytes through the Fresco pipeline (network, caches) and decodes them with BitmapFactory off
     * the main thread; the callback runs on the main thread.
     */
    private static void fetch(String url, final BitmapCallback callback) {
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                if (!source.isFinished()) {
                    return;
                }
                CloseableReference<PooledByteBuffer> ref = source.getResult();
                Bitmap bitmap = null;
                try {
                    if (ref != null) {
                        bitmap = BitmapFactory.decodeStream(new PooledByteBufferInputStream(ref.get()));
                    }
                } finally {
                    CloseableReference.closeSafely(ref);
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onBitmap(result);
                        } else {
                            callback.onFailure(new IllegalStateException("image data could not be decoded"));
                        }
                    }
                });
            }

            @Override
            protected void onFailureImpl(final DataSource<CloseableReference<PooledByteBuffer>> source) {
                final Throwable cause = source.getFailureCause();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(cause);
                    }
                });
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> source) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCancel();
                    }
                });
            }
        }, CallerThreadExecutor.getInstance());
    }
}
