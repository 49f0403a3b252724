// Stand-in for the host app's video editor screen (not rebuilt): a plain Activity.
package com.weltetia.common.unification.video.editor;

import android.app.Activity;

public class VideoEditorActivity extends Activity {
}
