/*
 * Back-button handler for ImageSelectFragment. While the all-images checkbox is checked, a press
 * only unchecks it; otherwise the press goes to the host activity's onBackPressed.
 */
package com.jd.lib.community.show.view.fragment;

import android.view.View;

final class BackPressClickListener2 implements View.OnClickListener {

    final ImageSelectFragment f;

    BackPressClickListener2(ImageSelectFragment fragment) {
        f = fragment;
    }

    @Override
    public void onClick(View view) {
        if (f.allImageCheckBox.isChecked()) {
            f.allImageCheckBox.setChecked(false);
        } else {
            f.getActivity().onBackPressed();
        }
    }
}
