/*
 * UI-thread step after an image load fails. It calls updateLoadState(true, true) on the holder
 * only while the activity exists and is not finishing, and the holder is not being removed, not
 * detached, and visible.
 */
package com.jd.lib.community.show.view.activity;

/**
 * 图片加载 - 刷新界面
 */
final class VisibleRefreshRunnable implements Runnable {
    final ImageLoadResultListener listener;

    VisibleRefreshRunnable(ImageLoadResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.loader.activity != null && !listener.loader.activity.isFinishing() && !listener.loader.isRemoving() && !listener.loader.isDetached() && listener.loader.isVisible()) {
            listener.loader.updateLoadState(true, true);
        }
    }
}
