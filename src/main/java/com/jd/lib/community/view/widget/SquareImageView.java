/*
 * A Fresco SimpleDraweeView that center-crops its image and makes its measured height copy its
 * measured width, so it always lays out as a square sized by the width constraint.
 */
package com.jd.lib.community.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.util.CommunityLog;

/**
 * 功能：固定显示边长正方形
 */
public class SquareImageView extends SimpleDraweeView {

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CommunityLog.log("width=" + getMeasuredWidth() + " height=" + getMeasuredHeight());
        // Both dimensions take the width, including its state bits. A parent offering 300 wide and
        // 500 tall gets a 300x300 view.
        int width = getMeasuredWidthAndState();
        int height = getMeasuredWidthAndState();
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
