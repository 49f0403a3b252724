/*
 * Click handler for the laud control on an image row. It asks the adapter to send a cancel request
 * when the item already has the laud, and an add request otherwise. It passes along the holder's
 * count text and icon to update.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.JShowList;

final class LaudButtonClickListener implements View.OnClickListener {
    final BaseFlowAdapter adapter;
    final BaseFlowAdapter.ImageViewHolder holder;
    final JShowList.ResultBean.InfoEntity info;

    LaudButtonClickListener(BaseFlowAdapter adapter, BaseFlowAdapter.ImageViewHolder holder, JShowList.ResultBean.InfoEntity info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    public final void onClick(View view) {
        adapter.requestLaud(holder.laudNumText, holder.laudIcon, info, info.hasLaud ? adapter.laudTypeCancel : adapter.laudTypeAdd);
    }
}
