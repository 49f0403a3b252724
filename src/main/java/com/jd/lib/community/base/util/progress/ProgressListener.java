/*
 * Callbacks for upload progress: bytes written so far against total length, or failure.
 */
package com.jd.lib.community.base.util.progress;

/**
 * 上传进度监听
 */
public interface ProgressListener {

    void onError();

    void onProgress(long hasWrittenLen, long totalLen);

}
