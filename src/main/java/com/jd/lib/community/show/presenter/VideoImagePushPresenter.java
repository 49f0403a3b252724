/*
 * Drives the publishing of a show: loading preview data, uploading an image or a video, and
 * pushing the final post. A video upload takes two steps. First, uploadVideo asks the server for
 * an upload url, keyed by the file's hash code. When the jshowVideo event returns,
 * onEventMainThread finds the file by that code and starts VideoUploadTask with the returned url.
 * pushVideo and pushImage build the same signed request and differ only in the material fields,
 * while onEventMainThread dispatches on the event type name and reports progress, results and
 * failures to the view.
 */
package com.jd.lib.community.show.presenter;

import android.os.Bundle;
import android.util.SparseArray;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.base.common.NetworkInteractor;
import com.jd.lib.community.base.util.upload.FileUtils;
import com.jd.lib.community.base.util.upload.ImageUploadTask;
import com.jd.lib.community.base.util.upload.VideoUploadTask;
import com.jd.lib.community.show.bean.ImageUploadResultBean;
import com.jd.lib.community.show.bean.JImagePushParam;
import com.jd.lib.community.show.bean.JShowVideo;
import com.jd.lib.community.show.bean.JVideoPushParam;
import com.jd.lib.community.show.bean.PreviewInfo;
import com.jd.lib.community.show.bean.PushInfo;
import com.jd.lib.community.show.view.NullPreviewView;
import com.jd.lib.community.show.view.PreviewView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoImagePushPresenter extends BasePresenter<PreviewView> {

    private NetworkInteractor requester = new NetworkInteractor();
    /**
     * Files waiting for their upload url, keyed by File.hashCode(), the code sent with the
     * jshowVideo request. Created on first use; each entry is removed once its url arrives.
     */
    private SparseArray<File> pendingVideoFiles;

    public VideoImagePushPresenter() {

    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected IBaseUI createNullObject() {
        return new NullPreviewView();
    }

    /**
     * Static and touches no presenter state; it starts an ImageUploadTask on the given path.
     */
    public static void uploadFile(IMyActivity activity, String uploadPath) {
        new ImageUploadTask(activity).execute(uploadPath);
    }

    public final void uploadVideo(IMyActivity activity, String path) {
        File videoFile = new File(path);
        // A missing file does nothing at all: no request is made and the view gets no message.
        if (videoFile.exists()) {

            // File.hashCode() depends on the path, so two uploads of the same path share a key,
            // and the later one replaces the earlier entry.
            int fileHashCode = videoFile.hashCode();
            String mMediaFileName = videoFile.getName();
            long mMediaSize = FileUtils.getFileSize(videoFile);

            JSONObject json = new JSONObject();
            try {
                json.put("videoName", mMediaFileName);
                json.put("fileSize", mMediaSize);
                json.put("videoTag", "jshow");
                json.put("videoDesc", "主图");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (pendingVideoFiles == null) {
                pendingVideoFiles = new SparseArray<File>();
            }
            // the file is looked up again by its hash code when the upload url arrives
            pendingVideoFiles.put(fileHashCode, videoFile);
            // The hash code is passed as the request's code; the jshowVideo branch reads the event
            // code as the key into pendingVideoFiles.
            requester.request(activity, JShowVideo.class, "jshowVideo", json, fileHashCode, false);
        }
    }

    public final void loadPreview(IMyActivity activity, String skuId, int activityId) {
        JSONObject json = new JSONObject();
        try {
            json.put("skuId", skuId);
            json.put("activityId", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses code 1 here and code 2 for pushes; the handler below dispatches on the type name,
        // not the code.
        requester.request(activity, PreviewInfo.class, "jshowPreview", json, 1);
    }

    /**
     * Builds the video post. crt is a single millisecond timestamp used both as the crt field and
     * as the CommunityUtils.buildSign input for csrf. Only the first material entry is sent. An
     * empty material list throws, the catch prints it, and the request still goes out without
     * materialInfo and the keys after it.
     */
    public final void pushVideo(IMyActivity activity, JVideoPushParam param) {


        //unixTime --时间戳
        String crt = System.currentTimeMillis() + "";


        JSONObject json = new JSONObject();
        try {
            json.put("content", param.getContent());
            json.put("activityId", param.getActivityId());

            String csrf = CommunityUtils.buildSign(activity.getThisActivity(), crt);

            json.put("csrf", csrf);
            json.put("crt", crt);

            JSONArray JMaterialInfoArray = new JSONArray();
            JSONObject JMaterialInfoObj = new JSONObject();
            JMaterialInfoObj.put("videoId", param.getMaterialInfo().get(0).getVideoId());
            JMaterialInfoObj.put("videoWidth", param.getMaterialInfo().get(0).getVideoWidth());
            JMaterialInfoObj.put("videoHeight", param.getMaterialInfo().get(0).getVideoHeight());
            JMaterialInfoObj.put("createTime", param.getMaterialInfo().get(0).getCreateTime());
            JMaterialInfoArray.put(JMaterialInfoObj);
            // materialInfo is sent as the JSON text of the array, not as a nested array.
            json.put("materialInfo", JMaterialInfoArray.toString().replace("\"", "\""));


            JSONArray JTagInfoArray = new JSONArray();
            // Each tag becomes an object with tagName and isSelected; an empty tag list is sent as
            // the text [].
            for (int i = 0; i < param.getTagInfoList().size(); i++) {
                JSONObject JTagInfoObj = new JSONObject();
                JTagInfoObj.put("tagName", param.getTagInfoList().get(i).getTagName());
                JTagInfoObj.put("isSelected", param.getTagInfoList().get(i).isIsSelected());
                JTagInfoArray.put(JTagInfoObj);
            }
            json.put("tagInfoList", JTagInfoArray.toString().replace("\"", "\""));


            json.put("source", param.getSource());
            json.put("skuId", param.getSkuId());
            json.put("materialType", param.getMaterialType());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requester.request(activity, PushInfo.class, "jshowPush", json, 2);
    }

    /**
     * Same request as pushVideo, with imgUrl, imgWidth and imgHeight in the material entry. It is
     * also sent as jshowPush with code 2, so both kinds of push share one handler branch.
     */
    public final void pushImage(IMyActivity activity, JImagePushParam param) {

        //unixTime --时间戳
        String crt = System.currentTimeMillis() + "";

        JSONObject json = new JSONObject();
        try {
            json.put("content", param.getContent());
            json.put("activityId", param.getActivityId());

            String csrf = CommunityUtils.buildSign(activity.getThisActivity(), crt);
            json.put("csrf", csrf);
            json.put("crt", crt);

            JSONArray JMaterialInfoArray = new JSONArray();
            JSONObject JMaterialInfoObj = new JSONObject();
            JMaterialInfoObj.put("imgUrl", param.getMaterialInfo().get(0).getImgUrl());
            JMaterialInfoObj.put("imgWidth", param.getMaterialInfo().get(0).getImgWidth());
            JMaterialInfoObj.put("imgHeight", param.getMaterialInfo().get(0).getImgHeight());
            JMaterialInfoObj.put("createTime", param.getMaterialInfo().get(0).getCreateTime());
            JMaterialInfoArray.put(JMaterialInfoObj);
            json.put("materialInfo", JMaterialInfoArray.toString().replace("\"", "\""));


            JSONArray JTagInfoArray = new JSONArray();
            for (int i = 0; i < param.getTagInfoList().size(); i++) {
                JSONObject JTagInfoObj = new JSONObject();
                JTagInfoObj.put("tagName", param.getTagInfoList().get(i).getTagName());
                JTagInfoObj.put("isSelected", param.getTagInfoList().get(i).isIsSelected());
                JTagInfoArray.put(JTagInfoObj);
            }
            json.put("tagInfoList", JTagInfoArray.toString().replace("\"", "\""));


            json.put("source", param.getSource());
            json.put("skuId", param.getSkuId());
            json.put("materialType", param.getMaterialType());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requester.request(activity, PushInfo.class, "jshowPush", json, 2);
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof CommunityEvent) {

            String type = event.getType();
            if (type == null) {
                return;
            }
            // On success with a bean, showTime receives the videoId and the file upload starts.
            // Any failure sets loading false and shows the upload error toast.
            if (type.equals("jshowVideo")) {
                if (CommunityEvent.isSuccess((CommunityEvent) event)) {
                    Bundle bundle = event.getBundle();
                    JShowVideo jshowVideo = bundle.getParcelable("jshowVideo");
                    if (jshowVideo != null) {

                        String uploadUrl = jshowVideo.result.uploadUrl;
                        long videoId = jshowVideo.result.videoId;
                        getUI().showTime(videoId);

                        int eventId = ((CommunityEvent) event).getCode();
                        // Looks up and removes the pending file stored under the event code, which
                        // is the hash code sent by uploadVideo.
                        File _videoFile = pendingVideoFiles.get(eventId);
                        pendingVideoFiles.remove(eventId);

                        new VideoUploadTask(_videoFile).execute(uploadUrl);

                    } else {
                        getUI().setLoading(false);
                        getUI().showToast("无法上传视频");
                    }
                } else {
                    getUI().setLoading(false);
                    getUI().showToast("无法上传视频");
                }

            } else if (type.equals("type_video_upload")) {
                if (CommunityEvent.isSuccess((CommunityEvent) event)) {
                    getUI().setLoading(true);
                } else if (CommunityEvent.isProgress((CommunityEvent) event)) {
                    getUI().showCount(event.getBundle().getInt("key_upload_percent"));
                } else if (CommunityEvent.isFailed((CommunityEvent) event)) {
                    getUI().setLoading(false);
                } else {
                    getUI().setLoading(false);
                }
            } else if (type.equals("jshowPreview")) {
                if (CommunityEvent.isSuccess((CommunityEvent) event)) {
                    Bundle bundle = event.getBundle();
                    PreviewInfo previewInfo = bundle.getParcelable("jshowPreview");
                    if (previewInfo != null) {
                        getUI().showPreview(previewInfo);
                    }
                }
            } else if (type.equals("jshowPush")) {
                // Both pushVideo and pushImage end here; the view receives the PushInfo only when
                // the bundle holds one.
                if (CommunityEvent.isSuccess((CommunityEvent) event)) {
                    Bundle bundle = event.getBundle();
                    PushInfo pushedInfo = bundle.getParcelable("jshowPush");
                    if (pushedInfo != null) {
                        getUI().showPush(pushedInfo);
                    }
                }
            } else if (type.equals("type_image_upload")) {
                // Success sets refreshing true and shows the server message from the
                // jshowUploadImage result; anything else sets refreshing false.
                if (CommunityEvent.isSuccess((CommunityEvent) event)) {
                    getUI().setRefreshing(true);

                    Bundle bundle = event.getBundle();

                    ImageUploadResultBean resultBean = bundle.getParcelable("jshowUploadImage");
                    getUI().showMessage(resultBean.result.msg);
                } else {
                    getUI().setRefreshing(false);
                }

            }
        }
    }
}
