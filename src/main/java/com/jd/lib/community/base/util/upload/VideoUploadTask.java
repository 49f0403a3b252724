/*
 * Uploads a video file as a multipart form POST with OkHttp, run as an AsyncTask whose first
 * parameter is the target URL. Each stage is reported as a CommunityEvent of type
 * "type_video_upload". doInBackground sets uploadState to 0 before the blocking call and to 1 or 2
 * after it. ProgressRequestBody calls onProgress while the body is written, and percentages are
 * posted as "type_update" only while the state is 0 and cancelled is false.
 */
package com.jd.lib.community.base.util.upload;

import android.os.AsyncTask;
import android.os.Bundle;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.base.util.progress.ProgressListener;
import com.jd.lib.community.base.util.progress.ProgressRequestBody;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 类说明：视频上传
 */
public final class VideoUploadTask extends AsyncTask<String, Void, String> implements ProgressListener {

    /**
     * Last percentage computed, kept so that unchanged values are not re-posted.
     */
    private int lastPercent = 0; // 上一次的百分比
    private File file; // 上传文件
    private int uploadState = -1; // 上传状态-1：未开始；0：进行中  1：成功   2：失败
    /**
     * Volatile because it is read on the upload thread; when true, the result and progress events
     * are not posted.
     */
    private volatile boolean cancelled = false;//上传是否已经取消

    public VideoUploadTask(File file) {
        this.file = file;
    }

    @Override
    protected String doInBackground(String... params) {
        // A null URL ends the task with no event at all.
        String urlString = params[0];
        if (urlString != null) {
            // A null or missing file posts "type_exception" in the else branch below.
            if (file != null && file.exists()) {
                GlobalLog.logDebug("Request--upload------");
                String fileName = file.getName();

                Request request;
                // 构建requestBody
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The whole file is sent as an octet-stream part named "video_file" under its own
                // file name, next to a plain "enctype" text field.
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                builder.addFormDataPart("enctype", "multipart/form-data");
                builder.addFormDataPart("video_file", fileName, fileBody);
                MultipartBody multipartBody = builder.build();

                // Wrapping the body in ProgressRequestBody makes this task receive onProgress
                // callbacks as bytes are written.
                request = new Request.Builder().url(urlString).post(new ProgressRequestBody(multipartBody, this)).build();
                // 设置连接超时时间和读取超时时间
                OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS).connectTimeout(5, TimeUnit.SECONDS).build();
                // Get the response

                Call call = client.newCall(request);
                try {
                    // The state is set before execute so that progress events pass the uploadState
                    // check during the call.
                    uploadState = 0;
                    okhttp3.Response response = call.execute();
                    if (response.isSuccessful()) {
                        uploadState = 1;
                        if (!cancelled) {
                            EventBus.getDefault().post(new CommunityEvent("type_video_upload",
                                    "type_success"));
                        }
                    } else {
                        // Any non-2xx status counts as failure and posts "type_error".
                        uploadState = 2;
                        if (!cancelled) {
                            EventBus.getDefault()
                                    .post(new CommunityEvent("type_video_upload", "type_error"));
                        }
                    }
                    response.close();
                } catch (IOException e) {
                    // Timeouts and connection failures land here: 5 s to connect, and 10 s for
                    // each read or write wait.
                    uploadState = 2;
                    if (!cancelled) {
                        EventBus.getDefault().post(new CommunityEvent("type_video_upload", "type_error"));
                    }

                    e.printStackTrace();
                }

            } else {
                EventBus.getDefault().post(new CommunityEvent("type_video_upload", "type_exception"));
            }
        }
        return null;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        // 保留整数
        int percentage = (int) (currentBytes / (totalBytes / 100));
        // Posting only when the value changes limits updates to about one per percent step.
        if (lastPercent != percentage) {
            lastPercent = (int) (currentBytes / (totalBytes / 100));
            if (uploadState == 0 && !cancelled) {
                CommunityEvent uploadEvent = new CommunityEvent("type_video_upload", "type_update");
                Bundle bundle = new Bundle();
                bundle.putInt("key_upload_percent", lastPercent);
                uploadEvent.setBundle(bundle);
                EventBus.getDefault().post(uploadEvent);
            }
        }
    }

    @Override
    public void onError() {
        // Posted unconditionally, without checking uploadState or cancelled.
        CommunityEvent errorEvent = new CommunityEvent("type_video_upload", "type_update_error");
        EventBus.getDefault().post(errorEvent);
    }

}
