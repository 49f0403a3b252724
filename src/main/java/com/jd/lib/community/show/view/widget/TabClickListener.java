package com.jd.lib.community.show.view.widget;

import android.view.View;
import android.widget.Checkable;

final class TabClickListener implements View.OnClickListener {
    final SimpleTabLayout layout;

    TabClickListener(SimpleTabLayout simpleTabLayout) {
        this.layout = simpleTabLayout;
    }

    @Override
    public final void onClick(View view) {
        // Checkable children are selected by their index among the layout's children, so tab order
        // follows child order. Other views go to onTabClicked.
        if (view instanceof Checkable) {
            this.layout.selectTab(this.layout.indexOfChild(view));
        } else {
            this.layout.onTabClicked(view);
        }
    }
}
