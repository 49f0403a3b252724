package com.jd.lib.community.base.util.upload;

import java.io.ByteArrayOutputStream;

/**
 * 作用：持有图片数据
 */
public final class ImageBytesHolder {

    static final class ImageByteStream extends ByteArrayOutputStream {
        public ImageByteStream() {
        }

        /**
         * Returns a byte array of the data as an array. The array may be reused
         * or returned directly, so a copy is only made if necessary.
         *
         * @return an array containing bytes of the stream data.
         */
        public final byte[] getImageBytes() {
            // buf is handed out without copying only when it is exactly full. Later writes to the
            // stream would then change the returned array.
            return (buf.length == count) ? buf : toByteArray();
        }
    }

}
