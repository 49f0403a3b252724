/*
 * Image helpers: a blur on a reduced copy of a bitmap, JPEG and PNG writers that return the saved
 * path and announce the file to the media scanner, and a free-name picker. There are also a
 * header-only MIME check, a recursive folder delete that also removes MediaStore rows, sizes based
 * on the screen and a centred aspect-ratio crop. Each is an independent static call with no shared
 * state.
 */
package com.jd.lib.community.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jd.lib.community.base.util.upload.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    private static String TAG = ImageUtils.class.getSimpleName();

    /**
     * 缩小到十分之一后做半径为4的栈模糊
     */
    public static Bitmap blur(Bitmap source) {
        // Integer division sets the working size, so a 1000×800 source yields a 100×80 result, and
        // that smaller bitmap is what gets returned. A source under 10 px in either dimension
        // gives a zero size, which createScaledBitmap rejects with IllegalArgumentException.
        Bitmap scaled = Bitmap.createScaledBitmap(source, source.getWidth() / 10, source.getHeight() / 10, false);
        int width = scaled.getWidth();
        int height = scaled.getHeight();
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        int size = width * height;
        // The horizontal pass stores its per-pixel results here. The vertical pass reads them back
        // while it overwrites pixels.
        int[] reds = new int[size];
        int[] greens = new int[size];
        int[] blues = new int[size];
        // Caches neighbour positions. The horizontal pass fills it with column indexes on row 0,
        // and the vertical pass refills it with row start offsets on column 0.
        int[] offsets = new int[Math.max(width, height)];
        // Each output is a weighted sum divided by the total weight 1+2+3+4+5+4+3+2+1 = 25. The
        // largest sum is 255×25 = 6375, so a 6400-entry table of value/25 covers every case.
        int[] divTable = new int[6400];
        for (int value = 0; value < 6400; value++) {
            divTable[value] = value / 25;
        }
        int[] dimensions = {9, 3};
        // A nine-slot ring that holds the red, green and blue of the pixels at window offsets -4
        // to +4.
        int[][] stack = (int[][]) Array.newInstance(int.class, dimensions);
        int rowStart = 0;
        int index = 0;
        for (int y = 0; y < height; y++) {
            int inBlue = 0;
            int inRed = 0;
            int outBlue = 0;
            int outGreen = 0;
            int outRed = 0;
            int sumBlue = 0;
            int sumGreen = 0;
            int sumRed = 0;
            int inGreen = 0;
            // Seeds this row's window, clamping positions left of column 0 or past maxX to the
            // edge pixel. The weight is 5 minus the distance, so the centre counts 5 and the
            // outermost pixels 1. The out sums hold the centre and the left half; the in sums hold
            // the right half.
            for (int offset = -4; offset <= 4; offset++) {
                int color = pixels[Math.min(maxX, Math.max(offset, 0)) + index];
                int[] entry = stack[offset + 4];
                entry[0] = (0xff0000 & color) >> 16;
                entry[1] = (0xff00 & color) >> 8;
                entry[2] = color & 0xff;
                int weight = 5 - Math.abs(offset);
                sumRed += entry[0] * weight;
                sumGreen += entry[1] * weight;
                sumBlue += weight * entry[2];
                if (offset > 0) {
                    inRed += entry[0];
                    inGreen += entry[1];
                    inBlue += entry[2];
                } else {
                    outRed += entry[0];
                    outGreen += entry[1];
                    outBlue += entry[2];
                }
            }
            int stackPointer = 4;
            for (int x = 0; x < width; x++) {
                reds[index] = divTable[sumRed];
                greens[index] = divTable[sumGreen];
                blues[index] = divTable[sumBlue];
                // Stepping one column right lowers every left-side weight by one, so the out sum
                // is subtracted. The leftmost slot, at stackPointer - 4, then leaves the out sum
                // and is overwritten by the pixel entering on the right.
                int nextSumRed = sumRed - outRed;
                int nextSumGreen = sumGreen - outGreen;
                int nextSumBlue = sumBlue - outBlue;
                int[] entry = stack[(stackPointer - 4 + 9) % 9];
                int nextOutRed = outRed - entry[0];
                int nextOutGreen = outGreen - entry[1];
                int nextOutBlue = outBlue - entry[2];
                if (y == 0) {
                    // The entering column is x + 5 clamped to maxX, for example min(102, 99) = 99
                    // when width is 100 and x is 97. It does not depend on the row, so it is
                    // computed once on row 0.
                    offsets[x] = Math.min(x + 4 + 1, maxX);
                }
                int color = pixels[offsets[x] + rowStart];
                entry[0] = (0xff0000 & color) >> 16;
                entry[1] = (0xff00 & color) >> 8;
                entry[2] = color & 0xff;
                int nextInRed = inRed + entry[0];
                int nextInGreen = inGreen + entry[1];
                int nextInBlue = inBlue + entry[2];
                // Adding the in sum, which now includes the new pixel, raises every right-side
                // weight by one.
                sumRed = nextSumRed + nextInRed;
                sumGreen = nextSumGreen + nextInGreen;
                sumBlue = nextSumBlue + nextInBlue;
                stackPointer++;
                stackPointer %= 9;
                // The slot that becomes the centre moves from the in sum to the out sum, which
                // restores the split for the next step.
                int[] next = stack[stackPointer % 9];
                outRed = nextOutRed + next[0];
                outGreen = nextOutGreen + next[1];
                outBlue = nextOutBlue + next[2];
                inRed = nextInRed - next[0];
                inGreen = nextInGreen - next[1];
                inBlue = nextInBlue - next[2];
                index++;
            }
            rowStart += width;
        }
        for (int x = 0; x < width; x++) {
            int inBlue = 0;
            int inRed = 0;
            int outBlue = 0;
            int outGreen = 0;
            int outRed = 0;
            int sumBlue = 0;
            int sumGreen = 0;
            int sumRed = 0;
            int rowOffset = width * -4;
            int inGreen = 0;
            for (int offset = -4; offset <= 4; offset++) {
                int position = Math.max(0, rowOffset) + x;
                int[] entry = stack[offset + 4];
                entry[0] = reds[position];
                entry[1] = greens[position];
                entry[2] = blues[position];
                int weight = 5 - Math.abs(offset);
                sumRed += reds[position] * weight;
                sumGreen += greens[position] * weight;
                sumBlue += blues[position] * weight;
                if (offset > 0) {
                    inRed += entry[0];
                    inGreen += entry[1];
                    inBlue += entry[2];
                } else {
                    outRed += entry[0];
                    outGreen += entry[1];
                    outBlue += entry[2];
                }
                // rowOffset stops growing once it reaches maxY, so a window taller than the image
                // repeats the bottom row. For example, maxY = 2 reads rows 0,0,0,0,0,1,2,2,2 for
                // offsets -4 to 4.
                if (offset < maxY) {
                    rowOffset += width;
                }
            }
            int stackPointer = 4;
            int position = x;
            for (int y = 0; y < height; y++) {
                // Writes the blurred colour straight into pixels and keeps the original alpha
                // byte. Later rows read only reds, greens and blues, so this overwrite does not
                // change them.
                pixels[position] = ~0xffffff & pixels[position] | divTable[sumRed] << 16 | divTable[sumGreen] << 8 | divTable[sumBlue];
                int nextSumRed = sumRed - outRed;
                int nextSumGreen = sumGreen - outGreen;
                int nextSumBlue = sumBlue - outBlue;
                int[] entry = stack[(stackPointer - 4 + 9) % 9];
                int nextOutRed = outRed - entry[0];
                int nextOutGreen = outGreen - entry[1];
                int nextOutBlue = outBlue - entry[2];
                if (x == 0) {
                    // Row start of the entering row y + 5, clamped to maxY. It is computed on
                    // column 0 and reused for every other column.
                    offsets[y] = Math.min(y + 5, maxY) * width;
                }
                int source2 = offsets[y] + x;
                entry[0] = reds[source2];
                entry[1] = greens[source2];
                entry[2] = blues[source2];
                int nextInRed = inRed + entry[0];
                int nextInGreen = inGreen + entry[1];
                int nextInBlue = inBlue + entry[2];
                sumRed = nextSumRed + nextInRed;
                sumGreen = nextSumGreen + nextInGreen;
                sumBlue = nextSumBlue + nextInBlue;
                stackPointer++;
                stackPointer %= 9;
                int[] next = stack[stackPointer];
                outRed = nextOutRed + next[0];
                outGreen = nextOutGreen + next[1];
                outBlue = nextOutBlue + next[2];
                inRed = nextInRed - next[0];
                inGreen = nextInGreen - next[1];
                inBlue = nextInBlue - next[2];
                position += width;
            }
        }
        scaled.setPixels(pixels, 0, width, 0, 0, width, height);
        return scaled;
    }

    /**
     * 保存照片到Jpeg
     */
    public static String saveJpegToCache(Context context, Bitmap bitmap) {
        // Saves at JPEG quality 60 under a millisecond-timestamp name, and mkdir creates only the
        // last folder level. On failure it returns an empty string, whereas the two ...ToDir
        // writers return null.
        File mFile = FileUtils.getShareDir();

        if (!mFile.exists()) {
            mFile.mkdir();
        }

        String filename = System.currentTimeMillis() + ".jpg";

        File file = new File(mFile, filename);

        try {
            FileOutputStream out = new FileOutputStream(file);

            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();

            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (result) {
                return file.getAbsolutePath();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }



    /**
     * 保存照片到指定目录-Jpeg
     */
    public static String saveJpegToDir(Context context, Bitmap bitmap, File dir) {
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Quality is 90. The name comes from createImageFile, so an existing file with the same
        // name is not overwritten.
        File photoFile = createImageFile(dir, "IMG_", ".jpg");

        try {
            FileOutputStream out = new FileOutputStream(photoFile);
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            Uri uri = Uri.fromFile(photoFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (result) {
                return photoFile.getAbsolutePath();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * 保存照片到指定目录-Png
     */
    public static String savePngToDir(Context context, Bitmap bitmap, File dir) {
        if (!dir.exists()) {
            dir.mkdir();
        }
        File photoFile = createImageFile(dir, "IMG_", ".png");

        try {
            FileOutputStream out = new FileOutputStream(photoFile);
            // PNG is lossless, so compress ignores the quality value of 100.
            boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            Uri uri = Uri.fromFile(photoFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (result) {
                return photoFile.getAbsolutePath();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static File createImageFile(File dir, String prefix, String suffix) {
        // A fixed locale keeps the digits in the name the same on every device. The name has
        // second resolution, so a number is appended when a file of that name already exists.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // The time is read once, so every candidate name shares the same stamp. For example, if
        // IMG_<stamp>.jpg and IMG_<stamp>_1.jpg already exist, IMG_<stamp>_2.jpg is returned; the
        // file itself is not created here.
        Date date = new Date(System.currentTimeMillis());
        String imageFileName = prefix + dateFormat.format(date) + suffix;
        File imageFile = new File(dir, imageFileName);
        int index = 1;
        while (imageFile.exists()) {
            imageFile = new File(dir, prefix + dateFormat.format(date) + "_" + index++ + suffix);
        }
        return imageFile;
    }

    public static boolean isImageType(String path, String type) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is used. An unreadable path leaves
        // outMimeType null, and the method returns false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        String imageType = options.outMimeType;
        if (TextUtils.isEmpty(imageType)) {
            return false;
        }

        // Strips the "image/" prefix, so type must be given bare: a MIME type of image/png matches
        // "png".
        String imageTpe = imageType.substring("image/".length(), imageType.length());
        return type.equals(imageTpe);
    }

    public static void deleteDirByPath(Context context, String path) {
        deleteFiles(context, new File(path));
    }

    private static void deleteFiles(Context context, File file) {
        // A missing path or a plain file is left alone; only directories are deleted.
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }

        if (file.listFiles() != null) {
            File[] subFiles = file.listFiles();
            for (File subFile : subFiles) {
                if (subFile.isFile()) {
                    // Each file's MediaStore row, matched on its _data path, is deleted before the
                    // file itself, so the media index keeps no row for it.
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "_data=?", new String[]{subFile.getAbsolutePath()});
                    subFile.delete();
                } else if (subFile.isDirectory()) {
                    deleteFiles(context, subFile);
                }
            }
        }

        // Children are removed first because File.delete removes a directory only when it is
        // empty.
        file.delete();
    }

    public static int computeScaledHeight(Context context, int srcWidth, int srcHeight) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return -1;
        }

        // Gives the height that keeps the aspect ratio at display width, truncated. For example, a
        // 1080 px display and an 800×600 source give 1080×600/800 = 810. A non-positive size
        // returns -1.
        return DeviceUtils.getDisplayWidth(context) * srcHeight / srcWidth;
    }

    public static int getThreeQuarterScreenWidth(Context context) {
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 810 here and
        // 720 in getTwoThirdsScreenWidth.
        return DeviceUtils.getScreenWidth(context) * 3 / 4;
    }


    public static int getTwoThirdsScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context) * 2 / 3;
    }

    /**
     * 按指定宽高比剪裁图片,居中剪裁
     */
    public static Bitmap cropToRatio(Bitmap srcBitmap, int widthRatio, int heightRatio) {
        Bitmap targetBitmap = srcBitmap;
        if (srcBitmap != null) {
            int srcWidth = srcBitmap.getWidth();
            int srcHeight = srcBitmap.getHeight();
            float srcRatio = (float) srcHeight / srcWidth;
            float targetRatio = (float) heightRatio / widthRatio;
            int x = 0;
            int y = 0;
            // A source taller than the target loses y rows at top and bottom; otherwise it loses x
            // columns at left and right, with the 0.5 rounding. For example, 1000×500 cropped to
            // 1:1 has ratio 0.5 < 1, so x = (int)((1000 - 500 + 0.5) / 2) = 250, leaving a 500×500
            // centre. A null source is returned as null.
            if (srcRatio > targetRatio) {
                y = (int) ((srcHeight - targetRatio * srcWidth + 0.5F) / 2.0F);
            } else {
                x = (int) ((srcWidth - srcHeight / targetRatio + 0.5F) / 2.0F);
            }

            int targetWidth = srcWidth - 2 * x;
            int targetHeight = srcHeight - 2 * y;
            targetBitmap = Bitmap.createBitmap(srcBitmap, x, y, targetWidth, targetHeight);
        }
        return targetBitmap;
    }

}
