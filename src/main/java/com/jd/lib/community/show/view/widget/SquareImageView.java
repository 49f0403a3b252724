/*
 * A SimpleDraweeView that forces a square size equal to its measured width and center-crops its
 * image to fill that square.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.base.util.GlobalLog;

public class SquareImageView extends SimpleDraweeView {
    public SquareImageView(Context context) {
        this(context,null);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        GlobalLog.logDebug("width="+getMeasuredWidth()+" height="+getMeasuredHeight());
        // The height takes the measured width, state bits included, so a 300x500 measurement
        // becomes 300x300. The log line above prints the values before this change.
        setMeasuredDimension(getMeasuredWidthAndState(), getMeasuredWidthAndState());
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
