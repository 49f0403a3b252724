/*
 * Starts the media scan on a new thread and provides the newest-first sort that the scan applies
 * to its merged lists.
 */
package com.jd.lib.community.base.util.image;

import android.content.Context;
import android.provider.MediaStore.Images;

import com.jd.lib.community.show.bean.MediaInfo;

import java.util.Collections;
import java.util.List;

public final class MediaScanner {

	/**
	 * Size threshold in bytes; the scan keeps an image only when its size is strictly greater than
	 * this.
	 */
	static long minImageSize = 10240;//10k
	private static final String[] dateAndDataColumns = { Images.ImageColumns.DATE_MODIFIED, Images.ImageColumns.DATA };
	private static final String[] dateAndDataProjection = { Images.Media.DATE_MODIFIED, Images.Media.DATA };

	/**
	 * 媒体扫描
	 */
	public static void startScan(final Context context) {
		// Each call starts a separate thread, so repeated calls run overlapping scans that each
		// post their own result event.
		new Thread(new MediaScanTask(context)).start();
	}

	/**
	 * 图片排序：根据修改日期排序
	 */
	public static void sortByDateModified(final List<MediaInfo> paths) {
		Collections.sort(paths, new MediaDateComparator());
	}
}
