/*
 * Handles the media permission result for ImageManipulationActivity. When permission is granted,
 * it posts the photo guide and attaches the image selection fragment. It reuses a fragment already
 * registered under the "ImageSelectFragment" tag, or adds a new one to the contribution container.
 * When permission is refused, it finishes the activity.
 */
package com.jd.lib.community.show.view.activity;

import android.os.Bundle;

import com.jd.lib.community.R;
import com.jd.lib.community.show.view.fragment.ImageSelectFragment;

final class VideoPermissionCallback
    implements com.jd.lib.community.base.util.VideoPermissionHelper.PermissionCallback
{
    final ImageManipulationActivity activity;

    VideoPermissionCallback(ImageManipulationActivity activity)
    {
        this.activity = activity;
    }

    public final void onResult(boolean granted)
    {
        if (granted)
        {
            activity.post(new ImageSelectTask(this));
            ImageSelectFragment restored = (ImageSelectFragment) activity.getSupportFragmentManager().findFragmentByTag("ImageSelectFragment");
            if (restored != null)
            {
                // A fragment restored with the re-created activity is reused, not stacked.
                activity.imageSelectFragment = restored;
                activity.imageSelectFragment.setSourceId(activity.activityId);
                return;
            }
            Bundle bundle = new Bundle();
            // The same container id goes into the fragment's arguments and into the add call
            // below.
            bundle.putInt("containerId", R.id.contribution_fragment_container);
            activity.imageSelectFragment = new ImageSelectFragment();
            activity.imageSelectFragment.setArguments(bundle);
            activity.imageSelectFragment.setSourceId(activity.activityId);
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved, at the cost of losing it on restore. The tag is what the lookup above
            // finds when the activity is re-created.
            activity.getSupportFragmentManager().beginTransaction().add(R.id.contribution_fragment_container, activity.imageSelectFragment, "ImageSelectFragment").commitAllowingStateLoss();
            return;
        } else
        {
            activity.finish();
            return;
        }
    }
}
