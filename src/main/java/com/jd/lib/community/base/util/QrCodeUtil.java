/*
 * Renders text as a 480×480 black-on-white QR bitmap by encoding it with QrCodeWriter and copying
 * the resulting BitMatrix into an ARGB_8888 bitmap. Empty content or a WriterException yields
 * null.
 */
package com.jd.lib.community.base.util;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QrCodeUtil {
    @Nullable
    public static Bitmap createQrCode(
            String content,
            @Nullable String characterSet,
            @Nullable String errorCorrection,
            @Nullable String margin) {

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                // Only non-empty hint strings are put in the table, so a null or empty argument
                // leaves that setting to the encoder. Every value, margin included, is stored as a
                // string.
                Hashtable<EncodeHintType, String> hashtable = new Hashtable<>();
                if (!TextUtils.isEmpty(characterSet)) {
                    //指定字符编码
                    hashtable.put(EncodeHintType.CHARACTER_SET, characterSet);
                }

                if (!TextUtils.isEmpty(errorCorrection)) {
                    //指定二维码的纠错等级
                    hashtable.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
                }

                if (!TextUtils.isEmpty(margin)) {
                    //设置图片的边距
                    hashtable.put(EncodeHintType.MARGIN, margin);

                }

                int width = 480;
                int height = 480;
                BitMatrix bitMatrix = new QrCodeWriter().encode(content,
                        BarcodeFormat.QR_CODE, width, height, hashtable);
                int[] pixels = new int[width * height];

                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // A set cell becomes opaque black and a clear one opaque white. The array
                        // is row-major, so cell (x, y) sits at y × 480 + x.
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }

                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            } catch (WriterException e) {
                e.printStackTrace();
            }
        }


        return bitmap;
    }

}
