package com.jd.lib.community.pic.view.activity;

import com.jd.lib.community.pic.view.widget.PicDetailToolBar;

final class ToolBarActionListener implements PicDetailToolBar.OnToolBarItemClickListener {
    final PicContributeDetailActivity activity;

    ToolBarActionListener(PicContributeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int clickId) {
        // Click ids: 1 goes back, 2 closes the more menu and any showing pop window, 4 shows id
        // info, 5 opens the personal home and 6 shares. 3 and any other id are ignored.
        switch (clickId) {
            case 1:
                activity.onBackPressed();
                break;
            case 2:
                activity.hideMoreMenu();
                if (activity.popWindow != null && activity.popWindow.isShowing()) {
                    activity.popWindow.dismiss();
                }
                break;
            case 4:
                activity.showIdInfo();
                break;
            case 5:
                activity.openPersonalHome();
                break;
            case 6:
                activity.showShareDialog();
                break;
            default:
                break;
        }
    }
}
