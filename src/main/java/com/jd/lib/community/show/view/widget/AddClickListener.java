/*
 * Click listener that, when the outer ImageSelectGridView has a selectListener, reports the
 * clicked view with -1 and null where the media item listeners pass a media type and path.
 */
package com.jd.lib.community.show.view.widget;

import android.view.View;

final class AddClickListener implements View.OnClickListener {
    final ImageSelectGridView.MediaGridAdapter adapter;

    AddClickListener(ImageSelectGridView.MediaGridAdapter mediaGridAdapter) {
        this.adapter = mediaGridAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.outer.selectListener != null) {
            this.adapter.outer.selectListener.onMediaSelected(view, -1, null);
        }
    }
}
