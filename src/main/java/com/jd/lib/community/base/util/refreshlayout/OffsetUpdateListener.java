/*
 * Each frame of an int ValueAnimator sets the layout's refresh height to the animated value, by
 * passing moveContent the gap between the current height and that value.
 */
package com.jd.lib.community.base.util.refreshlayout;

import android.animation.ValueAnimator;

final class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SimpleRefreshLayout layout;

    OffsetUpdateListener(SimpleRefreshLayout layout) {
        this.layout = layout;

    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int offset = (Integer) valueAnimator.getAnimatedValue();
        layout.moveContent(layout.refreshAreaHeight - offset);
    }


}
