/*
 * Click handler that passes the holder's current item, read at click time, to the holder's item
 * click handling.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class ImageItemClickListener implements View.OnClickListener {
    final CommunityImageActivity.ImageActionHolder holder;

    ImageItemClickListener(CommunityImageActivity.ImageActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.handleItemClick(holder.item);
    }
}
