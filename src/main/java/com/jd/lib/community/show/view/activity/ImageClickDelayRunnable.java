/*
 * Runs after the delay set by the pre-draw listener and installs the click listener on the loaded
 * image view.
 */
package com.jd.lib.community.show.view.activity;

final class ImageClickDelayRunnable implements Runnable {
    final ImageLoadedListener listener;

    ImageClickDelayRunnable(ImageLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.setOnClickListener(new ImageClickListener(this));
    }
}
