package com.jd.lib.community.pic.view.widget;

import com.jd.lib.community.pic.bean.LabelItem;
import com.jd.lib.community.show.view.widget.tagview.TagCloudLayout;

/**
 * Forwards a tag tap to the card's label listener, along with the card's contentId and the tapped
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
            LabelItem item = card.labelAdapter.getLabelItem(pos);
            // A position with no label item is ignored.
            if (item != null) {
                card.labelClickListener.onLabelClick(card.info.contentId, item, pos);
            }
        }
    }
}
