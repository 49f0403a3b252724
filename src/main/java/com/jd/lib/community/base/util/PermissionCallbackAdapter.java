/*
 * Turns the permission helper's five outcomes into a single boolean for a VideoPermissionHelper
 * callback. onGranted reports true, while denied, canceled, ignored and open-settings all report
 * false. Every result goes through notifyResult, so a null callback is skipped.
 */
package com.jd.lib.community.base.util;

import com.weltetia.common.permission.PermissionHelper;

final class PermissionCallbackAdapter extends PermissionHelper.PermissionResultCallBack {
    final VideoPermissionHelper.PermissionCallback callback;

    PermissionCallbackAdapter(VideoPermissionHelper.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onGranted() {
        VideoPermissionHelper.notifyResult(this.callback, true);
    }

    @Override
    public final void onDenied() {
        VideoPermissionHelper.notifyResult(this.callback, false);
    }

    @Override
    public final void onCanceled() {
        VideoPermissionHelper.notifyResult(this.callback, false);
    }

    @Override
    public final void onIgnored() {
        VideoPermissionHelper.notifyResult(this.callback, false);
    }

    @Override
    public final void onOpenSetting() {
        VideoPermissionHelper.notifyResult(this.callback, false);
    }
}
