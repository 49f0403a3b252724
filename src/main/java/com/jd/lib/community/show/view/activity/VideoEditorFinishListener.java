/*
 * Called when the video editor finishes inside ImageManipulationActivity. It logs the context,
 * output path and request code, then passes them to processMedia with the fixed argument 2.
 */
package com.jd.lib.community.show.view.activity;

import android.app.Activity;
import android.content.Context;

import com.jd.lib.community.base.util.GlobalLog;
import com.weltetia.common.unification.video.VideoEditorFinishUtil;

final class VideoEditorFinishListener
    implements VideoEditorFinishUtil.OnFinishClickListener
{
    final ImageManipulationActivity activity;

    VideoEditorFinishListener(ImageManipulationActivity activity)
    {
        this.activity = activity;
    }

    public final void onFinish(Context context, String outputPath, int requestCode)
    {
        GlobalLog.logError((new StringBuilder()).append("\u89c6\u9891\u5904\u7406\u5b8c\u6210context=").append(context).append("\u8f93\u51fa\u8def\u5f84").append(outputPath).append("\u8bf7\u6c42\u7801").append(requestCode).toString());
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here.
        activity.processMedia((Activity)context, 2, outputPath, requestCode);
    }
}
