/*
 * Listens to the animation that settles the refresh height at the trigger height. When it ends
 * without being cancelled, a completeRefresh made in the meantime (resetPending) sends the header
 * straight back to zero. Otherwise the layout enters the refreshing state and calls
 * onRefreshTriggered.
 */
package com.jd.lib.community.base.util.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SnapToTriggerListener extends AnimatorListenerAdapter {
    final SimpleRefreshLayout layout;
    private boolean cancelled = false;

    SnapToTriggerListener(SimpleRefreshLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (cancelled) {
            return;
        }
        if (layout.resetPending) {

            layout.animateReset();
        } else {
            layout.isRefreshing = true;

            if (layout.refreshCallback != null) {
                layout.refreshCallback.onRefreshTriggered();
            }

        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        cancelled = true;
    }


}
