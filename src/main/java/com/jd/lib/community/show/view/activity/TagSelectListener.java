/*
 * Toggles label selection in the preview screen's tag cloud and keeps at most three labels
 * selected. It counts the selected labels first. It then either flips the clicked label, sets its
 * display type and hands the list back to the adapter, or shows a toast when three are already
 * chosen and the clicked label is not one of them.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.R;
import com.jd.lib.community.pic.bean.LabelItem;
import com.jd.lib.community.show.view.widget.tagview.TagCloudLayout;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.Iterator;

final class TagSelectListener
    implements TagCloudLayout.OnTagClickListener
{
    final ContributePreviewActivity activity;

    TagSelectListener(ContributePreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onTagClick(int position)
    {
        boolean selected = false;
        int selectedCount = 0;
        LabelItem labelitem;
        for (Iterator iterator = activity.labelItems.iterator(); iterator.hasNext();)
        {
            if (((LabelItem)iterator.next()).isSelected)
            {
                selectedCount++;
            }
        }

        labelitem = activity.labelItems.get(position);
        // At most three labels may be selected at once
        if (selectedCount < 3 || labelitem.isSelected)
        {
            // The type depends on the count before the click, and it is set even when a label is
            // deselected. With two already chosen the label gets type 2; otherwise odd positions
            // get 1 and even positions get 0. For example, a count of 1 at position 3 gives type
            // 1.
            if (selectedCount == 2)
            {
                labelitem.setType(2);
            } else
            if (position % 2 == 1)
            {
                labelitem.setType(1);
            } else
            {
                labelitem.setType(0);
            }
            // selected starts as false, so a selected label becomes unselected and an unselected
            // label becomes selected.
            if (!labelitem.isSelected)
            {
                selected = true;
            }
            labelitem.setSelected(selected);
            // The whole list goes back to the adapter so the cloud redraws with the new state.
            activity.tagAdapter.setItems(activity.labelItems);
        } else
        if (selectedCount >= 3)
        {
            ToastUtils.shortToast(activity, activity.getResources().getString(R.string.preview_label_more));
            return;
        }
    }
}
