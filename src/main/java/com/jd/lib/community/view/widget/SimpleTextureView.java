/*
 * Draws three circle bitmaps onto a transparent TextureView, placed at fixed offsets around its
 * center. Both constructors run init(). It makes the view non-opaque, registers the view as its
 * own surface listener and decodes the bitmaps once. When the surface becomes available, a
 * repeating ValueAnimator is started with an update listener that is given this view. The animator
 * is cancelled and dropped when the surface is destroyed. drawFrame locks the canvas, clears it
 * and draws each bitmap at its stored offset from the center.
 */
package com.jd.lib.community.view.widget;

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

    Paint paint;  //全局画笔

    /**
     * Offsets are measured from the view center, because drawFrame translates the origin there
     * first; (-30, 30) puts bitmap1's top-left corner 30 px left of and 30 px below the center.
     */
    int bitmap1X = -30;
    int bitmap1Y = 30;
    int bitmap1Direction = -1;
    int bitmap1Step = 1;
    int bitmap2X = 30;
    int bitmap2Y = 30;
    int bitmap2Step = 1;
    int bitmap2Direction = 1;
    int bitmap3X = -30;
    int bitmap3Y = -30;
    int bitmap3Step = 1;
    int bitmap3Direction = -1;

    Bitmap bitmap1;
    Bitmap bitmap2;
    Bitmap bitmap3;

    private ValueAnimator animator;

    public SimpleTextureView(Context context) {
        super(context);
        init();
    }

    public SimpleTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //这个地方必须设置透明不然就黑了
        setOpaque(false);
        setSurfaceTextureListener(this);
        Resources resources = getResources();
        paint = new Paint();
        paint.setAlpha(255);
        bitmap1 = BitmapFactory.decodeResource(resources, R.drawable.circle1);
        bitmap2 = BitmapFactory.decodeResource(resources, R.drawable.circle2);
        bitmap3 = BitmapFactory.decodeResource(resources, R.drawable.circle3);
    }

    // 以中心为原点绘制三个圆
    void drawFrame(int width, int height) {
        // lockCanvas gives null while the surface is not ready, so drawing is skipped in that
        // case.
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            // CLEAR wipes the previous frame to full transparency, so moved bitmaps leave no
            // trails and the views behind this non-opaque view show through.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // For a 200x100 view the origin moves to (100, 50), so bitmap1 at (-30, 30) is drawn
            // with its top-left at (70, 80).
            canvas.translate(width >> 1, height >> 1);
            canvas.save();
            canvas.drawBitmap(bitmap1, bitmap1X, bitmap1Y, paint);
            canvas.restore();
            canvas.save();
            canvas.drawBitmap(bitmap2, bitmap2X, bitmap2Y, paint);
            canvas.restore();
            canvas.save();
            canvas.drawBitmap(bitmap3, bitmap3X, bitmap3Y, paint);
            canvas.restore();
        }
        unlockCanvasAndPost(canvas);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        //通过属性动画来实现帧动画
        if (animator == null) {
            // The value ends at 1160 over one second and slows as it nears the end. REVERSE with
            // INFINITE makes it run forward and back without end, until it is cancelled.
            animator = ValueAnimator.ofInt(1160);
            animator.setDuration(1000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new TextureUpdateListener(this));
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }

    /**
     * textureview 宽高发生变化
     *
     * @param surface
     * @param width
     * @param height
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Nulling the animator lets the next onSurfaceTextureAvailable build a fresh one.
        // Returning true lets the framework release the SurfaceTexture.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
