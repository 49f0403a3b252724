/*
 * Decodes an image file into a bitmap downsampled toward a requested size, and can crop the result
 * to a square. decodeSquareBitmap calls decodeSampledBitmap with the same size for both sides and
 * keeps the top-left square.
 */
package com.jd.lib.community.base.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jd.lib.community.base.util.GlobalLog;
import com.weltetia.app.util.image.JDDisplayImageOptions;

/**
 * Title:图片解码
 * 
 */
public final class ImageDecoder {
	/**
	 * The default display options
	 */
	static JDDisplayImageOptions displayOptions = new JDDisplayImageOptions().cacheInMemory(true).cacheOnDisk(false);

	public static Bitmap decodeSampledBitmap(final String path, final int outW, final int outH) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With this flag set, the first decode only fills opts with the source dimensions and
		// returns no bitmap.
		opts.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		// 图片源的尺寸
		int outWidth = opts.outWidth;
		int outHeight = opts.outHeight;
		int scale_w = outWidth / outW;
		int scale_h = outHeight / outH;
		// The smaller ratio is used so that neither side is shrunk below the target. A 4000x3000
		// source with outW=outH=500 gives ratios 8 and 6, so scale is 6. A source smaller than the
		// target gives 0, which is raised to 1 below.
		int scale = scale_w < scale_h ? scale_w : scale_h;

		if (scale <= 0) {
			scale = 1;
		}
		GlobalLog.logDebug("outWidth=" + outWidth + ",outH=" + outHeight + ",scale =" + scale);

		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		bmp = BitmapFactory.decodeFile(path, opts);
		return bmp;
	}

	public static Bitmap decodeSquareBitmap(final String path, final int size) {
		Bitmap sqBitmap = null;
		Bitmap originBitmap = decodeSampledBitmap(path, size, size);
		if (originBitmap == null) {
			return null;
		} else {
			int outWidth = originBitmap.getWidth();
			int outHeight = originBitmap.getHeight();
            // The square is cut from the top-left corner with side min(width, height), so a
            // decoded 600x800 bitmap keeps its top 600x600.
            if (outWidth < outHeight) {
                // 垂直图片
                sqBitmap = Bitmap.createBitmap(originBitmap, 0, 0, outWidth, outWidth);
            } else if (outWidth > outHeight) {
                // 水平图片
                sqBitmap = Bitmap.createBitmap(originBitmap, 0, 0, outHeight, outHeight);
            } else {
                // 正方形图片
                sqBitmap = originBitmap;
            }
		}
		return sqBitmap;
	}
}
