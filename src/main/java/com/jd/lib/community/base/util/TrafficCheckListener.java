/*
 * Passes checkbox toggles on the Wi-Fi upload notice to the optional traffic dialog callback. The
 * new checked value is not passed on with it.
 */
package com.jd.lib.community.base.util;

import android.widget.CompoundButton;

import com.weltetia.common.videoplayer.ITrafficDialog;

final class TrafficCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ITrafficDialog dialog;

    TrafficCheckListener(ITrafficDialog trafficDialog) {
        this.dialog = trafficDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.dialog != null) {
            this.dialog.onCheckedChanged();
        }

    }
}
