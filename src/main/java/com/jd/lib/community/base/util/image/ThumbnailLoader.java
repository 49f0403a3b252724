/*
 * Process-wide singleton that decodes image files and video thumbnails off the main thread and
 * shows them in ImageViews. Each request becomes a message to LoadHandler on a background thread,
 * which decodes the bitmap; keyed requests are also scaled and cached. LoadHandler then posts a
 * Pair of view and bitmap to DisplayHandler under the same what. DisplayHandler sets the bitmap
 * only if the view's tag still equals the request's path, which is why every display method tags
 * the view before sending. Path-keyed bitmaps are kept in a BitmapLruCache sized at one sixteenth
 * of the heap limit.
 */
package com.jd.lib.community.base.util.image;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.jd.lib.community.base.util.GlobalLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bitmap加载器
 */
public final class ThumbnailLoader {

    /**
     * Cache对象
     */
    private LruCache<String, Bitmap> cache;
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * 加载任务分发handler
     */
    private Handler loadHandler;

    /**
     * 显示图片任务分发handler
     */
    private Handler displayHandler;

    /**
     * Created eagerly when the class initializes, which also starts the loader thread and binds
     * DisplayHandler.
     */
    private static ThumbnailLoader instance = new ThumbnailLoader();

    private ThumbnailLoader() {
        int cacheSize;
        // The heap limit in KB; one sixteenth of it becomes the cache capacity, so a 262144 KB
        // limit gives 16384 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        GlobalLog.logDebug("maxMemory is " + maxMemory);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        GlobalLog.logDebug("memoryInfo.totalMem is " + memoryInfo.totalMem);
        GlobalLog.logDebug("memoryInfo.availMem is " + memoryInfo.availMem);

        cacheSize = maxMemory / 16;
        cache = new BitmapLruCache(this, cacheSize);

        NamedHandlerThread loadHandlerThread = new NamedHandlerThread("ImageCategoryInfo Loader");
        // The thread must be started before getLooper, which blocks until the thread's looper
        // exists.
        loadHandlerThread.start();

        loadHandler = new LoadHandler(loadHandlerThread.getLooper());
        // DisplayHandler uses the no-looper constructor, so it binds to the looper of the thread
        // that first initializes this class, and that thread must have one.
        displayHandler = new DisplayHandler();
    }

    private static Bitmap decodeBitmap(final String mediaPath, int load_type, int width, int height, int media_kind) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        Bitmap temp = null;
        // load_type 0 decodes a downsampled image file; 1 makes a video thumbnail, with media_kind
        // passed as the thumbnail kind. Any other type returns null.
        if (load_type == 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaPath, options);
            int w = options.outWidth;
            int h = options.outHeight;

            // width and height must be positive because they are divisors. The sample size is the
            // smaller whole ratio, so neither side falls below the target. Example: a 4000x3000
            // file requested at 400x400 gives ratios 10 and 7, so 7, which the decoder rounds down
            // to 4. Unreadable bounds leave outWidth and outHeight at -1, so the sample size falls
            // back to 1.
            int w2 = w / width;
            int h2 = h / height;

            sampleSize = w2 < h2 ? w2 : h2;
            sampleSize = sampleSize > 0 ? sampleSize : 1;

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            temp = BitmapFactory.decodeFile(mediaPath, options);
        } else if (load_type == 1) {
            temp = ThumbnailUtils.createVideoThumbnail(mediaPath, media_kind);
        }
        if (temp == null) {
            GlobalLog.logDebug("extractBitmap,but bitmap be null,path is" + mediaPath);
        }
        return temp;
    }

    /**
     * Obtains the ThumbnailLoader instance
     */
    public static ThumbnailLoader getInstance() {
        return instance;
    }

    /**
     * 停止异步加载Bitmap工作
     */
    public boolean cancel(ImageView imageView) {
        // Removes pending work for the view from the first stage that holds it, load before
        // display, and returns false if neither had any. A decode already running is not stopped,
        // and direct requests sent with what -1 are not reached.
        boolean result = true;
        if (loadHandler.hasMessages(imageView.hashCode())) {
            loadHandler.removeMessages(imageView.hashCode());
        } else if (displayHandler.hasMessages(imageView.hashCode())) {
            displayHandler.removeMessages(imageView.hashCode());
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 显示图片
     */
    public boolean displayImage(final String path, ImageView imageView, int width, int height) {
        // Returns true only when the bitmap came from the cache and was set at once. A cache miss
        // queues a load and returns false.
        boolean result = false;

        Bitmap bitmap = getCachedBitmap(path);

        if (bitmap == null) {
            // Dropping any queued load for this view first means only its latest request gets
            // decoded.
            if (loadHandler.hasMessages(imageView.hashCode())) {
                loadHandler.removeMessages(imageView.hashCode());
            }
            loadHandler.removeMessages(imageView.hashCode());
            // The view's hash code is the message what. LoadHandler handles only a positive what
            // as a keyed request, and ignores values of 0 or below other than -1 and -2.
            Message message = loadHandler.obtainMessage(imageView.hashCode());
            Bundle data = new Bundle();
            data.putInt("media_type", 0);
            data.putString("media_path", path);
            data.putInt("media_width", width);
            data.putInt("media_height", height);
            message.setData(data);
            message.obj = imageView;
            // Tagging with the path before sending lets DisplayHandler drop the result if the view
            // is later given another path.
            imageView.setTag(path);
            message.sendToTarget();
        } else {
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(path);
                result = true;
            }
        }
        return result;

    }

    public boolean displayImageDirect(final String path, ImageView imageView, int width, int height) {
        // Always returns false and skips the cache: what -1 makes LoadHandler decode without
        // scaling to the exact size or caching the result.
        boolean result = false;

        imageView.setTag(path);

        Message message = loadHandler.obtainMessage(-1);
        message.obj = imageView;

        Bundle data = new Bundle();
        // No media_type is put, so LoadHandler's getInt reads the default 0 and decodes an image
        // file.
        data.putString("media_path", path);
        data.putInt("media_width", width);
        data.putInt("media_height", height);

        message.setData(data);
        message.sendToTarget();

        return result;
    }

    /**
     * 获取缓存bitmap
     */
    private Bitmap getCachedBitmap(String mediaPath) {
        return cache.get(mediaPath);
    }

    /**
     * 显示视频缩略图
     */
    public boolean displayVideoThumbnail(final String path, ImageView imageView, int width, int height) {
        // Same flow as displayImage, with media type 1 and media kind 1. Returns true only when
        // the cache has the path and the view is non-null.
        boolean result = true;
        Bitmap bitmap = getCachedBitmap(path);
        if (bitmap == null) {
            if (loadHandler.hasMessages(imageView.hashCode())) {
                loadHandler.removeMessages(imageView.hashCode());
            }
            loadHandler.removeMessages(imageView.hashCode());
            Message message = loadHandler.obtainMessage(imageView.hashCode());
            Bundle data = new Bundle();
            data.putInt("media_type", 1);
            data.putString("media_path", path);
            data.putInt("media_width", width);
            data.putInt("media_height", height);
            GlobalLog.logDebug("getVideoThumbnail=" + width + "+height=" + height);
            // Reaches ThumbnailUtils.createVideoThumbnail as its kind argument through
            // decodeBitmap.
            data.putInt("media_kind", 1);
            message.setData(data);
            message.obj = imageView;
            imageView.setTag(path);
            message.sendToTarget();
        } else if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setTag(path);
            return result;
        }
        return false;
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Only removes cache entries; nothing is recycled here, so views already showing these
        // bitmaps keep them.
        cache.evictAll();
    }

    /**
     * Runs on the loader thread and branches on what: a positive value is a keyed request (decode,
     * scale to size, cache), -1 is a direct decode and -2 is a square crop. Each branch forwards
     * the original bundle and a view/bitmap pair to displayHandler under the same what.
     */
    final class LoadHandler extends Handler {

        public LoadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                Bundle data = msg.getData();
                int mediaType = data.getInt("media_type");
                String mediaPath = data.getString("media_path");
                int width = data.getInt("media_width");
                int height = data.getInt("media_height");
                int media_kind = data.getInt("media_kind");

                Bitmap temp = decodeBitmap(mediaPath, mediaType, width, height, media_kind);


                // extractThumbnail center-crops to exactly width x height. OPTIONS_RECYCLE_INPUT
                // lets it recycle the decoded bitmap when that bitmap is not the one returned.
                Bitmap result = null == temp ? null : ThumbnailUtils.extractThumbnail(temp, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                GlobalLog.logDebug("add path to cache =" + mediaPath);
                // A bitmap cached by an earlier request for the same path is kept, but this
                // request still shows its own result.
                if (cache.get(mediaPath) == null && result != null) {
                    cache.put(mediaPath, result);
                }
                ImageView imageView = (ImageView) msg.obj;
                //分发到显示Handler显示图片
                Message message = displayHandler.obtainMessage(msg.what);
                // The original bundle goes along so DisplayHandler can compare its media_path with
                // the view's tag.
                message.setData(data);
                message.obj = new Pair<ImageView, Bitmap>(imageView, result);
                message.sendToTarget();
            } else if (msg.what == -1) {
                Bundle data = msg.getData();
                ImageView imageView = (ImageView) msg.obj;

                int mediaType = data.getInt("media_type");
                String mediaPath = data.getString("media_path");
                int width = data.getInt("media_width");
                int height = data.getInt("media_height");
                int adptivePosition = data.getInt("image_adaptive_position");

                // The size is used only to choose the sample size; this bitmap is neither cropped
                // to the exact size nor cached.
                Bitmap temp = decodeBitmap(mediaPath, mediaType, width, height, 0);

                //分发到显示Handler显示图片
                Message message = displayHandler.obtainMessage(msg.what);
                message.setData(data);
                message.obj = new Pair<ImageView, Bitmap>(imageView, temp);
                message.sendToTarget();
            } else if (msg.what == -2) {
                // Decodes an image file downsampled toward a width x width square, then crops a
                // square whose side is the shorter decoded dimension. With image_adaptive_position
                // true the crop keeps the top or left edge; with it false, the bottom or right
                // edge.
                Bundle data = msg.getData();

                ImageView imageView = (ImageView) msg.obj;

                int mediaType = data.getInt("media_type");
                String mediaPath = data.getString("media_path");
                int width = data.getInt("media_width");
                int sampleSize = 1;
                Bitmap temp = null;
                boolean adptivePosition = data.getBoolean("image_adaptive_position");
                if (mediaType == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(mediaPath, options);
                    int w = options.outWidth;
                    int h = options.outHeight;

                    int w2 = w / width;
                    // Both ratios divide by width, so the target is a width x width square.
                    int h2 = h / width;

                    sampleSize = w2 < h2 ? w2 : h2;
                    sampleSize = sampleSize > 0 ? sampleSize : 1;

                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeFile(mediaPath, options);
                    int newW, newH;
                    newW = newH = 0;
                    // Example: a decoded 300x500 portrait gives a 300x300 square taken from y 0
                    // when adaptive, or from y 200 otherwise.
                    if (options.outWidth < options.outHeight) {
                        newW = options.outWidth;
                        newH = newW;

                        if (adptivePosition) {
                            temp = Bitmap.createBitmap(
                                    bitmap, 0, 0, newW, newH);
                        } else {
                            int offset = options.outHeight - newH;
                            temp = Bitmap.createBitmap(
                                    bitmap, 0, offset, options.outWidth, newH);
                        }

                    } else {
                        // Example: a decoded 500x300 landscape gives a 300x300 square taken from x
                        // 0 when adaptive, or from x 200 otherwise. A square source lands here
                        // with offset 0.
                        newW = options.outHeight;
                        newH = newW;

                        if (adptivePosition) {
                            //中心点放置在左边
                            temp = Bitmap.createBitmap(
                                    bitmap, 0, 0, newW, newH
                            );
                        } else {
                            //中心点放置在右边
                            int offset = options.outWidth - newW;
                            temp = Bitmap.createBitmap(
                                    bitmap, offset, 0, newW, newH);
                        }
                    }
                } else if (mediaType == 1) {
                    // Video thumbnails are passed on uncropped.
                    temp = ThumbnailUtils.createVideoThumbnail(mediaPath, 0);
                }

                // A null bitmap is still sent on, so a matching view has its image cleared.
                if (temp == null) {
                    GlobalLog.logDebug("extractBitmap,but bitmap be null,path is" + mediaPath);
                }
                //分发到显示Handler显示图片
                Message message = displayHandler.obtainMessage(msg.what);
                message.setData(data);
                message.obj = new Pair<ImageView, Bitmap>(imageView, temp);
                message.sendToTarget();
            }
        }
    }

    /**
     * Runs on the looper bound when the singleton was built. It sets the bitmap only if the view's
     * tag equals the request's media_path; a missing or different tag means the view now shows
     * another path, so the result is dropped.
     */
    final class DisplayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Pair<ImageView, Bitmap> temp = (Pair<ImageView, Bitmap>) msg.obj;

            Bundle data = msg.getData();
            String oldMediaPath = data.getString("media_path");

            ImageView imageView = temp.first;
            if (imageView.getTag() != null) {
                if (!imageView.getTag().equals(oldMediaPath)) {

                    GlobalLog.logDebug("Want to set Image but imageView was unAvailable,oldPath is" + oldMediaPath + " new Path is" + imageView.getTag());
                    return;
                }
            } else {
                GlobalLog.logDebug("Want to set Image but imageView was unAvailable,oldPath is" + oldMediaPath + " new Path is" + imageView.getTag());
                return;
            }

            // Every branch of LoadHandler uses a Pair of view and bitmap, so the cast above holds.
            // A null bitmap clears the view's image.
            temp.first.setImageBitmap(temp.second);

        }
    }

}
