/*
 * Image view that scales its drawable to fill the view's width on each layout, pinned to the
 * top-left, through the matrix scale type set by both constructors.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BlurryImageView extends ImageView {
    
    public BlurryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }
    
    public BlurryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        
        // Without a drawable there is no width to scale against, so layout goes ahead untouched.
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }
        Matrix matrix = getImageMatrix();
        float scale;
        float dx = 0, dy;
        
        int viewWidth = r - l;
        
        int drawableWidth = getDrawable().getIntrinsicWidth();
        
        // The scale comes from width alone: a 1080-pixel view over a 540-pixel drawable gives 2,
        // so the scaled height may overflow the bottom or fall short.
        scale = (float) viewWidth / (float) drawableWidth;
        dy = 0;
         // Pivot (0,0) keeps the image anchored at the top-left corner.
         matrix.setScale(scale, scale, dx, dy);
        setImageMatrix(matrix);
        
        return super.setFrame(l, t, r, b);
    }
}
