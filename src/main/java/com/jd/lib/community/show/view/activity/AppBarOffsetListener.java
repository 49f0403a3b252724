/*
 * Fades two banner views as an app bar collapses. Each offset change turns the scrolled distance
 * into a fraction of the total scroll range, and sets both views' alpha to one minus that
 * fraction.
 */
package com.jd.lib.community.show.view.activity;

import android.support.design.widget.AppBarLayout;
import android.util.Log;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final MainViewActivity activity;

    AppBarOffsetListener(MainViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is zero when the bar is expanded and negative while it collapses, so negating
        // it gives the distance scrolled; e.g. -150 over a range of 300 gives 0.5, and alpha 0.5.
        float ratio = (float) -verticalOffset / appBarLayout.getTotalScrollRange();
        Log.e("TAG-MainViewActivity", "ratio=" + ratio);
        activity.bannerTextImage.setAlpha(1.0f - ratio);
        activity.bannerCountText.setAlpha(1.0f - ratio);
    }
}
