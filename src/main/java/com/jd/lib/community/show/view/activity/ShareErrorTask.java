/*
 * Posted by TitleImageLoadCallback when the title image fails to load. It shows the share error
 * toast and finishes CommunityShareActivity, which ends the share attempt.
 */
package com.jd.lib.community.show.view.activity;

import com.jd.lib.community.R;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ShareErrorTask implements Runnable
{
    final TitleImageLoadCallback callback;

    ShareErrorTask(TitleImageLoadCallback callback)
    {
        this.callback = callback;
    }

    public final void run()
    {
        ToastUtils.shortToast(R.string.share_error);
        callback.activity.finish();
    }
}
