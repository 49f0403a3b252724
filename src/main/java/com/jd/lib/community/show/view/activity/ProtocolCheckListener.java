/*
 * Shows the protocol checkbox state on the preview screen's publish button: the push background
 * when checked and the unpush background when unchecked.
 */
package com.jd.lib.community.show.view.activity;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.jd.lib.community.R;

final class ProtocolCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final ContributePreviewActivity activity;

    ProtocolCheckListener(ContributePreviewActivity activity)
    {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean checked)
    {
        android.graphics.drawable.Drawable drawable;
        // While canPublish is false the background stays as it is. Ticking the box does not
        // publish by itself, because PublishClickListener checks both conditions again.
        if (activity.canPublish)
        {
            TextView textview = activity.publishButton;
            if (checked)
            {
                drawable = activity.getResources().getDrawable(R.drawable.preview_push_bg);
            } else
            {
                drawable = activity.getResources().getDrawable(R.drawable.preview_unpush_bg);
            }
            textview.setBackgroundDrawable(drawable);
        }
    }
}
