/*
 * Click listener bound to one MediaGridAdapter item. If the outer ImageSelectGridView has a
 * selectListener, it passes on the holder's item view plus the type and path read from mediaList
 * at the stored position.
 */
package com.jd.lib.community.show.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class MediaPreviewClickListener implements View.OnClickListener {
    final ImageSelectGridView.MediaGridAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    MediaPreviewClickListener(ImageSelectGridView.MediaGridAdapter mediaGridAdapter, RecyclerView.ViewHolder viewHolder, int position) {
        this.adapter = mediaGridAdapter;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.outer.selectListener != null) {
            // mediaList is read at click time, but the index was captured at construction, so it
            // must still be in range then.
            this.adapter.outer.selectListener.onMediaSelected(this.holder.itemView, this.adapter.outer.getImageAdapter().mediaList.get(this.position).getType(), this.adapter.outer.getImageAdapter().mediaList.get(this.position).getPath());
        }
    }
}
