/*
 * Runnable for CommunityShareActivity. It counts one more finished step in pageState, then calls
 * captureAndShare, the same increment TitleImageSetTask makes after setting the title image.
 */
package com.jd.lib.community.show.view.activity;

final class DefaultBackgroundTask implements Runnable
{
    final CommunityShareActivity activity;

    DefaultBackgroundTask(CommunityShareActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        activity.pageState = activity.pageState + 1;
        activity.captureAndShare();
    }
}
