package com.jd.lib.community.pic.view.activity;

import com.jd.lib.community.pic.view.widget.PicDetailToolBar;

final class ToolBarActionListener implements PicDetailToolBar.OnToolBarItemClickListener {
    final PicContributeDetailActivity activity;

    ToolBarActionListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int clickId) {
        // Keys as PicDetailToolBar maps them: 1 goes back, 2 opens the product and closes the
        // guide popup if it shows, 4 (own post) shows the more popup, 5 shares and 6 (user info)
        // opens the personal home. 3 and any other key are ignored.
        switch (clickId) {
            case 1:
                activity.onBackPressed();
                break;
            case 2:
                activity.openProductDetail();
                if (activity.guidePopup != null && activity.guidePopup.isShowing()) {
                    activity.guidePopup.dismiss();
                }
                break;
            case 4:
                activity.showMorePopup();
                break;
            case 5:
                activity.shareLongImage();
                break;
            case 6:
                activity.openPersonalHome();
                break;
            default:
                break;
        }
    }
}
