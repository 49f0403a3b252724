/*
 * Clips its drawing to a rounded rectangle whose corner radius is half the smaller side, which
 * gives a pill shape, and then draws the children inside that clip.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LabelView extends RelativeLayout{

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 x 60 view the radius is min(100, 30) = 30, so the short ends are full
        // semicircles.
        int cornerSize = getMeasuredWidth() / 2;
        int heightSize = getMeasuredHeight() / 2;
        if(cornerSize > heightSize){
            cornerSize = heightSize;
        }

        Path path = new Path();
        path.addRoundRect(new RectF(0,0,getMeasuredWidth(), getMeasuredHeight()),cornerSize, cornerSize, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }


}
