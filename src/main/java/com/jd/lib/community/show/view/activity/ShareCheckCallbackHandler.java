/*
 * Handles the permission answer for sharing. If permission is granted and the share data is
 * complete, it binds the share and leaves the activity open. Otherwise it finishes the activity,
 * showing an error toast first when permission was granted but the data was incomplete.
 */
package com.jd.lib.community.show.view.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.jd.lib.community.R;
import com.jd.lib.community.base.util.VideoPermissionHelper;

/**
 * 图片分享 - 权限回调
 */
final class ShareCheckCallbackHandler implements VideoPermissionHelper.PermissionCallback {
    final CommunityShareActivity activity;

    ShareCheckCallbackHandler(CommunityShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            // Data counts as complete only with exactly 4 contents, a non-empty share link and a
            // non-empty bitmapPath, so 3 or 5 contents both fail.
            if (activity.share.getResult().getContents() == null || activity.share.getResult().getContents().size() != 4 || TextUtils.isEmpty(activity.share.result.getShareLink()) || activity.bitmapPath == null || TextUtils.isEmpty(activity.bitmapPath)) {
                Toast.makeText(activity, R.string.share_error, Toast.LENGTH_SHORT).show();
            } else {
                CommunityShareActivity.bindShare(activity, activity.share);
                return;
            }
        }
        activity.finish();
    }
}
