/*
 * Handles the confirm button of a JDDialog built for one video: it closes the dialog and then
 * starts playback the same way VideoPlayClickListener does on its direct path.
 */
package com.jd.lib.community.pic.label;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.community.show.view.widget.SimpleVideoPlayer;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.unification.video.player.VideoPlayUtil;

final class VideoDialogConfirmListener implements View.OnClickListener {
    final ImageView coverView;
    final Context context;
    final JDDialog dialog;
    final SimpleVideoPlayer player;
    final MaterialAdapter owner;

    VideoDialogConfirmListener(MaterialAdapter owner, JDDialog dialog, SimpleVideoPlayer player, Context context, ImageView coverView) {
        this.owner = owner;
        this.dialog = dialog;
        this.player = player;
        this.context = context;
        this.coverView = coverView;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed first. The player then starts, VideoPlayUtil.muteAudioFocus is
        // called with true, and the cover image is hidden so the video is visible.
        this.dialog.dismiss();
        this.player.start();
        VideoPlayUtil.muteAudioFocus(this.context, true);
        this.coverView.setVisibility(View.GONE);
    }
}
