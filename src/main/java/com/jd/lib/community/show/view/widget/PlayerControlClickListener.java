/*
 * Click listener that forwards the click to the SimpleVideoPlayer's retryListener by calling
 * onRetry, and does nothing while no retryListener is set.
 */
package com.jd.lib.community.show.view.widget;

import android.view.View;

final class PlayerControlClickListener implements View.OnClickListener {
    final SimpleVideoPlayer player;

    PlayerControlClickListener(SimpleVideoPlayer simpleVideoPlayer) {
        this.player = simpleVideoPlayer;
    }

    @Override
    public final void onClick(View view) {
        if (this.player.retryListener != null) {
            this.player.retryListener.onRetry();
        }
    }
}
