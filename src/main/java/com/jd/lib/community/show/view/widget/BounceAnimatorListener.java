/*
 * Animation update listener that, on every frame, redraws the three circles of a SimpleTextureView
 * and then moves each circle one unit along x and y, reversing a direction when the circle reaches
 * an edge. The direction lives in the view's circleNStep (x) and circleNScale (y) fields, so it
 * carries over from frame to frame.
 */
package com.jd.lib.community.show.view.widget;

import android.animation.ValueAnimator;

final class BounceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SimpleTextureView view;

    BounceAnimatorListener(SimpleTextureView simpleTextureView) {
        this.view = simpleTextureView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Drawing comes before the moves below, so each frame shows the positions computed on the
        // previous frame.
        this.view.drawCircles(this.view.getWidth(), this.view.getHeight());
        // The edge test compares the position plus half the bitmap size against plus or minus half
        // the view size. Example: with a width of 400 and a bitmap width of 40, a circle1X of 180
        // or more turns x to -1, and -220 or less turns it to +1.
        if (this.view.circle1X + (this.view.circle1Bitmap.getWidth() / 2) >= (this.view.getWidth() / 2) * 1) {
            this.view.circle1Step = -1;
        }
        if (this.view.circle1Y + (this.view.circle1Bitmap.getHeight() / 2) >= (this.view.getHeight() / 2) * 1) {
            this.view.circle1Scale = -1;
        }
        // Lower-bound checks run after the upper ones, so when both hold, as with a view 0 or 1
        // pixel wide where the halved size is 0, the direction ends as +1.
        if (this.view.circle1X + (this.view.circle1Bitmap.getWidth() / 2) <= (this.view.getWidth() / (-2)) * 1) {
            this.view.circle1Step = 1;
        }
        if (this.view.circle1Y + (this.view.circle1Bitmap.getHeight() / 2) <= (this.view.getHeight() / (-2)) * 1) {
            this.view.circle1Scale = 1;
        }
        this.view.circle1X += this.view.circle1Step;
        this.view.circle1Y += this.view.circle1Scale;
        if (this.view.circle2X + (this.view.circle2Bitmap.getWidth() / 2) >= (this.view.getWidth() / 2) * 1) {
            this.view.circle2Step = -1;
        }
        if (this.view.circle2Y + (this.view.circle2Bitmap.getHeight() / 2) >= (this.view.getHeight() / 2) * 1) {
            this.view.circle2Scale = -1;
        }
        if (this.view.circle2X + (this.view.circle2Bitmap.getWidth() / 2) <= (this.view.getWidth() / (-2)) * 1) {
            this.view.circle2Step = 1;
        }
        if (this.view.circle2Y + (this.view.circle2Bitmap.getHeight() / 2) <= (this.view.getHeight() / (-2)) * 1) {
            this.view.circle2Scale = 1;
        }
        this.view.circle2X += this.view.circle2Step;
        this.view.circle2Y += this.view.circle2Scale;
        if (this.view.circle3X + (this.view.circle3Bitmap.getWidth() / 2) >= (this.view.getWidth() / 2) * 1) {
            this.view.circle3Step = -1;
        }
        if (this.view.circle3Y + (this.view.circle3Bitmap.getHeight() / 2) >= (this.view.getHeight() / 2) * 1) {
            this.view.circle3Scale = -1;
        }
        if (this.view.circle3X + (this.view.circle3Bitmap.getWidth() / 2) <= (this.view.getWidth() / (-2)) * 1) {
            this.view.circle3Step = 1;
        }
        if (this.view.circle3Y + (this.view.circle3Bitmap.getHeight() / 2) <= (this.view.getHeight() / (-2)) * 1) {
            this.view.circle3Scale = 1;
        }
        this.view.circle3X += this.view.circle3Step;
        this.view.circle3Y += this.view.circle3Scale;
    }
}
