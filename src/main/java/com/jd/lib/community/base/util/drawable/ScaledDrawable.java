/*
 * Wraps a drawable and draws its current child at intrinsic size, transformed by the matrix a
 * ScaleTypes.ScaleType builds for this drawable's bounds and clipped to those bounds. The matrix
 * is rebuilt on every draw and whenever the scale type changes, so a scale type must be set before
 * the first draw.
 */
package com.jd.lib.community.base.util.drawable;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ForwardingDrawable;

public class ScaledDrawable extends ForwardingDrawable {
    ScaleTypes.ScaleType scaleType;
    PointF focusPoint;
    Matrix matrix;

    /**
     * Reused for every transform, so drawing allocates no new matrix.
     */
    private Matrix drawMatrix = new Matrix();

    public ScaledDrawable(Drawable drawable) {
        super(drawable);
    }

    public final void setScaleType(ScaleTypes.ScaleType scaleType) {
        this.scaleType = scaleType;
        updateMatrix();
        invalidateSelf();
    }

    /**
     * Only invalidates; the matrix for the new child is recomputed on the next draw.
     */
    @Override
    public Drawable setCurrent(Drawable drawable) {
        Drawable previous = super.setCurrent(drawable);
        invalidateSelf();
        return previous;
    }

    /**
     * Sets the underlying drawable's bounds to its intrinsic size and computes the transformation
     * for the current bounds.
     */
    private void updateMatrix() {
        Drawable current = getCurrent();
        Rect bounds = getBounds();
        int vwidth = bounds.width();
        int vheight = bounds.height();
        int dwidth = current.getIntrinsicWidth();
        int dheight = current.getIntrinsicHeight();

        // The child is laid out at its intrinsic size, so the matrix alone decides where it
        // appears and how large.
        current.setBounds(0, 0, dwidth, dheight);

        scaleType.transform(drawMatrix, bounds, dwidth, dheight);

        matrix = drawMatrix;

    }

    @Override
    public void draw(Canvas canvas) {
        updateMatrix();

        if (matrix != null) {
            int saveCount = canvas.save();

            // Clipping first keeps overflow from CENTER_CROP or the height-based fit types inside
            // this drawable's bounds.
            canvas.clipRect(getBounds());

            canvas.concat(matrix);

            super.draw(canvas);

            canvas.restoreToCount(saveCount);
        } else {
            super.draw(canvas);
        }
    }
}
