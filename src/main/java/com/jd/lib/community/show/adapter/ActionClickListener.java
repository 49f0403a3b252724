/*
 * Click handler for an item's action control. It keeps the adapter, the item's info and its
 * position. On click it wraps them, with the clicked view, in an ActionClickRunnable that it
 * passes to LoginUserHelper.executeLoginRunnable with the adapter's activity.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.JShowList;
import com.weltetia.common.login.LoginUserHelper;

final class ActionClickListener implements View.OnClickListener {
    final BaseFlowAdapter adapter;
    final JShowList.ResultBean.InfoEntity info;
    final int position;

    ActionClickListener(BaseFlowAdapter adapter, JShowList.ResultBean.InfoEntity info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    public final void onClick(View view) {
        LoginUserHelper.getInstance().executeLoginRunnable(adapter.activity, new ActionClickRunnable(this, view));
    }
}
