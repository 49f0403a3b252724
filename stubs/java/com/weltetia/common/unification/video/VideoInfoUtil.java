// Stand-in for the host app's video info reader: MediaMetadataRetriever on the file.
package com.weltetia.common.unification.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoInfoUtil {
    private final String path;

    public VideoInfoUtil(String path) {
        this.path = path;
    }

    /** The first frame, or null when the file can't be read. */
    public Bitmap extractFrame() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    public int getVideoWidth() {
        return readInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getVideoHeight() {
        return readInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    /** 0 when the file or the value can't be read. */
    private int readInt(int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(key));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // nothing to free
        }
    }
}
