/*
 * Sets a view's background from a loaded bitmap: the image blurred by ImageUtils.blur on success,
 * or the error_img drawable on failure.
 */
package com.jd.lib.community.pic.label;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.jd.lib.community.R;
import com.jd.lib.community.base.util.image.BitmapCallback;
import com.jd.lib.community.base.util.ImageUtils;

final class BackgroundImageCallback implements BitmapCallback {
    final MaterialAdapter owner;
    final View view;

    BackgroundImageCallback(MaterialAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        // Each success wraps the blurred result in a new BitmapDrawable, replacing whatever
        // background the view had.
        view.setBackgroundDrawable(new BitmapDrawable(ImageUtils.blur(bitmap)));
    }

    @Override
    public final void onFailure() {
        view.setBackgroundResource(R.drawable.error_img);
    }
}
