/*
 * Turns the HTTP outcome of an image upload into CommunityEvent posts on the EventBus, all of type
 * "type_image_upload". A network error posts "type_error". A finished response is parsed into an
 * ImageUploadResultBean and posted as "type_success" inside a Bundle. Any failure while reading or
 * parsing the response posts "type_exception" instead.
 */
package com.jd.lib.community.base.util.upload;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.ImageUploadResultBean;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

/**
 * 作用：图片上传结果回调
 */
final class ImageUploadListener implements HttpGroup.OnCommonListener {

    final ImageUploadTask task;

    ImageUploadListener(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onError(final HttpError error) {
        EventBus.getDefault().post(new CommunityEvent("type_image_upload", "type_error"));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams param) {

    }

    @Override
    public final void onEnd(final HttpResponse response) {
        try {
            // The response JSON is turned back into text and then parsed into the bean. A missing
            // JSON object or an unparseable body throws into the catch below.
            String jsonResult = response.getFastJsonObject().toString();
            // 转为bean
            ImageUploadResultBean result = JDJSON.parseObject(jsonResult, ImageUploadResultBean.class);
            CommunityEvent communityEvent = new CommunityEvent("type_image_upload", "type_success");
            Bundle bundle = new Bundle();
            // Subscribers read the result under "jshowUploadImage", the same name used as the
            // request's function id in ImageUploadTask.
            bundle.putParcelable("jshowUploadImage", result);
            communityEvent.setBundle(bundle);
            EventBus.getDefault().post(communityEvent);
        } catch (Exception e) {
            EventBus.getDefault().post(new CommunityEvent("type_image_upload", "type_exception"));
        }
    }
}
