/*
 * Builds matrices that place a child of a given intrinsic size inside a parent rect.
 * ScaleTypeBase.transform computes the per-axis ratios parent/child and passes them to the
 * subclass's applyScale. applyScale fills the supplied matrix with a uniform scale followed by a
 * translation rounded to whole pixels, and the same matrix is returned. The three implementations
 * are singletons exposed through the ScaleType constants.
 */
package com.jd.lib.community.base.util.drawable;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Class that contains the scale types for the ScaledDrawable.
 */
public final class ScaleTypes {

    /** A scale type for Drawables. */
    public interface ScaleType {

        /**
         * Scales so the child's height fills the parent and pins the child to the parent's
         * top-left corner.
         */
        public static final ScaleType FIT_START = FitStart.INSTANCE;

        /**
         * Scales so the child's height fills the parent and lines the child's right edge up with
         * the parent's right edge.
         */
        public static final ScaleType FIT_END = FitEnd.INSTANCE;

        /**
         * Scales so the child covers the parent on both axes and centers the overflow.
         */
        public static final ScaleType CENTER_CROP = CenterCrop.INSTANCE;

        /**
         * Transform {@link Matrix} to fit into given parent and child sizes.
         *
         * Each implementation should fill transform matrix according to it's logic.
         *
         * @param outTransform the transform to fill out.
         */
        Matrix transform(Matrix outTransform, Rect parentRect, int childWidth, int childHeight);
    }

    public static abstract class ScaleTypeBase implements ScaleType {
        @Override
        public final Matrix transform(
                Matrix outTransform,
                Rect parentRect,
                int childWidth,
                int childHeight) {
            // The ratios are float divisions, so a child width or height of 0 yields an infinite
            // or NaN scale.
            final float parentWidth = parentRect.width();
            final float parentHeight = parentRect.height();
            applyScale(outTransform, parentRect, childWidth, childHeight, parentWidth / (float) childWidth, parentHeight / (float) childHeight);
            return outTransform;
        }

        public abstract void applyScale(
                Matrix outTransform,
                Rect parentRect,
                int childWidth,
                int childHeight,
                float scaleX,
                float scaleY);

    }

    private static final class FitStart extends ScaleTypeBase {

        public static final ScaleType INSTANCE = new FitStart();

        @Override
        public void applyScale(
                Matrix outTransform,
                Rect parentRect,
                int childWidth,
                int childHeight,
                float scaleX,
                float scaleY) {
            float scale;
            float dx = 0f, dy = 0f;
            // Only scaleY is used, so the width may overflow or fall short. Example: a parent 300
            // high and a child 50x100 give scale 3 and a 150x300 result at the top-left.
            scale = scaleY;
            dx = parentRect.left;
            dy = parentRect.top;
            outTransform.setScale(scale, scale);
            // Adding 0.5 before the int cast rounds non-negative offsets to the nearest pixel.
            outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        }
    }


    private static final class FitEnd extends ScaleTypeBase {

        public static final ScaleType INSTANCE = new FitEnd();

        @Override
        public void applyScale(
                Matrix outTransform,
                Rect parentRect,
                int childWidth,
                int childHeight,
                float scaleX,
                float scaleY) {
            float scale;
            float dx = 0f, dy = 0f;
            scale = scaleY;
            // Example: parent left 0, 200x300, and child 50x100 give scale 3 and a drawn width of
            // 150, so dx 50 puts the child's right edge at 200.
            dx = parentRect.left + (parentRect.width() - childWidth * scale);
            dy = parentRect.top;
            outTransform.setScale(scale, scale);
            outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        }
    }

    private static final class CenterCrop extends ScaleTypeBase {

        public static final ScaleType INSTANCE = new CenterCrop();

        @Override
        public void applyScale(
                Matrix outTransform,
                Rect parentRect,
                int childWidth,
                int childHeight,
                float scaleX,
                float scaleY) {
            float scale;
            float dx = 0f, dy = 0f;
            // Uses the larger scale and centers the child along the other axis
            if (scaleY > scaleX) {
                scale = scaleY;
                // Example: parent 200x300, child 100x100: scaleY 3 exceeds scaleX 2, so scale 3
                // and dx (200 - 300) / 2 = -50.
                dx = (int) ((parentRect.width() - childWidth * scale) / 2);
                dy = 0f;
            } else {
                scale = scaleX;
                dx = 0f;
                // Example: parent 300x200 and child 100x100 give scaleX 3, which is not below
                // scaleY 2, so scale is 3 and dy is (200 - 300) / 2 = -50.
                dy = (int) ((parentRect.height() - childHeight * scale) / 2);
            }
            // The offsets so far are relative to the parent; adding its left and top moves them
            // into the parent's coordinates.
            dx += parentRect.left;
            dy += parentRect.top;
            outTransform.setScale(scale, scale);
            outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        }
    }


}
