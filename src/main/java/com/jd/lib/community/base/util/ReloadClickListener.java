/*
 * Forwards a reload-button tap to the container's ReloadListener as read at tap time. With none
 * set, the tap does nothing.
 */
package com.jd.lib.community.base.util;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final ErrorLayoutContainer container;

    ReloadClickListener(ErrorLayoutContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        if (container.reloadListener != null) {
            container.reloadListener.onReload();
        }
    }
}
