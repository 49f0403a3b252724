package com.jd.lib.community.show.view.activity;

import android.view.ViewTreeObserver;

import com.weltetia.common.utils.CooTouchImageView;

final class ImageLoadedListener implements ViewTreeObserver.OnPreDrawListener {
    final CommunityImageActivity.ImageActionHolder holder;
    final CooTouchImageView view;

    ImageLoadedListener(CommunityImageActivity.ImageActionHolder holder, CooTouchImageView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so this runs only for the first draw.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // attach the click listener only after a short delay
        view.postDelayed(new ImageClickDelayRunnable(this), 1000L);
        // Returning true lets this draw pass proceed.
        return true;
    }
}
