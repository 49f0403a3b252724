/*
 * Saves the image shown in the viewer from the image disk cache. It checks that the URL list
 * exists and the current URL is non-empty, then checks the storage write permission. It saves at
 * once if the permission is already granted, or later through the callback.
 */
package com.jd.lib.community.show.view.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.utils.JDImageUtils;

final class SaveImageClickListener implements View.OnClickListener {
    final CommunityImageActivity activity;

    SaveImageClickListener(CommunityImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageUrls != null) {
            // The pager's current index selects the URL, so it must fall inside the URL list.
            int position = activity.viewPager.getCurrentItem();
            if (!TextUtils.isEmpty(activity.imageUrls.get(position))) {
                // The position is captured in the callback, so a later grant saves the image that
                // was on screen at click time.
                if (PermissionHelper.hasGrantedPermissions(activity,
                        PermissionHelper.generateBundle("comment", CommunityImageActivity.class.getSimpleName(), "onClick"),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        true,
                        new SaveImagePermissionCallback(this, position)
                )) {
                    // This direct save runs only when the permission check returns true.
                    activity.saveImageFile(JDImageUtils.getImageDiskCacheFile(activity.imageUrls.get(position)));
                }
            }
        }
    }
}
