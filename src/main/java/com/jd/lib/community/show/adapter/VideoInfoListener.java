/*
 * Hides a video's cover image once its first frame renders. The cover is looked up in the
 * adapter's coverViewMap under the string form of the visibleVideoPositions entry at this
 * listener's index.
 */
package com.jd.lib.community.show.adapter;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final BaseFlowAdapter adapter;
    final int position;

    VideoInfoListener(BaseFlowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d("TAG-BaseFlowAdapter", "what:" + what);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // This guards against the list having shrunk below this index or holding null at
                // it, and a missing cover is ignored. Every info code is logged, and true is
                // returned for all of them.
                if (adapter.visibleVideoPositions.size() > position && adapter.visibleVideoPositions.get(position) != null) {
                    SimpleDraweeView v = adapter.coverViewMap.get("" + String.valueOf((Object) adapter.visibleVideoPositions.get(position)));
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                }
                Log.d("TAG-BaseFlowAdapter", "MEDIA_INFO_VIDEO_RENDERING_START");
                break;
        }
        return true;
    }
}
