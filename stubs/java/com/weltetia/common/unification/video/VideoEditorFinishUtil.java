// Stand-in for the host app's video-editor finish hub: keeps the listener that the editor tells when it publishes.
package com.weltetia.common.unification.video;

import android.content.Context;

public class VideoEditorFinishUtil {
    private static final VideoEditorFinishUtil INSTANCE = new VideoEditorFinishUtil();
    private VideoEditorFinishListener listener;

    public static VideoEditorFinishUtil getInstance() {
        return INSTANCE;
    }

    public void setListener(VideoEditorFinishListener listener) {
        this.listener = listener;
    }

    public interface VideoEditorFinishListener {
        void onPublish(String path);
    }

    public interface OnFinishClickListener {
        void onFinish(Context context, String outputPath, int requestCode);
    }
}
