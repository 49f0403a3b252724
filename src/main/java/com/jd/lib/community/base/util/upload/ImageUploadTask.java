/*
 * Uploads one local image in the background. It decodes the file at params[0], re-encodes it as
 * JPEG at quality 100, Base64-encodes the bytes and sends them as the "imgfile" field of a
 * "jshowUploadImage" request. Results reach callers only through events posted by
 * ImageUploadListener, because doInBackground returns null on every path.
 */
package com.jd.lib.community.base.util.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.util.HttpRequestUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.auth.BASE64Encoder;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:上传请求执行类
 */
public final class ImageUploadTask extends AsyncTask<String, Void, String> {

    private IMyActivity activity;

    public ImageUploadTask(IMyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // 开始图片上传
        return uploadImage(params);
    }

    private String uploadImage(final String... params) {
        String imagePath = params[0];
        if (imagePath == null) {
            return null;
        }
        // A null path, or a file that cannot be decoded, ends the task without posting any event.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        String img64 = null;
        if (bmp == null) {
            return null;
        } else {
            ImageBytesHolder.ImageByteStream bytesHolder = new ImageBytesHolder.ImageByteStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytesHolder);

            // getImageBytes returns the internal buffer without copying when it is exactly full,
            // and copies otherwise.
            byte[] byteArray = bytesHolder.getImageBytes();
            BASE64Encoder encoder = new BASE64Encoder();
            img64 = encoder.encode(byteArray);
        }
        // 上传图片
        JSONObject imageBody = new JSONObject();
        try {
            imageBody.put("imgfile", img64);
        } catch (JSONException e) {
            // After this exception event the request is still sent, with the "imgfile" field
            // absent.
            EventBus.getDefault().post(new CommunityEvent("type_image_upload", "type_exception"));
            e.printStackTrace();
        }
        // The listener gets this task, and it turns the HTTP outcome into the success, error or
        // exception events.
        HttpRequestUtil.sendHttpRequest(activity, "jshowUploadImage", imageBody, true,
                new ImageUploadListener(this));
        return null;
    }
}
