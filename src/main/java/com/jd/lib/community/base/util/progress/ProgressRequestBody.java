package com.jd.lib.community.base.util.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * 带上传进度的 Request Body
 */
public final class ProgressRequestBody extends RequestBody {

    ProgressListener listener;

    private RequestBody body;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public final MediaType contentType() {
        return body.contentType();
    }

    @Override
    public final long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        // Each write, such as a retry or a redirect, gets a progress sink over its own real sink,
        // counting from zero.
        BufferedSink progressSink = Okio.buffer(new ProgressSink(this, sink));
        body.writeTo(progressSink);
        // Flush so buffered bytes reach the real sink and are reported before writeTo returns.
        progressSink.flush();
    }

}
