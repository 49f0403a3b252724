/*
 * Click handler for an item whose user has no pin. It only shows the user_no_pin_error toast
 * through the adapter's context, with no login step or navigation.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.R;
import com.weltetia.jdsdk.widget.ToastUtils;

final class NoPinClickListener implements View.OnClickListener {
    final BaseFlowAdapter adapter;

    NoPinClickListener(BaseFlowAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        ToastUtils.shortToast(adapter.context, adapter.context.getResources().getString(R.string.user_no_pin_error));
    }
}
