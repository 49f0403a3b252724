/*
 * Clips the ImageView's drawing to a rounded rectangle whose corner radius comes from
 * co_round_cor_radius, read once in the constructor.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jd.lib.community.R;

/**
 * 圆角图片：按 co_round_cor_radius 裁剪四角
 */
public class CommentRoundCornerImageView extends ImageView {
    //圆角半径
    private float radius;
    /**
     * Reused on each draw so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CommentRoundCornerImageView(Context context) {
        this(context, null);
    }

    public CommentRoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentRoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommentRoundCornerImage, 0, 0);
        // Defaults to 0, and a radius of 0 turns clipping off entirely.
        radius = a.getDimension(R.styleable.CommentRoundCornerImage_co_round_cor_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // Rebuilt from the current width and height on every draw, so a resize needs no extra
            // handling.
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // The clip must be set before super.onDraw so the image is drawn inside the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
