package com.jd.lib.community.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public final class ThumbsHelper {

    /**
     * Puts the laud icon left of the count text, keeping the text's other compound drawables.
     */
    public static void updateThumbs(Context context, TextView textView, int drawableRes) {
        Drawable icon = ContextCompat.getDrawable(context, drawableRes);
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, drawables[1], drawables[2], drawables[3]);
    }
}
