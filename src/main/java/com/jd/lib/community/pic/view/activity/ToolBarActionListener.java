package com.jd.lib.community.pic.view.activity;

import com.jd.lib.community.pic.view.widget.PicDetailToolBar;

final class ToolBarActionListener implements PicDetailToolBar.OnToolBarItemClickListener {
    final PicContributeDetailActivity activity;

    ToolBarActionListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int clickId) {
        // Keys as PicDetailToolBar maps them: 1 goes back, 2 opens the product, 4 (own post) shows
        // the more popup, 5 shares, and 6, 7, 8 (user info, name, icon) open the personal home.
        // 3 and any other key are ignored.
        switch (clickId) {
            case 1:
                activity.onBackPressed();
                break;
            case 2:
                activity.openProductDetail();
                break;
            case 4:
                activity.showMorePopup();
                break;
            case 5:
                activity.shareLongImage();
                break;
            case 6:
            case 7:
            case 8:
                activity.openPersonalHome();
                break;
            default:
                break;
        }
    }
}
