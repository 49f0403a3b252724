/*
 * Orders MediaInfo items newest first by their modification dates.
 */
package com.jd.lib.community.base.util.image;

import com.jd.lib.community.show.bean.MediaInfo;

import java.util.Comparator;

/**
 * Title:依据日期排序
 */
final class MediaDateComparator implements Comparator<Object> {
	/**
	 * A positive result when o2 is newer places o2 before o1.
	 */
	@Override
	public final int compare(final Object o1, final Object o2) {
        // 倒序
		return (int) (((MediaInfo) o2).getDateModified() - ((MediaInfo) o1).getDateModified());
	}
}
