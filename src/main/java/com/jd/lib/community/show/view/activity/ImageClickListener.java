/*
 * On an image tap, calls the holder's image click callback, reached through the delayed runnable
 * and the pre-draw listener. Nothing happens when no callback is set.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    final ImageClickDelayRunnable parent;

    ImageClickListener(ImageClickDelayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.listener.holder.imageClickCallback != null) {
            parent.listener.holder.imageClickCallback.onImageClick();
        }
    }
}
