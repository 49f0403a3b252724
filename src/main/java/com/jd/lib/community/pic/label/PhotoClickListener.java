/*
 * Forwards a click on one material view to the adapter's clickListener, passing that item's URL
 * and position.
 */
package com.jd.lib.community.pic.label;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
    final MaterialAdapter owner;
    final int position;
    final String url;

    PhotoClickListener(MaterialAdapter owner, String url, int position) {
        this.owner = owner;
        this.url = url;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // With no listener registered, the click is dropped.
        if (owner.clickListener != null) {
            owner.clickListener.onItemClick(url, position);
        }
    }
}
