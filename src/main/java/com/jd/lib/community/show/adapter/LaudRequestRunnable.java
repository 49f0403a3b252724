/*
 * Sends one laud request for an item. The body holds the showId as a string and the add or cancel
 * type chosen by the click listener. The reply goes to a LaudResponseListener, which keeps this
 * runnable so the later steps can reach the item, icon and count view.
 */
package com.jd.lib.community.show.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.community.base.util.HttpRequestUtil;
import com.jd.lib.community.show.bean.JShowList;

import org.json.JSONObject;

final class LaudRequestRunnable implements Runnable {
    final BaseFlowAdapter adapter;
    final JShowList.ResultBean.InfoEntity info;
    final int type;
    final ImageView laudIcon;
    final TextView laudCountView;

    LaudRequestRunnable(BaseFlowAdapter adapter, JShowList.ResultBean.InfoEntity info, int type, ImageView laudIcon,
                        TextView laudCountView) {
        this.adapter = adapter;
        this.info = info;
        this.type = type;
        this.laudIcon = laudIcon;
        this.laudCountView = laudCountView;
    }

    public final void run() {
        JSONObject object = new JSONObject();
        try {
            object.put("showId", "" + info.showId);
            object.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpRequestUtil.sendHttpRequest(adapter.activity, "jshowLaud", object, false, new LaudResponseListener(this));
    }
}
