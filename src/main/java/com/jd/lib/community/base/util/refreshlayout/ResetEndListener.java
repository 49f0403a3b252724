/*
 * Listens to the animation that returns the refresh height to zero. When it ends without being
 * cancelled, the layout is marked at top, not refreshing and with no reset pending.
 */
package com.jd.lib.community.base.util.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResetEndListener extends AnimatorListenerAdapter {
    final SimpleRefreshLayout layout;
    private boolean cancelled = false;

    ResetEndListener(SimpleRefreshLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (cancelled) return;

        layout.isAtTop = true;
        layout.resetPending = false;
        layout.isRefreshing = false;
        cancelled = false;

    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        cancelled = true;
    }


}
