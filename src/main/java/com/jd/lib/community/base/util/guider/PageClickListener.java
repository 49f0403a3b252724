/*
 * Forwards a page click to the adapter's item listener with the position stored in the view's tag,
 * or -1 when the tag is missing or not an Integer.
 */
package com.jd.lib.community.base.util.guider;

import android.view.View;

final class PageClickListener implements View.OnClickListener {

    final ImageGuiderAdapter adapter;

    PageClickListener(ImageGuiderAdapter imageGuiderAdapter) {
        adapter = imageGuiderAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.itemClickListener != null) {
            Object tag = view.getTag();
            int position = ((tag != null) && (tag instanceof Integer))
                    ? (int) view.getTag() : -1;
            adapter.itemClickListener.onItemClick(position);
        }
    }

}
