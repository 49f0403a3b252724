/*
 * Reads a file's size in bytes through an opened channel, and returns the directory for shared
 * files under external storage, creating it when absent.
 */
package com.jd.lib.community.base.util.upload;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {
	public static long getFileSize(final File file) {
		long size = 0;
		// Returns 0 for a missing file or when opening or sizing it throws; errors are only
		// printed.
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				size = fis.getChannel().size();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
			}
		}
		return size;
	}

	/**
	 * 分享文件存储路径
	 */
	public static File getShareDir() {
		// The path is jd/share under the external storage root, and it is returned whether or not
		// mkdirs succeeds.
		File jd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "jd");
		File dir = new File(jd, "share");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
