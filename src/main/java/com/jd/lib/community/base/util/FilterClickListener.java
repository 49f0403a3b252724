/*
 * Moves the selection to the tapped filter, redraws the list and hands a newly created filter for
 * that type to the view's listener.
 */
package com.jd.lib.community.base.util;

import android.view.View;

import com.weltetia.common.unification.filter.FilterInfo;
import com.weltetia.common.unification.filter.FilterTools;
import com.weltetia.common.unification.filter.filter.CommonFilter;

final class FilterClickListener implements View.OnClickListener {
    final ImageFilterView filterView;

    FilterClickListener(ImageFilterView imageFilterView) {
        this.filterView = imageFilterView;
    }

    @Override
    public final void onClick(View v) {
        if (this.filterView.selectedFilter != null) {
            this.filterView.selectedFilter.isSelect = false;
        }
        // The tag is the FilterInfo that FilterAdapter put on the tapped row when it bound it.
        this.filterView.selectedFilter = (FilterInfo) v.getTag();
        this.filterView.selectedFilter.isSelect = true;
        this.filterView.adapter.notifyDataSetChanged();
        CommonFilter createFilterForType = FilterTools.createFilterForType(this.filterView.selectedFilter.type);
        // A type with no filter still becomes selected, but the listener is not told about it.
        if (createFilterForType != null && this.filterView.listener != null) {
            this.filterView.listener.onFilterSelected(this.filterView.selectedFilter.type, createFilterForType);
        }
    }
}
