/*
 * Returns the main list to its top when the go-to-top control is tapped: it scrolls the fragment's
 * list to position 0, resets the fragment's stored scroll offset, hides the control, runs the
 * fragment's snap-to-top animation with false and sends a click event tagged with the activity id.
 */
package com.jd.lib.community.show.view.fragment;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;

final class GoTopClickListener implements View.OnClickListener {
    private final MainViewInfoFragment fragment;

    GoTopClickListener(MainViewInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.recyclerView.scrollToPosition(0);
        // Resetting the stored offset keeps the fragment's scroll tracking in step with the jump
        // made on the line above.
        fragment.scrollOffset = 0;
        fragment.snapToTopView.setVisibility(View.GONE);
        MainViewInfoFragment.animateSnapToTop(fragment, false);
        new MtaReporter.Builder(fragment.getContext()).setEventId("PicAct_Main_GoTop")
                .setPageId("PicAct_Main").setPage("MainViewActivity")
                .appendPageParam(new String[]{String.valueOf(fragment.activityId)}).build().sendClick();
    }
}
