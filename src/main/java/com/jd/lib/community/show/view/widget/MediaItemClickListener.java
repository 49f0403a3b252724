/*
 * Click listener for one item of ImageSelectGridView's MediaGridAdapter. When the outer view has a
 * selectListener, it reports the holder's item view with the type and path of the media at the
 * stored position in the image adapter's mediaList.
 */
package com.jd.lib.community.show.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class MediaItemClickListener implements View.OnClickListener {
    final ImageSelectGridView.MediaGridAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    MediaItemClickListener(ImageSelectGridView.MediaGridAdapter mediaGridAdapter, RecyclerView.ViewHolder viewHolder, int position) {
        this.adapter = mediaGridAdapter;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.outer.selectListener != null) {
            // position is fixed when the listener is built and must still index mediaList when the
            // click arrives.
            this.adapter.outer.selectListener.onMediaSelected(this.holder.itemView, this.adapter.outer.getImageAdapter().mediaList.get(this.position).getType(), this.adapter.outer.getImageAdapter().mediaList.get(this.position).getPath());
        }
    }
}
