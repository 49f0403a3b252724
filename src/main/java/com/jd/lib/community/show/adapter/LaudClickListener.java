/*
 * Click handler for the laud control on a video row. It works like the image-row listener: the
 * item's hasLaud picks the adapter's cancel or add type for requestLaud, together with the video
 * holder's count text and icon.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.JShowList;

final class LaudClickListener implements View.OnClickListener {
    final BaseFlowAdapter adapter;
    final BaseFlowAdapter.VideoViewHolder holder;
    final JShowList.ResultBean.InfoEntity info;

    LaudClickListener(BaseFlowAdapter adapter, BaseFlowAdapter.VideoViewHolder holder, JShowList.ResultBean.InfoEntity info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    public final void onClick(View view) {
        adapter.requestLaud(holder.laudNumText, holder.laudIcon, info, info.hasLaud ? adapter.laudTypeCancel : adapter.laudTypeAdd);
    }
}
