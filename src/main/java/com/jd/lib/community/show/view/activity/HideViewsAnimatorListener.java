/*
 * When its animation ends, hides the create-contribution layout and button on the main activity,
 * setting both to GONE so they leave the layout.
 */
package com.jd.lib.community.show.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewsAnimatorListener extends AnimatorListenerAdapter {
    final MainViewActivity activity;

    HideViewsAnimatorListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This happens at the end rather than the start, so both views stay visible while the
        // animation plays.
        activity.createContributionLayout.setVisibility(View.GONE);
        activity.createContributionButton.setVisibility(View.GONE);
    }
}
