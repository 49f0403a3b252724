/*
 * Image view that clips its content to a regular polygon inscribed in the smaller of its width and
 * height, with at least 8 edges read from a styled attribute. onDraw recomputes size and radius,
 * rotates the canvas by half a segment, and clips to a path built from PolygonVertex points placed
 * by angle around the centre. It then rotates back and draws either the bitmap stretched to the
 * whole view or the default ImageView content. PolygonVertex reads the outer radius field, so the
 * path must be built after onDraw sets it.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.jd.lib.community.R;

/**
 * 图片多边形化
 */

public class CommunityPolygonImageView extends ImageView {
    //子边形的边数
    private int edgeCount;
    //边形的半径
    float radius;
    //子控件在父控件的宽和高
    float width, height;
    
    public CommunityPolygonImageView(Context context) {
        this(context, null);
    }
    
    public CommunityPolygonImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CommunityPolygonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommunityPolygonImageView, 0, 0);
        // A missing attribute yields -1, which, like any count below 8, is raised to 8.
        edgeCount = a.getInt(R.styleable.CommunityPolygonImageView_community_edge_num, -1);
        if (edgeCount < 8) {
            edgeCount = 8;
        }
        a.recycle();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        //获取控件的宽和高
        height = getHeight();
        width = getWidth();
        //半径
        radius = Math.min(height, width) / 2;
        Log.d("height", height + "");
        Log.d("width", width + "");
        Log.d("radius", radius + "");
        //先rotate一个角进去内容在回转回来，目的不如需要元素和下边保持水平呈现
        canvas.rotate(360 / edgeCount / 2, width / 2, height / 2);
        
        canvas.clipPath(buildPolygonPath());
        
        canvas.save();
        
        Rect rect = new Rect(0, 0, (int) width, (int) height);
        
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            //draw drawable
            canvas.rotate(-(360 / edgeCount / 2), width / 2, height / 2);
            // Only a BitmapDrawable is drawn this way.
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            // The whole bitmap is the source and the view-sized rect the destination, so the
            // aspect ratio is not kept.
            Rect rectDst = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            canvas.drawBitmap(bmp, rectDst, rect, new Paint());
            canvas.save();
        } else {
            // With no bitmap drawable, the default ImageView drawing still happens inside the clip.
            canvas.rotate(-(360 / edgeCount / 2), width / 2, height / 2);
            super.onDraw(canvas);
        }
        canvas.save();
    }
    
    private Path buildPolygonPath() {
        Path path = new Path();
        //以最后一个坐标点为第一个点，暂且先不考虑space一说
        PolygonVertex lastVertex = new PolygonVertex(Math.PI / 2);
        //坐标系的中心点
        PolygonVertex centerPoint = new PolygonVertex(width / 2, height / 2);
        path.moveTo(lastVertex.pointX + centerPoint.pointX, -lastVertex.pointY + centerPoint.pointY);
        //计算正多边形其余所有点
        for (int p = 1; p < this.edgeCount; p++) {
            // Each vertex advances by 2π/edgeCount, so with the starting one there are edgeCount
            // points.
            PolygonVertex vertex = new PolygonVertex(lastVertex.angle + (2 * Math.PI / this.edgeCount));
            //画图
            path.lineTo(vertex.pointX + centerPoint.pointX, -vertex.pointY + centerPoint.pointY);
            lastVertex = vertex;
        }
        path.close();
        return path;
    }
    
    /**
     * The angle constructor places a point at radius from the origin; the coordinate constructor
     * holds a plain point with angle 0, used for the centre.
     */
    private final class PolygonVertex {
        public float pointX, pointY;
        double angle;
        
        public PolygonVertex(float pointX, float pointY) {
            this.pointX = pointX;
            this.pointY = pointY;
            this.angle = 0;
        }
        
        public PolygonVertex(double angle) {
            this.pointX = (float) Math.cos(angle) * radius;
            this.pointY = (float) Math.sin(angle) * radius;
            this.angle = angle;
        }
    }
}
