/*
 * Handles a click on the all-images checkbox of ImageSelectFragment. It flips the checkbox's
 * checked state, then sends a click report that carries the fragment's sourceId and sourceTag as
 * page parameters.
 */
package com.jd.lib.community.show.view.fragment;

import android.view.View;

import com.jd.lib.community.base.common.MtaReporter;

final class AllImageClickListener implements View.OnClickListener {

    final ImageSelectFragment f;

    AllImageClickListener(ImageSelectFragment fragment) {
        f = fragment;
    }

    @Override
    public void onClick(View view) {
        // The new state is taken from the current one, so a second click undoes the first.
        f.allImageCheckBox.setChecked(!f.allImageCheckBox.isChecked());

        // 上报相册按钮点击
        new MtaReporter.Builder(f.getContext())
                .setEventId("PicAct_SubmitPic_AllPic")
                .setPageId("PicAct_SubmitPic")
                .setPage("ImageExhibitionFragment")
                .appendPageParam(String.valueOf(f.sourceId),
                        String.valueOf(f.sourceTag))
                .build()
                .sendClick();
    }
}
