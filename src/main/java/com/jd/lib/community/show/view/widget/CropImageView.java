/*
 * Crops an image under a frame that stays centered in the view, with the image positioned by a
 * Matrix under ScaleType.MATRIX. onSizeChanged builds the frame and the dimming mask, fitImage
 * sets the smallest scale that covers the frame, and drags and pinches edit the matrix. Every
 * matrix change then goes through applyMatrix, which shifts the image back over the frame.
 * Cropping maps the frame through the inverse matrix into bitmap pixels. saveCroppedImage starts a
 * CropSaveThread, and the static main-looper handler turns messages 1001 and 1002 into calls on
 * the one static listener.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.jd.lib.community.R;

import java.io.File;

/**
 * 裁剪控件：裁剪框固定在控件中央（矩形，CIRCLE 模式为圆形），图片在框下拖动、双指缩放，
 * 且始终铺满裁剪框；保存时在子线程 {@link CropSaveThread} 中截取框内的图片。
 */
public class CropImageView extends ImageView {

    /** 最大放大倍数（相对铺满裁剪框的最小缩放） */
    private static final float MAX_ZOOM = 4f;

    /**
     * The cropStyle attribute selects by ordinal, so 0 is RECTANGLE and 1 is CIRCLE.
     */
    public enum CropMode {
        RECTANGLE, CIRCLE
    }

    public interface OnCropListener {
        /** 裁剪图已保存 */
        void onCropSaved(File file);

        /** 裁剪或保存失败 */
        void onImageFinished();
    }

    /**
     * Static, so one listener serves every CropImageView until it is replaced.
     */
    private static OnCropListener cropListener;

    /**
     * CropSaveThread 的结果回到主线程：1001 携带保存的文件，1002 表示失败。
     */
    static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive while no listener is set are dropped.
            if (cropListener == null) {
                return;
            }
            if (msg.what == 1001) {
                cropListener.onCropSaved((File) msg.obj);
            } else if (msg.what == 1002) {
                cropListener.onImageFinished();
            }
        }
    };

    CropMode cropMode = CropMode.RECTANGLE;
    private final RectF cropRect = new RectF(); // 裁剪框，控件坐标
    /**
     * Maps bitmap pixels to view coordinates and holds position and zoom; applyMatrix pushes it to
     * the view.
     */
    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private int focusWidth;
    private int focusHeight;
    /**
     * The scale at which the bitmap just covers the frame, set by fitImage; pinches keep the scale
     * between this and MAX_ZOOM times it.
     */
    private float minScale = 1f;
    /**
     * The previous finger position for drags, reset on ACTION_DOWN and when a pointer lifts.
     */
    private float lastX;
    private float lastY;
    private Bitmap sourceBitmap; // 第一次设置的原图
    /**
     * Set by saveCroppedImage and cleared only by finishSaving, so it blocks a second save.
     */
    private volatile boolean saving = false;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyleAttr, 0);
        // The defaults are a translucent black mask and a 2px white border; a focus size of 0
        // means a centered square, which onSizeChanged computes.
        maskPaint.setColor(array.getColor(R.styleable.CropImageView_cropMaskColor, 0x99000000));
        borderPaint.setColor(array.getColor(R.styleable.CropImageView_cropBorderColor, 0xFFFFFFFF));
        borderPaint.setStrokeWidth(array.getDimension(R.styleable.CropImageView_cropBorderWidth, 2f));
        focusWidth = array.getDimensionPixelSize(R.styleable.CropImageView_cropFocusWidth, 0);
        focusHeight = array.getDimensionPixelSize(R.styleable.CropImageView_cropFocusHeight, 0);
        cropMode = CropMode.values()[array.getInt(R.styleable.CropImageView_cropStyle, 0)];
        array.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        // The mask holds the whole view plus the frame shape, and under EVEN_ODD the overlap is
        // left unfilled, so only the area outside the frame is dimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the factor so the new scale stays within minScale to minScale*MAX_ZOOM.
                // For example, with minScale 0.5, a current scale of 1.8 and a gesture factor of
                // 1.2, the result is min(1.2, 2/1.8≈1.11)=1.11, which lands exactly on a scale of
                // 2.
                float factor = Math.max(minScale / scale, Math.min(detector.getScaleFactor(), minScale * MAX_ZOOM / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public static void setCropListener(OnCropListener listener) {
        cropListener = listener;
    }

    /**
     * 第一张图为原图；之后同尺寸的图（如滤镜结果）沿用当前裁剪位置，尺寸变化时重新铺满裁剪框。
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        // Compared before super replaces the drawable: a 1080x720 result replacing a 1080x720
        // image keeps the current matrix, while a 720x720 one is refitted.
        Bitmap current = getBitmap();
        boolean sameSize = current != null && bm != null
                && current.getWidth() == bm.getWidth() && current.getHeight() == bm.getHeight();
        // Set by the first non-null bitmap and never cleared, so isUncropped counts any later
        // bitmap as edited.
        if (sourceBitmap == null) {
            sourceBitmap = bm;
        }
        super.setImageBitmap(bm);
        if (!sameSize) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 未指定裁剪框尺寸时取居中的最大正方形
        int side = Math.min(w, h);
        // For example, a 1080x1920 view with no focus size gets a 1080x1080 frame running from top
        // 420 to 1500; a focus size larger than the view is clamped to the view.
        float cw = focusWidth > 0 ? Math.min(focusWidth, w) : side;
        float ch = focusHeight > 0 ? Math.min(focusHeight, h) : side;
        cropRect.set((w - cw) / 2f, (h - ch) / 2f, (w + cw) / 2f, (h + ch) / 2f);
        maskPath.reset();
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE) {
            maskPath.addOval(cropRect, Path.Direction.CW);
        } else {
            maskPath.addRect(cropRect, Path.Direction.CW);
        }
        // A bitmap set before layout gets its first real fit here, because fitImage returns early
        // while cropRect is empty.
        fitImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so the mask and border lie on top of the image.
        canvas.drawPath(maskPath, maskPaint);
        if (cropMode == CropMode.CIRCLE) {
            canvas.drawOval(cropRect, borderPaint);
        } else {
            canvas.drawRect(cropRect, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; a one-finger move counts as a drag only while no
        // pinch is in progress.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // When pointer 0 lifts, the finger that stays down is at index 1, so tracking
            // continues from it without a jump.
            int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyMatrix();
            lastX = event.getX();
            lastY = event.getY();
        }
        // Returns true for every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 原图且裁剪框覆盖整张图时为未裁剪
     */
    public boolean isUncropped() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap != sourceBitmap) {
            return false;
        }
        // The bounds equal the whole bitmap only when the entire image lies inside the frame, for
        // example when its aspect ratio matches the frame's at minScale.
        Rect rect = getCropBounds(bitmap);
        return rect.left == 0 && rect.top == 0 && rect.right == bitmap.getWidth() && rect.bottom == bitmap.getHeight();
    }

    /**
     * 截取裁剪框内的图片；scaleToFit 时等比缩小到 maxWidth x maxHeight 以内，CIRCLE 模式圆外透明。
     *
     * @return 新的位图（可由调用方回收），无图时为 null
     */
    public Bitmap getCroppedBitmap(int maxWidth, int maxHeight, boolean scaleToFit) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return null;
        }
        Rect rect = getCropBounds(bitmap);
        // Empty when the frame does not overlap the bitmap at all.
        if (rect.isEmpty()) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        if (scaleToFit && (cropped.getWidth() > maxWidth || cropped.getHeight() > maxHeight)) {
            // For example, a 2000x1000 crop with a maximum of 800x800 gets scale min(0.4, 0.8)=0.4
            // and becomes 800x400; the Math.max(1, …) calls keep each side at least 1px.
            float scale = Math.min((float) maxWidth / cropped.getWidth(), (float) maxHeight / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        if (cropMode == CropMode.CIRCLE) {
            Bitmap round = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(round);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The filled oval becomes the destination, and SRC_IN keeps the bitmap's pixels only
            // inside it, leaving the corners transparent.
            canvas.drawOval(new RectF(0, 0, round.getWidth(), round.getHeight()), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(cropped, 0, 0, paint);
            cropped = round;
        }
        // 整图未缩放时 createBitmap 返回原图本身，复制一份以免调用方回收正在显示的图
        return cropped == bitmap ? bitmap.copy(bitmap.getConfig(), false) : cropped;
    }

    /**
     * 在子线程裁剪并保存到 dir，结果经 {@link #handler} 通知 OnCropListener；保存中再次调用被忽略。
     */
    public void saveCroppedImage(File dir) {
        if (saving) {
            return;
        }
        saving = true;
        new CropSaveThread(this, dir).start();
    }

    void finishSaving() {
        saving = false;
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        // A drawable that is not a BitmapDrawable gives null, which every caller here treats as no
        // image.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * 裁剪框在位图坐标中的范围
     */
    private Rect getCropBounds(Bitmap bitmap) {
        Matrix inverse = new Matrix();
        // Inverting takes view coordinates back to bitmap pixels; the rounded rectangle is then
        // intersected with the bitmap so it stays within the pixels.
        new Matrix(matrix).invert(inverse);
        RectF bounds = new RectF(cropRect);
        inverse.mapRect(bounds);
        Rect rect = new Rect();
        bounds.round(rect);
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            rect.setEmpty();
        }
        return rect;
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // This reads as a uniform scale only because the matrix holds nothing but uniform scales
        // and translations.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 缩放到恰好铺满裁剪框，并居中
     */
    private void fitImage() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        // Taking the larger ratio makes both sides cover the frame; for example, a 2000x1000
        // bitmap in a 1000x1000 frame gets 1.0, which leaves 1000px of width to pan.
        minScale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        matrix.setScale(minScale, minScale);
        matrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * minScale / 2f,
                cropRect.centerY() - bitmap.getHeight() * minScale / 2f);
        applyMatrix();
    }

    /**
     * 限制图片不离开裁剪框，再应用到控件
     */
    private void applyMatrix() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            // A gap on the left is closed by shifting left, and otherwise a gap on the right by
            // shifting right; vertical works the same way. For example, an image spanning 50 to
            // 1050 over a frame from 0 to 1000 gets dx=-50. While the scale is at least minScale,
            // only one side can show a gap.
            float dx = image.left > cropRect.left ? cropRect.left - image.left
                    : image.right < cropRect.right ? cropRect.right - image.right : 0;
            float dy = image.top > cropRect.top ? cropRect.top - image.top
                    : image.bottom < cropRect.bottom ? cropRect.bottom - image.bottom : 0;
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }
}
