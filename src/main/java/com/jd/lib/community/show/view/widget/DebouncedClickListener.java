/*
 * Click listener that passes a click on to onSafeClick only when more than 1000 ms have passed
 * since the last accepted click.
 */
package com.jd.lib.community.show.view.widget;

import android.view.View;

import java.util.Calendar;

public class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0L;

    @Override
    public void onClick(View view) {
        long time = Calendar.getInstance().getTimeInMillis();
        // Ignored clicks leave lastClickTime unchanged, so taps 600 ms apart fire every other one:
        // 0 fires, 600 is dropped, 1200 fires.
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            onSafeClick();
        }
    }

    /**
     * The body is empty here; subclasses give it behaviour by overriding it.
     */
    public void onSafeClick() {

    }
}
