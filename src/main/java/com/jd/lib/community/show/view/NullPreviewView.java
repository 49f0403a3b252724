/*
 * No-op PreviewView: every method does nothing, including the preview, push, count, time and
 * message display calls and both the loading and refreshing setters. isRetain always returns
 * false, so anything passed to this view is dropped without effect.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.PreviewInfo;
import com.jd.lib.community.show.bean.PushInfo;

public final class NullPreviewView implements PreviewView {

    @Override
    public boolean isRetain() {
        return false;
    }

    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void showToast(String msg) {

    }


    @Override
    public void showPreview(PreviewInfo previewInfo) {

    }

    @Override
    public void showPush(PushInfo pushInfo) {

    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showTime(long time) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }
}
