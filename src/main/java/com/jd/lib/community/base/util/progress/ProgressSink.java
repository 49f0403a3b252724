/*
 * Counts bytes passing through to the real sink and, after each write, reports the running total
 * with the body's content length to the listener.
 */
package com.jd.lib.community.base.util.progress;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * 上传进度监听
 */
final class ProgressSink extends ForwardingSink {

    final ProgressRequestBody body;

    long bytesWritten = 0;

    long contentLength = 0;

    ProgressSink(ProgressRequestBody body, Sink delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        try {
            super.write(source, byteCount);
            // The length is fetched on the first write and again only while it is 0, so a body
            // reporting -1 for an unknown length keeps -1.
            if (contentLength == 0) {
                contentLength = body.contentLength();
            }
            bytesWritten += byteCount;
            if (body.listener != null) {
                body.listener.onProgress(bytesWritten, contentLength);
            }
        } catch (Exception ex) {
            if (body.listener != null) {
                body.listener.onError();
            }
            if (ex instanceof IOException) {
                throw (IOException) ex;
            }
        }
    }

}
