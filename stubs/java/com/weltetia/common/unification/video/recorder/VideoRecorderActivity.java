// Stand-in for the host app's video recorder screen (not rebuilt): a plain Activity.
package com.weltetia.common.unification.video.recorder;

import android.app.Activity;

public class VideoRecorderActivity extends Activity {
}
