/*
 * Releases the video player once its view is detached from the window.
 */
package com.jd.lib.community.pic.label;

import android.view.View;

import com.jd.lib.community.show.view.widget.SimpleVideoPlayer;

final class PlayerDetachListener implements View.OnAttachStateChangeListener {
    final SimpleVideoPlayer player;
    final MaterialAdapter owner;

    PlayerDetachListener(MaterialAdapter owner, SimpleVideoPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Attaching the view again does not restart or recreate the player; only detaching has an
        // effect.
        player.release();
    }
}
