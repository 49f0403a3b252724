// Stand-in for the host app's video utilities: adds a file to the media gallery through the media scanner.
package com.weltetia.common.unification.video;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class VideoUtil {

    public static void galleryAddPic(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
