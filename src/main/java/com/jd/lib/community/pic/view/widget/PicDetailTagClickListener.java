package com.jd.lib.community.pic.view.widget;

import com.jd.lib.community.pic.bean.LabelItem;
import com.jd.lib.community.show.view.widget.tagview.TagCloudLayout;

/**
 * Forwards a tag tap to the card's label listener, along with the card's labelFlag (whether labels jump) and the tapped
 * position.
 */
final class PicDetailTagClickListener implements TagCloudLayout.OnTagClickListener {
    final PicDetailUserInfoCard card;

    PicDetailTagClickListener(PicDetailUserInfoCard card) {
        this.card = card;
    }

    @Override
    public void onTagClick(int pos) {
        if (card.labelClickListener != null) {
            LabelItem item = card.labelAdapter.getLabel(pos);
            // A position with no label item is ignored.
            if (item != null) {
                card.labelClickListener.onLabelClick(card.info.labelFlag, item, pos);
            }
        }
    }
}
