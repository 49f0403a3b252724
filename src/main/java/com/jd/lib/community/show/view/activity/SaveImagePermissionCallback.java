/*
 * Finishes an image save after the storage permission request. A grant saves the cached file for
 * the stored position; denial, cancel, ignore and opening settings all do nothing.
 */
package com.jd.lib.community.show.view.activity;

import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.utils.JDImageUtils;

final class SaveImagePermissionCallback extends PermissionHelper.PermissionResultCallBack {
    final SaveImageClickListener listener;
    final int position;

    SaveImagePermissionCallback(SaveImageClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onGranted() {
        // The URL list is read again at grant time, using the position fixed when the click
        // happened.
        listener.activity.saveImageFile(JDImageUtils.getImageDiskCacheFile(listener.activity.imageUrls.get(position)));
    }

    @Override
    public void onDenied() {

    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onIgnored() {

    }

    @Override
    public void onOpenSetting() {

    }
}
