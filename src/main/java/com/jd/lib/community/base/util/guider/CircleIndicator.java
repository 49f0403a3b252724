/*
 * Draws a row or column of small dot views, one per ViewPager page, and animates the dot for the
 * selected page in and the previous one out. Sizes, margins, drawables, animators, orientation and
 * gravity come from XML attributes in init, with density-based and resource defaults when they are
 * unset. The page listener and data observer held in fields are separate classes that read this
 * view's package-private state (viewPager, lastPosition, animators, drawable ids) and call
 * addIndicator to rebuild the dots.
 */
package com.jd.lib.community.base.util.guider;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.jd.lib.community.R;

public class CircleIndicator extends LinearLayout {

    ViewPager viewPager;

    /**
     * The immediate pair are copies with zero duration, used to put dots straight into their final
     * selected or unselected state when the whole set is rebuilt.
     */
    Animator animatorIn, animatorOut, immediateAnimatorIn, immediateAnimatorOut;

    int drawableSelectedResId, drawableUnselectedResId;

    /**
     * Index of the currently selected dot, or -1 when none is selected, which makes the page
     * listener skip animating a previous dot out.
     */
    int lastPosition = -1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    private int indicatorMargin = -1, indicatorWidth = -1, indicatorHeight = -1;

    private int animatorResId = R.animator.scale_with_alpha, animatorReverseResId = 0;

    private DataSetObserver dataSetObserver = new IndicatorDataObserver(this);

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Unset attributes arrive as -1 or 0 and are replaced after the attribute block, so the same
     * defaults also apply when attrs is null. Orientation is vertical only when the attribute
     * equals VERTICAL; any other value, including the -1 default, gives horizontal.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
            indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);
            animatorResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator, R.animator.scale_with_alpha);
            animatorReverseResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator_reverse, 0);
            drawableSelectedResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.white_radius);
            drawableUnselectedResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, drawableSelectedResId);
            setOrientation(typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, -1) == VERTICAL ? VERTICAL : HORIZONTAL);
            int gravity = typedArray.getInt(R.styleable.CircleIndicator_ci_gravity, -1);
            setGravity(gravity >= 0 ? gravity : Gravity.CENTER);
            typedArray.recycle();
        }

        indicatorWidth = (indicatorWidth < 0) ? getDefaultSize() : indicatorWidth;
        indicatorHeight = (indicatorHeight < 0) ? getDefaultSize() : indicatorHeight;
        indicatorMargin = (indicatorMargin < 0) ? getDefaultSize() : indicatorMargin;
        animatorResId = (animatorResId == 0) ? R.animator.scale_with_alpha : animatorResId;

        // Animators are built only after animatorResId and animatorReverseResId are final, since
        // both create methods read those fields.
        animatorIn = createInAnimator(context);
        immediateAnimatorIn = createInAnimator(context);
        immediateAnimatorIn.setDuration(0);
        animatorOut = createOutAnimator(context);
        immediateAnimatorOut = createOutAnimator(context);
        immediateAnimatorOut.setDuration(0);

        drawableSelectedResId = (drawableSelectedResId == 0) ? R.drawable.white_radius : drawableSelectedResId;
        drawableUnselectedResId = (drawableUnselectedResId == 0) ? drawableSelectedResId : drawableUnselectedResId;
    }

    private Animator createInAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    /**
     * 反序
     *
     * @param context {@link Context}
     * @return {@link Animator}
     */
    private Animator createOutAnimator(Context context) {
        Animator animatorOut;
        // With no reverse resource, the forward animator is loaded again and run through
        // ReverseInterpolator, so it plays from its end state back to its start.
        if (animatorReverseResId == 0) {
            animatorOut = AnimatorInflater.loadAnimator(context, animatorResId);
            animatorOut.setInterpolator(new ReverseInterpolator());
        } else {
            animatorOut = AnimatorInflater.loadAnimator(context, animatorReverseResId);
        }
        return animatorOut;
    }

    private int getDefaultSize() {
        // Five density-independent pixels rounded to the nearest pixel: at density 3.0 this is
        // (int)(15 + 0.5) = 15, and at 1.5 it is (int)(7.5 + 0.5) = 8.
        return (int) (5f * getResources().getDisplayMetrics().density + 0.5f);
    }

    final void addIndicator(int orientation, @DrawableRes int selectedRes, Animator animator) {
        // A running animator is finished and stopped first, so it is not left mid-animation on its
        // previous target when it is retargeted below.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }
        View indicator = new View(getContext());
        indicator.setBackgroundResource(selectedRes);
        addView(indicator, indicatorWidth, indicatorHeight);

        // Margins go on both sides along the layout axis only, so adjacent dots are spaced by
        // twice indicatorMargin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        if (orientation == LinearLayout.HORIZONTAL) {
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
        } else {
            params.topMargin = indicatorMargin;
            params.bottomMargin = indicatorMargin;
        }
        indicator.setLayoutParams(params);

        animator.setTarget(indicator);
        animator.start();
    }

    private final class ReverseInterpolator implements Interpolator {
        @Override
        public final float getInterpolation(float paramFloat) {
            // Maps progress t to 1 - t, so 0.25 becomes 0.75 and the animation runs backward; abs
            // keeps the result non-negative if t exceeds 1.
            return Math.abs(1.0f - paramFloat);
        }
    }

}
