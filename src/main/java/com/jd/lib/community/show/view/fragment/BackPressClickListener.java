/*
 * Forwards a click to the owning fragment's host activity as a back press; the clicked view itself
 * is ignored.
 */
package com.jd.lib.community.show.view.fragment;

import android.view.View;

/**
 * 返回按钮监听
 */
final class BackPressClickListener implements View.OnClickListener {
    final ContributionSelectFragment owner;

    BackPressClickListener(ContributionSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.getActivity().onBackPressed();
    }
}
