/*
 * Starts the adapter's playback at index 0, passing false where the completion listener passes
 * true.
 */
package com.jd.lib.community.show.adapter;

final class VideoRestartRunnable implements Runnable {
    final BaseFlowAdapter adapter;

    VideoRestartRunnable(BaseFlowAdapter adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        adapter.playVideo(0, false);
    }
}
