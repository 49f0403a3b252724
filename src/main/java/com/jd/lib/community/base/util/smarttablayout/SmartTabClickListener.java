/*
 * Handles a tap on one tab, which keeps its own index. The layout's listener is told first, then
 * the pager, if one is set, turns to that page.
 */
package com.jd.lib.community.base.util.smarttablayout;

import android.view.View;

final class SmartTabClickListener implements View.OnClickListener {
    final SmartTabLayout layout;
    final int position;

    SmartTabClickListener(SmartTabLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Both fields are read at tap time, so later setters take effect.
        if (layout.onTabClickListener != null) {
            layout.onTabClickListener.onTabClicked(position);
        }
        if (layout.viewPager != null) {
            layout.viewPager.setCurrentItem(position);
        }
    }
}
