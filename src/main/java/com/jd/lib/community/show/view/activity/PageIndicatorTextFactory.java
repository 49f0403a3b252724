/*
 * Builds single-line, top-centered page indicator text views for a view switcher, using a fixed
 * page text colour and the text size given at construction.
 */
package com.jd.lib.community.show.view.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.weltetia.common.R;

final class PageIndicatorTextFactory implements ViewSwitcher.ViewFactory {
    final CommunityImageActivity activity;
    final float textSize;

    PageIndicatorTextFactory(CommunityImageActivity activity, float textSize) {
        this.activity = activity;
        this.textSize = textSize;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(activity);
        t.setGravity(Gravity.TOP | Gravity.CENTER);
        // The one-argument setTextSize uses scaled pixel units, so the stored size is in sp.
        t.setTextSize(textSize);
        t.setTextColor(activity.getResources().getColor(R.color.product_detail_image_page_textcolor));
        t.setSingleLine(true);
        return t;
    }
}
