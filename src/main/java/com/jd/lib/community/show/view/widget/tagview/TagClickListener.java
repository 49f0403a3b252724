/*
 * Forwards a click on one tag view to the layout's tag listener, passing the index that tag was
 * built for.
 */
package com.jd.lib.community.show.view.widget.tagview;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    TagClickListener(TagCloudLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    public final void onClick(View v) {
        // The listener is read at click time, so a null one makes the click do nothing.
        if (this.layout.tagClickListener != null) {
            this.layout.tagClickListener.onTagClick(this.position);
        }
    }

    final int position;
    final TagCloudLayout layout;
}
