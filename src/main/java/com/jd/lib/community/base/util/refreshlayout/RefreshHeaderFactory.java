/*
 * Builds a RefreshHeaderView whose loading and ready hints are replaced by fixed strings instead
 * of the resource strings, and shows its idle pull state.
 */
package com.jd.lib.community.base.util.refreshlayout;

import android.content.Context;

public final class RefreshHeaderFactory {
    public static RefreshHeaderView createRefreshHeader(Context context) {
        RefreshHeaderView header = new RefreshHeaderView(context);
        header.setLoadingHint("正在刷新....");
        header.setReadyHint("松开刷新....");
        header.showPullHint();
        return header;

    }
}
