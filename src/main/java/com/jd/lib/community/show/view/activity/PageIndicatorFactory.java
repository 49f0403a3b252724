/*
 * Builds the text views that a view switcher shows as the image viewer's page indicator. Each view
 * is single-line and top-centered, coloured white or in the page text colour according to the
 * activity's flag.
 */
package com.jd.lib.community.show.view.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.weltetia.common.R;

final class PageIndicatorFactory implements ViewSwitcher.ViewFactory {
    final CommunityImageActivity activity;

    PageIndicatorFactory(CommunityImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(activity);
        t.setGravity(Gravity.TOP | Gravity.CENTER);
        // The flag is read on every makeView call, so views made after it changes get the new
        // colour.
        if (activity.useWhiteText) {
            t.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            t.setTextColor(activity.getResources().getColor(R.color.product_detail_image_page_textcolor));
        }
        t.setSingleLine(true);
        return t;
    }
}
