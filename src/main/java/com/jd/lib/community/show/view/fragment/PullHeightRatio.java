/*
 * Supplies the pull-height ratio for the fragment's refresh layout; it logs the current offset
 * against the maximum and always answers 1.0.
 */
package com.jd.lib.community.show.view.fragment;

import android.util.Log;

import com.jd.lib.community.base.util.refreshlayout.SimpleRefreshLayout;

final class PullHeightRatio implements SimpleRefreshLayout.HeightRatio {
    private final MainViewInfoFragment fragment;

    PullHeightRatio(MainViewInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The computed ratio is only logged. Because the division is in float, pullMax 0 gives
     * Infinity or NaN rather than an exception, and the return value is 1.0 for every input.
     */
    @Override
    public final float getHeightRatio(int offset, int pullMax) {
        Log.e("TAG-MVInfoFragment", "currentOffset" + offset + "--maxOffset" + pullMax);
        float r = (float) offset / pullMax;
        float ff = Math.round(r);
        Log.e("TAG-MVInfoFragment", "fff" + ff);
        return 1.0F;
    }
}
