/*
 * Holds a guide image and filters clicks so that only taps landing on the image reach the click
 * listener. applyMargins derives margins from screen size, addView copies them onto the child, and
 * onTouchEvent records the touch-down point. performClick compares that point against the image's
 * scaled display area and consumes the click without calling the listener when the point falls
 * outside.
 */
package com.jd.lib.community.base.util.guider;

import android.content.Context;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.lib.community.base.util.DeviceUtils;

/**
 * 图片容器
 */
public class ImageLayout extends LinearLayout {

    /**
     * Coordinates of the last ACTION_DOWN in this view's space; -1 until the first touch.
     */
    private int lastTouchX = -1;

    private int lastTouchY = -1;

    /**
     * 四个边的margin，单位是像素
     */
    private int leftMargin, topMargin, rightMargin, bottomMargin;

    public ImageLayout(Context context) {
        super(context);
    }

    public ImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置Margin
     */
    public final void applyMargins() {
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        int screenHeight = DeviceUtils.getScreenHeight(getContext());
        this.leftMargin = computeMargin(screenWidth, 0F);
        this.topMargin = computeMargin(screenHeight, 0F);
        this.rightMargin = computeMargin(screenWidth, 0.073F);
        this.bottomMargin = computeMargin(screenHeight, 0F);
    }

    /**
     * Margin is screen * offset * (1 + offset), truncated. For a 1080px width and 0.073 that is
     * 1080 * 0.073 * 1.073 ≈ 84.6, so 84; an offset of 0 gives 0, so only the right margin is
     * non-zero.
     */
    private static int computeMargin(int screen, float offset) {
        return (int) (screen * offset * (1 + offset));
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Each added child gets full-size params with the margins stored at this moment; margins
        // changed later are not reapplied to children already added.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.bottomMargin = bottomMargin;
        child.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 按下
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = (int) event.getX();
            lastTouchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        try {
            // 遍历子View
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ImageView && ((ImageView) child).getDrawable() != null) {
                    // 图片的原画质宽、高
                    int drawWidth = ((ImageView) child).getDrawable().getBounds().width();
                    int drawHeight = ((ImageView) child).getDrawable().getBounds().height();

                    // 获取矩阵中的缩放值
                    Matrix matrix = ((ImageView) child).getImageMatrix();
                    // getValues fills the first nine entries. Only the x and y scale are used, so
                    // any translation in the image matrix is not taken into account.
                    float[] f = new float[10];
                    matrix.getValues(f);
                    float sX = f[Matrix.MSCALE_X];
                    float sY = f[Matrix.MSCALE_Y];

                    // 计算显示图片宽高（裁剪后的缩放图片）
                    int bitmapShowHeight = (int) (drawHeight * sY);
                    int bitmapShowWidth = (int) (drawWidth * sX);

                    // 计算 Top 多余高度
                    int topSpace = (getMeasuredHeight() - bitmapShowHeight) / 2;

                    int touchY = lastTouchY - topSpace;
                    // Horizontal position is measured from rightMargin, and the accepted width is
                    // also reduced by rightMargin.
                    int touchX = lastTouchX - rightMargin;

                    // 用点击的坐标位置与图片显示的宽高比较，点在图片外时拦截点击
                    if (!(touchY > 0 && touchY < bitmapShowHeight
                            && touchX > 0 && touchX < bitmapShowWidth - rightMargin)) {
                        // Returning true reports the click as handled without invoking the
                        // OnClickListener, so taps outside the image never reach
                        // PageClickListener.
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the check falls through to the normal click.
            e.printStackTrace();
        }
        return super.performClick();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
