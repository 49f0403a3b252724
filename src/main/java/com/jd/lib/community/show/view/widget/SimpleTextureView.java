/*
 * Draws three bitmap circles on a transparent TextureView, positioned around the view's center,
 * while a looping ValueAnimator runs. The animator starts when the surface becomes available and
 * is cancelled when the surface is destroyed. Each update goes to a BounceAnimatorListener holding
 * this view. drawCircles locks the canvas, paints the circles at the package-visible coordinate
 * fields and posts the frame.
 */
package com.jd.lib.community.show.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.animation.DecelerateInterpolator;

import com.jd.lib.community.R;

public class SimpleTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Coordinates are pixel offsets from the canvas center and give each bitmap's top-left corner.
     * The step and scale fields beside them are package-visible and are not read in this class.
     */
    int circle1X = -30;    // 小圆圈起始X坐标
    int circle1Y = 30;    // 小圆圈起始Y坐标
    int circle1Step = -1;
    int circle1Scale = 1;

    int circle2X = 30;    // 小圆圈起始X坐标
    int circle2Y = 30;    // 小圆圈起始Y坐标
    int circle2Step = 1;
    int circle2Scale = 1;

    int circle3X = -30;    // 小圆圈起始X坐标
    int circle3Y = -30;    // 小圆圈起始Y坐标
    int circle3Step = 1;
    int circle3Scale = -1;

    Bitmap circle1Bitmap;
    Bitmap circle2Bitmap;
    Bitmap circle3Bitmap;
    Paint mPaint;
    private ValueAnimator animator;

    public SimpleTextureView(Context context) {
        super(context);
        initCircles();
    }

    public SimpleTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCircles();
    }

    private void initCircles() {
        // Non-opaque, so cleared pixels show the views behind.
        setOpaque(false);
        setSurfaceTextureListener(this);
        Resources resources = getResources();
        mPaint = new Paint();
        mPaint.setAlpha(255);
        circle1Bitmap = BitmapFactory.decodeResource(resources, R.drawable.circle1);
        circle2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.circle2);
        circle3Bitmap = BitmapFactory.decodeResource(resources, R.drawable.circle3);
    }

    /**
     * 以画布中心为原点绘制三个小圆圈
     */
    void drawCircles(int width, int height) {
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            // Clears the previous frame to transparent before drawing; otherwise old circle
            // positions would remain visible.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Moves the origin to the center. For a 200x100 surface the origin is (100,50), so
            // circle1 at (-30,30) has its top-left corner at (70,80).
            canvas.translate(width >> 1, height >> 1);
            canvas.save();
            canvas.drawBitmap(circle1Bitmap, circle1X, circle1Y, mPaint);
            canvas.restore();
            canvas.save();
            canvas.drawBitmap(circle2Bitmap, circle2X, circle2Y, mPaint);
            canvas.restore();
            canvas.save();
            canvas.drawBitmap(circle3Bitmap, circle3X, circle3Y, mPaint);
            canvas.restore();
        }
        unlockCanvasAndPost(canvas);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The guard keeps a single animator. A new one is created only after
        // onSurfaceTextureDestroyed has nulled it.
        if (animator == null) {
            animator = ValueAnimator.ofInt(1160);
            animator.setDuration(1000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new BounceAnimatorListener(this));
            // Each pass lasts 1000 ms with deceleration, then runs backwards, repeating without
            // end until cancelled.
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


}
