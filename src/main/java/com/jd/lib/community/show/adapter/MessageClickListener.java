/*
 * Click handler for the header of a message row. It keeps the adapter, the row position and the
 * item. On click it passes a MessageHeadRunnable to LoginUserHelper.executeLoginRunnable with the
 * adapter's activity.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.JShowList;
import com.weltetia.common.login.LoginUserHelper;

final class MessageClickListener implements View.OnClickListener {
    final BaseFlowAdapter adapter;
    final int position;
    final JShowList.ResultBean.InfoEntity info;

    MessageClickListener(BaseFlowAdapter adapter, int position, JShowList.ResultBean.InfoEntity info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    public final void onClick(View view) {
        LoginUserHelper.getInstance().executeLoginRunnable(adapter.activity, new MessageHeadRunnable(this));
    }
}
