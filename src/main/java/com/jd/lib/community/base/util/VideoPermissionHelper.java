/*
 * Requests read and write access to external storage through PermissionHelper and reports the
 * outcome to one PermissionCallback. When hasGrantedPermissions returns true, the callback is told
 * at once; otherwise the answer arrives later through PermissionCallbackAdapter.
 */
package com.jd.lib.community.base.util;

import android.Manifest;
import android.app.Activity;

import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.unification.video.recorder.VideoRecorderActivity;

public final class VideoPermissionHelper {

    /**
     * Receives true only when storage access was granted.
     */
    public interface PermissionCallback{
        void onResult(boolean granted);
    }
    public static void requestStoragePermission(Activity activity, VideoPermissionHelper.PermissionCallback callback) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (PermissionHelper.hasGrantedPermissions(
                activity,
                PermissionHelper.generateBundle(
                        "JDLib_VideoRecoder",
                        VideoRecorderActivity.class.getSimpleName(),
                        "checkPermission"
                ),
                permissions, true, new PermissionCallbackAdapter(callback))) {
            notifyResult(callback, true);
        }
    }

    /**
     * Shared by this class and PermissionCallbackAdapter. With a null callback the result is
     * dropped without error.
     */
    static void notifyResult(VideoPermissionHelper.PermissionCallback callback, boolean granted) {
        if (callback != null) {
            callback.onResult(granted);
        }
    }
}
