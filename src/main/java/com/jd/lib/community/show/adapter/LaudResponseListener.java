/*
 * Handles the server reply to a laud request built by LaudRequestRunnable. A code of "0" hands the
 * result's laudSuccess flag to a LaudResultRunnable, which is posted on the adapter's activity and
 * updates the icon and count. Any other code, any exception while reading the reply, and any
 * transport error each show the laud_effect_error toast.
 */
package com.jd.lib.community.show.adapter;

import android.util.Log;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.community.R;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

final class LaudResponseListener implements HttpGroup.OnCommonListener {
    final LaudRequestRunnable request;


    LaudResponseListener(LaudRequestRunnable request) {
        this.request = request;
    }

    public final void onEnd(HttpResponse jsonObject) {
        try {
            JDJSONObject obj = jsonObject.getFastJsonObject();
            String code = obj.optString("code");
            String msg = obj.optString("message");
            JDJSONObject resultObj = obj.optJSONObject("result");
            // laudSuccess, not the code alone, decides whether LaudResultRunnable changes the
            // count: code "0" with laudSuccess false still ends in the error toast there.
            Boolean flag = resultObj.optBoolean("laudSuccess");
            if ("0".equals(code)) {
                //刷新点赞数,点赞状态变化
                request.adapter.activity.post(new LaudResultRunnable(this, flag));
            } else {
                ToastUtils.shortToast(request.adapter.context, request.adapter.context.getResources().getString(R.string.laud_effect_error));
                // The server message is only logged, never shown to the user.
                Log.d("TAG-BaseFlowAdapter", "点赞message:" + msg);
            }
        } catch (Exception e) {
            ToastUtils.shortToast(request.adapter.context, request.adapter.context.getResources().getString(R.string.laud_effect_error));
            e.printStackTrace();
        }
    }

    public final void onError(HttpError error) {
        ToastUtils.shortToast(request.adapter.context, request.adapter.context.getResources().getString(R.string.laud_effect_error));
    }

    /**
     * Nothing is configured before the request is sent.
     */
    public final void onReady(HttpGroup.HttpSettingParams params) {
    }
}
