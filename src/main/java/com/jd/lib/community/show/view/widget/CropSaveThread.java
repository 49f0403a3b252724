/*
 * Background thread that crops the CropImageView's image to at most 1000 by 1000, saves it to the
 * given file, and reports the outcome through CropImageView.handler: message 1001 carries the
 * saved File, and 1002 carries no payload.
 */
package com.jd.lib.community.show.view.widget;

import android.graphics.Bitmap;
import android.os.Message;

import com.jd.lib.community.base.util.ImageUtils;

import java.io.File;

final class CropSaveThread extends Thread {
    final CropImageView cropView;
    final int maxWidth;
    final int maxHeight;
    final boolean scaleToFit;
    final File outputFile;

    CropSaveThread(CropImageView cropImageView, File file) {
        super();
        this.cropView = cropImageView;
        this.maxWidth = 1000;
        this.maxHeight = 1000;
        this.scaleToFit = true;
        this.outputFile = file;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.cropView.getCroppedBitmap(this.maxWidth, this.maxHeight, this.scaleToFit);
        if (bitmap == null) {
            Message.obtain(CropImageView.handler, 1002, null).sendToTarget();
            return;
        }
        // Because the constructor sets scaleToFit to true, this condition holds for every crop
        // mode, so the JPEG saver is used.
        String savedPath = (this.cropView.cropMode != CropImageView.CropMode.CIRCLE || this.scaleToFit) ? ImageUtils.saveJpegToDir(this.cropView.getContext(), bitmap, this.outputFile) : ImageUtils.savePngToDir(this.cropView.getContext(), bitmap, this.outputFile);
        if (savedPath != null) {
            Message.obtain(CropImageView.handler, 1001, new File(savedPath)).sendToTarget();
        } else {
            Message.obtain(CropImageView.handler, 1002, null).sendToTarget();
        }
        // This runs after the message is sent. The early return for a null bitmap skips both
        // finishSaving and recycle.
        this.cropView.finishSaving();
        bitmap.recycle();
    }
}
