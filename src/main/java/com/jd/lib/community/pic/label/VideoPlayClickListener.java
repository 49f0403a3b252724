/*
 * On a play click, decides whether to start the video at once or hand over to the adapter's
 * dialog. The choice depends on network availability and the Wi-Fi autoplay setting.
 */
package com.jd.lib.community.pic.label;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.community.show.view.widget.SimpleVideoPlayer;
import com.weltetia.common.unification.video.player.VideoPlayUtil;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.jdsdk.utils.NetUtils;

final class VideoPlayClickListener implements View.OnClickListener {
    final ImageView coverView;
    final Context context;
    final SimpleVideoPlayer player;
    final MaterialAdapter owner;

    VideoPlayClickListener(MaterialAdapter owner, Context context, SimpleVideoPlayer player, ImageView coverView) {
        this.owner = owner;
        this.context = context;
        this.player = player;
        this.coverView = coverView;
    }

    @Override
    public final void onClick(View view) {
        // wifiAutoPlay ends true when the network is up and JDSettingUtils.isWifiVideoAutoPlay is
        // true, or when NetUtils reports no network. For example, a network that is up with the
        // setting off leaves it false.
        boolean wifiAutoPlay = false;
        if (NetUtils.isNetworkAvailable()) {
            if (JDSettingUtils.isWifiVideoAutoPlay()) {
                wifiAutoPlay = true;
            }
        } else {
            wifiAutoPlay = true;
        }
        // In every other case owner.showMobileNetworkDialog handles the click, and the player is not started
        // here.
        if (!wifiAutoPlay) {
            owner.showMobileNetworkDialog(this.context, this.player, this.coverView);
            return;
        }
        // Direct start: play the video, call muteAudioFocus with true, and hide the cover.
        this.player.start();
        VideoPlayUtil.muteAudioFocus(this.context, true);
        this.coverView.setVisibility(View.GONE);
    }
}
