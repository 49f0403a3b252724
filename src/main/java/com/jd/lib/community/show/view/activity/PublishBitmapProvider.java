/*
 * Gives PublishSuccessAdapter the Bitmap captured when this provider was built for
 * ContributePublishActivity. provideBitmap returns that same instance on every call.
 */
package com.jd.lib.community.show.view.activity;

import android.graphics.Bitmap;

import com.jd.lib.community.show.adapter.PublishSuccessAdapter;

final class PublishBitmapProvider
    implements PublishSuccessAdapter.BitmapProvider
{
    final ContributePublishActivity activity;
    final Bitmap bitmap;

    PublishBitmapProvider(ContributePublishActivity activity, Bitmap bitmap)
    {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public final Bitmap provideBitmap()
    {
        return bitmap;
    }
}
