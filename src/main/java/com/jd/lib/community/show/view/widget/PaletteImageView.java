/*
 * Draws an image with rounded corners over a rounded-rectangle shadow, keeping a padding on every
 * side for the shadow. Attributes give the corner radius, a drawable resource, the padding and the
 * shadow offsets and radius. onSizeChanged decodes or scales the source to the area inside the
 * padding, crops or fits it, and masks it into roundedBitmap. onDraw paints the shadow rectangle
 * and then that bitmap. The shadow style is applied to paint by a message posted when the view is
 * attached, which clamps each shadow value to at least 20.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.community.R;

import java.lang.ref.WeakReference;

public class PaletteImageView extends View {

    private static final String className = PaletteImageView.class.getName();

    //背影绘制区域，用于绘制阴影时使用
    private RectF drawRect;
    //遮罩用的圆角Rect
    private RectF roundRect;
    //实际的原始Bitmap
    private Bitmap sourceBitmap;
    //实际处理用的图片源
    private int sourceResId;
    //缩放后的图片
    private Bitmap scaledBitmap;
    //进行缩放与圆角后的矩形，这样可以做带圆角的图
    private Bitmap roundedBitmap;
    //图片边距，用于为阴影预留空间
    private int padding;
    //圆角大小
    private int cornerRadius;
    /**
     * Colour of the shadow layer set by WeakHandler.
     */
    public int shadowColor = Color.parseColor("#FFFFFF");
    private int shadowOffsetX = 20;
    private int shadowOffsetY = 20;
    private int shadowRadius = 20;

    //测量模式
    private int measureMode = -1;
    //影子画笔
    private Paint paint;
    //遮罩画笔
    private Paint maskPaint;
    private PorterDuffXfermode xfermode;

    public PaletteImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PaletteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommunityPaletteImageView);
        cornerRadius = array.getDimensionPixelSize(R.styleable.CommunityPaletteImageView_community_paletteRadius, 0);
        sourceResId = array.getResourceId(R.styleable.CommunityPaletteImageView_community_paletteSrc, 0);
        // With no attribute, 40 px is reserved on all four sides for the shadow.
        padding = array.getDimensionPixelSize(R.styleable.CommunityPaletteImageView_community_palettePadding, 40);

        shadowOffsetX = array.getDimensionPixelSize(R.styleable.CommunityPaletteImageView_community_paletteOffsetX, 20);
        shadowOffsetY = array.getDimensionPixelSize(R.styleable.CommunityPaletteImageView_community_paletteOffsetY, 20);
        shadowRadius = array.getDimensionPixelSize(R.styleable.CommunityPaletteImageView_community_paletteShadowRadius, 20);

        array.recycle();

        setPadding(padding, padding, padding, padding);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);




        // A software layer is used so the shadow layer on paint is rendered for the drawn
        // rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setDither(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // Created on the constructing thread's looper; used only to apply the shadow style after
        // the view is attached.
        handler = new WeakHandler(this);
    }

    /**
     * Width is always the spec size. When sourceBitmap is set, height follows its aspect ratio in
     * every mode: a 100 x 50 bitmap in a 480 px width with 40 padding gives (480 - 80) * 0.5 + 80
     * = 280.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);

        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureMode = MeasureSpec.getMode(heightMeasureSpec);

        //如果是未定义高度，根据传入的图的比例，设置进去
        if (measureMode == MeasureSpec.UNSPECIFIED) {
            if (sourceBitmap != null) {
                float ratio = sourceBitmap.getHeight() * 1.0f / sourceBitmap.getWidth();
                mHeightSize = (int) ((mWidthSize - padding * 2) * ratio) + padding * 2;
            }
            if (sourceResId != 0 && scaledBitmap != null) {
                mHeightSize = scaledBitmap.getHeight() + padding * 2;
            }
        }

        int height = sourceBitmap != null ? (int) ((mWidthSize - padding * 2) * (sourceBitmap.getHeight() * 1.0f / sourceBitmap.getWidth()))
                + padding * 2 : mHeightSize;

        setMeasuredDimension(mWidthSize, height);
    }

    /**
     * Doubles the sample size while both halved sides still reach the request. For 4000 x 3000
     * requested at 1000 x 750: half sides 2000/1500 pass at 1 and at 2 (1000/750), fail at 4
     * (500/375), so the result is 4.
     */
    private static int calculateSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Rebuilds the drawn bitmaps for the new size in steps: decode the resource, scale or crop to
     * the area inside the padding, then apply the rounded mask. Labelled breaks skip straight to
     * the masking step.
     */
    @Override
    protected void onSizeChanged(int mWidthSize, final int mHeightSize, int oldw, int oldh) {
        super.onSizeChanged(mWidthSize, mHeightSize, oldw, oldh);


        final int value = sourceResId;
        Bitmap oraigin = sourceBitmap;
        final int mMeasureSpec = measureMode;


        //Matrix放入弱引用中
        final WeakReference mWeakReference = new WeakReference<Matrix>(new Matrix());

        decode:
        if (mWeakReference.get() != null) {
            final Matrix mMatrix = (Matrix) mWeakReference.get();
            //获得内间距，使用
            int maxWidth = getWidth() - padding - padding;
            int maxHeight = getHeight() - padding - padding;

            // A view no larger than twice the padding has no content area, so no decoding happens.
            if (maxWidth <= 0 || maxHeight <= 0) {
                break decode;
            }
            int bitmapWidth = 0,
                    bitmapHeight = 0;
            //传入ResId
            if (value != 0 && oraigin == null) {
                //1.解码资源
                WeakReference mWeakReference2 = new WeakReference<BitmapFactory.Options>(new BitmapFactory.Options());
                if (mWeakReference2.get() == null) {
                    break decode;
                } else {
                    BitmapFactory.Options mOptions = (BitmapFactory.Options) mWeakReference2.get();
                    // The first decode fills outWidth and outHeight in the options, and
                    // calculateSampleSize uses them to shrink the second decode toward the content
                    // area.
                    BitmapFactory.decodeResource(getResources(), value, mOptions);
                    mOptions.inJustDecodeBounds = true;
                    bitmapWidth = mOptions.outWidth;
                    bitmapHeight = mOptions.outHeight;
                    mOptions.inSampleSize = calculateSampleSize(bitmapWidth, bitmapHeight, getWidth() - padding - padding, getHeight() - padding - padding);
                    mOptions.inJustDecodeBounds = false;
                    oraigin = BitmapFactory.decodeResource(getResources(), sourceResId, mOptions);
                    if (oraigin != null) {
                        bitmapWidth = oraigin.getWidth();
                        bitmapHeight = oraigin.getHeight();
                    }
                }
            } else if (value == 0 && oraigin != null) {
                // A bitmap given directly, with no resource id, is only scaled to the content
                // width at its own aspect ratio and is never cropped.
                bitmapWidth = oraigin.getWidth();
                float ratio1 = oraigin.getHeight() * 1.0f / bitmapWidth;
                //将图片按默认比例缩放
                scaledBitmap = Bitmap.createScaledBitmap(oraigin, maxWidth, (int) (ratio1 * maxWidth), true);
                break decode;
            }

            //3.缩放
            if (mMeasureSpec == MeasureSpec.UNSPECIFIED) {
                // With an unspecified height the image keeps its ratio and is scaled to the
                // content width.
                float ratio = bitmapHeight * 1.0f / bitmapWidth;
                //将图片按默认比例缩放
                scaledBitmap = Bitmap.createScaledBitmap(oraigin, maxWidth, (int) (ratio * maxWidth), true);
            } else {

                // Otherwise a centred square of the shorter side is cut out and scaled to cover
                // the content area. For 300 x 200 into 600 x 400: min 200, scale max(3, 2) = 3, x
                // = 50, which gives a 600 x 600 bitmap.
                int x = 0;
                int y = 0;
                int min = Math.min(bitmapHeight, bitmapWidth);
                float scaleX = maxWidth * 1.0f / min;
                float scaleY = maxHeight * 1.0f / min;
                float scale = Math.max(scaleX, scaleY);
                mMatrix.setScale(scale, scale);
                if (bitmapHeight > bitmapWidth) {
                    y = (bitmapHeight - bitmapWidth) / 2;
                } else if (bitmapHeight < bitmapWidth) {
                    x = (bitmapWidth - bitmapHeight) / 2;
                }
                // A zero-sized decode result would give min 0, so no crop is attempted then.
                if (min > 0)
                    scaledBitmap = Bitmap.createBitmap(oraigin, x, y, min, min, mMatrix, true);
            }
        }


        //4.圆角
        drawRect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        // drawRect is offset by the padding on the view canvas for the shadow, while roundRect
        // starts at 0,0 because it is drawn into a bitmap the size of the content area.
        roundRect = new RectF(0, 0, getWidth() - padding - padding, getHeight() - padding - padding);
        Bitmap srcBitmap = scaledBitmap;
        int srcRadius = cornerRadius;
        Bitmap tarBitmap = null;
        if (srcBitmap == null) {
            tarBitmap = null;
        } else {
            int bitmapWidth = getWidth() - padding - padding;
            int bitmapHeight = getHeight() - padding - padding;
            //1.创建结果Bitmap
            Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
            //2.Canvas绘制内容
            Canvas localCanvas = new Canvas(resultBitmap);
            // The rounded rectangle is drawn first as the mask; with SRC_IN the image then keeps
            // only the pixels inside it, which clips the corners.
            localCanvas.drawRoundRect(roundRect, (float) srcRadius, (float) srcRadius, maskPaint);
            //设置相交模式为SRC_IN
            maskPaint.setXfermode(xfermode);
            //3.绘制原始图片
            localCanvas.drawBitmap(srcBitmap, 0f, 0f, maskPaint);
            //4.清除绘制模式
            maskPaint.setXfermode(null);
            //5.返回Bitmap
            tarBitmap = resultBitmap;
        }

        roundedBitmap = tarBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a scaled bitmap exists. The shadow rectangle comes first so the
        // image covers it, leaving the shadow visible only around the edges.
        if (scaledBitmap != null) {
            //绘制阴影
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
            //绘制内容
            if (roundedBitmap != null) {
                canvas.drawBitmap(roundedBitmap, padding, padding, null);
            }
        }
    }

    /**
     * Holds the view through a weak reference so a queued message does not keep a detached view
     * alive. Shadow radius and offsets below 20 are raised to 20 before they go into the paint.
     */
    private static final class WeakHandler extends Handler {
        private final WeakReference<PaletteImageView> viewRef;

        public WeakHandler(PaletteImageView view) {
            super();
            this.viewRef = new WeakReference<>(view);
        }


        @Override
        public final void handleMessage(Message message) {
            if (this.viewRef.get() != null) {
                PaletteImageView view = this.viewRef.get();
                if (view.shadowOffsetX < 20) {
                    view.shadowOffsetX = 20;
                }
                if (view.shadowOffsetY < 20) {
                    view.shadowOffsetY = 20;
                }
                if (view.shadowRadius < 20) {
                    view.shadowRadius = 20;
                }
                view.paint.setShadowLayer((float) view.shadowRadius, (float) view.shadowOffsetX, (float) view.shadowOffsetY, view.shadowColor);
                view.invalidate();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts the message that sets the shadow layer and redraws.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any message still queued so nothing runs for a detached view.
        this.handler.removeCallbacksAndMessages(null);
    }

    private Handler handler;

    public PaletteImageView self = this;
}
