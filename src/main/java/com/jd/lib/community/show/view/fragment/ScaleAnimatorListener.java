/*
 * Animator update listener that scales the owner's snapToTopView equally on both axes from the
 * animated fraction: it grows from 0 to 1 when expanding and shrinks from 1 to 0 otherwise.
 */
package com.jd.lib.community.show.view.fragment;

import android.animation.ValueAnimator;

/**
 * 缩放动画的回调事件
 */
final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final MainViewInfoFragment owner;
    final boolean expanding;

    ScaleAnimatorListener(MainViewInfoFragment owner, boolean expanding) {
        this.owner = owner;
        this.expanding = expanding;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value;
        if (expanding) {
            value = animation.getAnimatedFraction();
        } else {
            // For example, a fraction of 0.25 gives a scale of 0.75 when collapsing.
            value = 1 - animation.getAnimatedFraction();
        }
        owner.snapToTopView.setScaleX(value);
        owner.snapToTopView.setScaleY(value);
    }
}
