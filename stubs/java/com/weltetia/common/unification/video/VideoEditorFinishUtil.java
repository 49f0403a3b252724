// Stand-in for the host app's video-editor finish hub: the editor is not rebuilt and never publishes, so the listener is not kept.
package com.weltetia.common.unification.video;

import android.content.Context;

public class VideoEditorFinishUtil {
    private static final VideoEditorFinishUtil INSTANCE = new VideoEditorFinishUtil();

    public static VideoEditorFinishUtil getInstance() {
        return INSTANCE;
    }

    public void setListener(VideoEditorFinishListener listener) {
    }

    public interface VideoEditorFinishListener {
        void onPublish(String path);
    }

    public interface OnFinishClickListener {
        void onFinish(Context context, String outputPath, int requestCode);
    }
}
