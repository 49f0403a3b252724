/*
 * Click handler for an item's header. On click it passes a HeadLoginRunnable, holding this
 * listener's adapter and item, to LoginUserHelper.executeLoginRunnable with the adapter's
 * activity.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.JShowList;
import com.weltetia.common.login.LoginUserHelper;

final class HeadClickListener implements View.OnClickListener {
    final BaseFlowAdapter adapter;
    final JShowList.ResultBean.InfoEntity info;

    HeadClickListener(BaseFlowAdapter adapter, JShowList.ResultBean.InfoEntity info) {
        this.adapter = adapter;
        this.info = info;
    }

    public final void onClick(View view) {
        LoginUserHelper.getInstance().executeLoginRunnable(adapter.activity, new HeadLoginRunnable(this));
    }
}
