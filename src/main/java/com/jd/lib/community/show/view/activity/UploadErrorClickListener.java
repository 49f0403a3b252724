/*
 * Retry click on the preview's upload error text. It hides the text, then uploads the image at
 * mediaPath again through ContributePreviewActivity.uploadImage.
 */
package com.jd.lib.community.show.view.activity;

import android.view.View;

final class UploadErrorClickListener implements android.view.View.OnClickListener
{
    final ContributePreviewActivity activity;

    UploadErrorClickListener(ContributePreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.uploadErrorText.setVisibility(View.GONE);
        activity.uploadImage(activity.mediaPath);
    }
}
