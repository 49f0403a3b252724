package com.jd.lib.community.base.util.guider;

import java.util.ArrayList;

/**
 * Closes the guide dialog when the clicked page index is the last one in the page list; clicks on
 * earlier pages do nothing.
 */
final class DismissOnLastListener implements ImageGuiderAdapter.OnItemClickListener {

    final GuiderDialog dialog;

    final ArrayList pages;

    DismissOnLastListener(GuiderDialog guiderDialog, ArrayList arrayList) {
        dialog = guiderDialog;
        pages = arrayList;
    }

    @Override
    public final void onItemClick(int position) {
        if (position == pages.size() - 1) {
            dialog.dismiss();
        }
    }

}
