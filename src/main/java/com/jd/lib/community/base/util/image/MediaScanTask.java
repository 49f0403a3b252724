/*
 * Queries the system media store for images and videos on both external and internal storage, on a
 * background thread. It keeps only files that exist, images over a size threshold and videos
 * within a duration range. Items are grouped by parent folder name and collected into flat preview
 * and selected lists. When all four queries are done, both flat lists are re-sorted, a folder
 * summary is built, and everything is posted as a single EventBus event. No value is returned to
 * the caller, so subscribers must listen for that event.
 */
package com.jd.lib.community.base.util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;

import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.bean.ImageCategoryInfo;
import com.jd.lib.community.show.bean.ImageInfo;
import com.jd.lib.community.show.bean.MediaInfo;
import com.jd.lib.community.show.bean.VideoInfo;
import com.jd.lib.community.show.event.MediaSelectEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Started on its own thread by MediaScanner.startScan, so every query and the final post happen
 * off the caller's thread.
 */
final class MediaScanTask implements Runnable {
	/**
	 * Used only to get the ContentResolver for the four queries.
	 */
	final Context context;

	MediaScanTask(final Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		GlobalLog.logWithUptime("scanImageStart");
		Uri mediaExternal = Images.Media.EXTERNAL_CONTENT_URI;
		Uri mediaInternal = Images.Media.INTERNAL_CONTENT_URI;
		Uri videoExternal = Video.Media.EXTERNAL_CONTENT_URI;
		Uri videoInternal = Video.Media.INTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
		// 按目录分组的全部媒体
		HashMap<String, List<MediaInfo>> all = new HashMap<String, List<MediaInfo>>();
		// Receives every image larger than MediaScanner.minImageSize and every video that passes
		// the duration filter, from both storage volumes.
		ArrayList<MediaInfo> mPreviewMedia = new ArrayList<MediaInfo>();
		// Receives videos only; images are never added here.
		ArrayList<MediaInfo> mSelectedMedia = new ArrayList<MediaInfo>();
		Cursor imageCursor;
		// GIFs are excluded by MIME type, and rows arrive newest first, but only within this one
		// query.
		imageCursor = contentResolver.query(mediaExternal, null, Images.Media.MIME_TYPE + "!=?", new String[]{"image/gif"}, Images.Media.DATE_MODIFIED + " DESC");
		if (imageCursor != null) {
			// 遍历全部图片
			while (imageCursor.moveToNext()) {
				ImageInfo imageInfo = new ImageInfo();
				String path = imageCursor.getString(imageCursor.getColumnIndex(Media.DATA));
				long size = imageCursor.getLong(imageCursor.getColumnIndex(Media.SIZE));
				imageInfo.setPath(path);
				imageInfo.setDateTaken(imageCursor.getLong(imageCursor.getColumnIndex(Images.Media.DATE_TAKEN)));
				imageInfo.setDateModified(imageCursor.getLong(imageCursor.getColumnIndex(Images.Media.DATE_MODIFIED)));
				imageInfo.setDisplayName(imageCursor.getString(imageCursor.getColumnIndex(Images.Media.DISPLAY_NAME)));
				// Width and height are read only above API 15. Otherwise -1 marks them as not
				// read.
				if (Build.VERSION.SDK_INT > 15) {
                    imageInfo.setWidth(imageCursor.getInt(imageCursor.getColumnIndex(Images.Media.WIDTH)));
                    imageInfo.setHeight(imageCursor.getInt(imageCursor.getColumnIndex(Images.Media.HEIGHT)));
				} else {
			        // 4.0及以下版本，不读取宽高
                    imageInfo.setWidth(-1);
                    imageInfo.setHeight(-1);
				}

				// Rows whose file no longer exists are skipped before any list or folder entry is
				// touched.
				File file = new File(path);
				if (!file.exists()) {
					GlobalLog.logDebug("File not exist" + path);
					continue;
				}
				// 图集
				String fileParentPath = file.getParentFile().getName();
				// 可预览图片列表，图片大于10K
				if (size > MediaScanner.minImageSize) {
					// The test is strictly greater, so an image of exactly 10240 bytes is left out
					// of every list.
					mPreviewMedia.add(imageInfo);
				}
				// The key is only the folder's own name, not its full path, so /a/Camera and
				// /b/Camera share one group. A folder whose images are all too small still gets an
				// empty list here; such folders are dropped when the categories are built.
				if (!all.containsKey(fileParentPath)) {
					List<MediaInfo> lst = new ArrayList<MediaInfo>();
					if (size > MediaScanner.minImageSize) { // 图片大于10K
						lst.add(imageInfo);
					}

					all.put(fileParentPath, lst);

				} else {
					List<MediaInfo> lst = all.get(fileParentPath);
					if (lst != null) {
						if (size > MediaScanner.minImageSize) { // 图片大于10K
							lst.add(imageInfo);
						}
					} else {
						lst = new ArrayList<MediaInfo>();
						if (size > MediaScanner.minImageSize) { // 图片大于10K
							lst.add(imageInfo);
						}
						all.put(fileParentPath, lst);
					}
				}
			}
			// The cursor is closed only after the loop ends; an exception inside the loop would
			// skip this close.
			imageCursor.close();
		}

		// internal
		imageCursor = contentResolver.query(mediaInternal, null, Images.Media.MIME_TYPE + "!=?", new String[]{"image/gif"}, Images.Media.DATE_MODIFIED + " DESC");
		// The internal volume goes through the same steps, and its items are appended after the
		// external ones in both the flat lists and the folder lists.
		if (imageCursor != null) {
			// 遍历全部图片
			while (imageCursor.moveToNext()) {
				ImageInfo imageInfo = new ImageInfo();
				String path = imageCursor.getString(imageCursor.getColumnIndex(Media.DATA));
				long size = imageCursor.getLong(imageCursor.getColumnIndex(Media.SIZE));
				imageInfo.setPath(path);
				imageInfo.setDateTaken(imageCursor.getLong(imageCursor.getColumnIndex(Images.Media.DATE_TAKEN)));
				imageInfo.setDateModified(imageCursor.getLong(imageCursor.getColumnIndex(Images.Media.DATE_MODIFIED)));
				imageInfo.setDisplayName(imageCursor.getString(imageCursor.getColumnIndex(Images.Media.DISPLAY_NAME)));
				if (Build.VERSION.SDK_INT > 15) {
                    imageInfo.setWidth(imageCursor.getInt(imageCursor.getColumnIndex(Images.Media.WIDTH)));
                    imageInfo.setHeight(imageCursor.getInt(imageCursor.getColumnIndex(Images.Media.HEIGHT)));
				} else {
			        // 4.0及以下版本，不读取宽高
                    imageInfo.setWidth(-1);
                    imageInfo.setHeight(-1);
				}

				File file = new File(path);
				if (!file.exists()) {
					GlobalLog.logDebug("File not exist" + path);
					continue;
				}
				// 图集
				String fileParentPath = file.getParentFile().getName();
				// 可预览图片列表，图片大于10K
				if (size > MediaScanner.minImageSize) {
					mPreviewMedia.add(imageInfo);
				}
				if (!all.containsKey(fileParentPath)) {
					List<MediaInfo> lst = new ArrayList<MediaInfo>();
					if (size > MediaScanner.minImageSize) { // 图片大于10K
						lst.add(imageInfo);
					}

					all.put(fileParentPath, lst);

				} else {
					List<MediaInfo> lst = all.get(fileParentPath);
					if (lst != null) {
						if (size > MediaScanner.minImageSize) { // 图片大于10K
							lst.add(imageInfo);
						}
					} else {
						lst = new ArrayList<MediaInfo>();
						if (size > MediaScanner.minImageSize) { // 图片大于10K
							lst.add(imageInfo);
						}
						all.put(fileParentPath, lst);
					}
				}
			}
			imageCursor.close();
		}

		// 扫描视频
		Cursor videoCursor;
        // Videos have no MIME or size filter. The Images.Media column constants are reused here to
        // read the video rows.
        videoCursor = contentResolver.query(videoExternal, null, null, null, Images.Media.DATE_MODIFIED + " DESC");
		if (videoCursor != null) {
			// 遍历全部视频
			while (videoCursor.moveToNext()) {
				GlobalLog.logDebug("Got a video");
				VideoInfo videoInfo = new VideoInfo();
				String path = videoCursor.getString(videoCursor.getColumnIndex(Media.DATA));
				videoInfo.setPath(path);
				videoInfo.setDateTaken(videoCursor.getLong(videoCursor.getColumnIndex(Images.Media.DATE_TAKEN)));
				videoInfo.setDateModified(videoCursor.getLong(videoCursor.getColumnIndex(Images.Media.DATE_MODIFIED)));
				videoInfo.setDisplayName(videoCursor.getString(videoCursor.getColumnIndex(Images.Media.DISPLAY_NAME)));
				// The duration is in milliseconds and is checked against the range below.
				videoInfo.setDuration(videoCursor.getLong(videoCursor.getColumnIndex(Video.Media.DURATION)));
                if (Build.VERSION.SDK_INT > 15) {
                    videoInfo.setWidth(videoCursor.getInt(videoCursor.getColumnIndex(Images.Media.WIDTH)));
                    videoInfo.setHeight(videoCursor.getInt(videoCursor.getColumnIndex(Images.Media.HEIGHT)));
                } else {
                    // 4.0及以下版本，不读取宽高
                    videoInfo.setWidth(-1);
                    videoInfo.setHeight(-1);
                }

				// 视频不超过10分钟，不少于3秒
				if (videoInfo.getDuration() <= 600000 && videoInfo.getDuration() >= 3000) {

					// Reached only for durations from 3000 to 600000 ms inclusive. A 2500 ms clip
					// or a 601000 ms clip is dropped before the file check.
					File file = new File(path);
					if (!file.exists()) {
						GlobalLog.logDebug("File not exist" + path);
						continue;
					}
					String fileParentPath = file.getParentFile().getName();
					// Each qualifying video goes into both flat lists and always into its folder's
					// list.
					mPreviewMedia.add(videoInfo);
					mSelectedMedia.add(videoInfo);
					if (!all.containsKey(fileParentPath)) {
						List<MediaInfo> lst = new ArrayList<MediaInfo>();
						lst.add(videoInfo);
						all.put(fileParentPath, lst);

					} else {
						List<MediaInfo> lst = all.get(fileParentPath);
						if (lst != null) {
							lst.add(videoInfo);

						} else {
							lst = new ArrayList<MediaInfo>();
							lst.add(videoInfo);
							all.put(fileParentPath, lst);
						}
					}
				}

			}
			videoCursor.close();
		}

		// internal
		videoCursor = contentResolver.query(videoInternal, null, null, null, Images.Media.DATE_MODIFIED + " DESC");
		// The internal video pass repeats the external one, appending after it.
		if (videoCursor != null) {
			// 遍历全部视频
			while (videoCursor.moveToNext()) {
				GlobalLog.logDebug("Got a video");
				VideoInfo videoInfo = new VideoInfo();
				String path = videoCursor.getString(videoCursor.getColumnIndex(Media.DATA));
				videoInfo.setPath(path);
				videoInfo.setDateTaken(videoCursor.getLong(videoCursor.getColumnIndex(Images.Media.DATE_TAKEN)));
				videoInfo.setDateModified(videoCursor.getLong(videoCursor.getColumnIndex(Images.Media.DATE_MODIFIED)));
				videoInfo.setDisplayName(videoCursor.getString(videoCursor.getColumnIndex(Images.Media.DISPLAY_NAME)));
				videoInfo.setDuration(videoCursor.getLong(videoCursor.getColumnIndex(Video.Media.DURATION)));
                if (Build.VERSION.SDK_INT > 15) {
                    videoInfo.setWidth(videoCursor.getInt(videoCursor.getColumnIndex(Images.Media.WIDTH)));
                    videoInfo.setHeight(videoCursor.getInt(videoCursor.getColumnIndex(Images.Media.HEIGHT)));
                } else {
                    // 4.0及以下版本，不读取宽高
                    videoInfo.setWidth(-1);
                    videoInfo.setHeight(-1);
                }

				// 视频不超过10分钟，不少于3秒
				if (videoInfo.getDuration() <= 600000 && videoInfo.getDuration() >= 3000) {

					File file = new File(path);
					if (!file.exists()) {
						GlobalLog.logDebug("File not exist" + path);
						continue;
					}
					String fileParentPath = file.getParentFile().getName();
					mPreviewMedia.add(videoInfo);
					mSelectedMedia.add(videoInfo);
					if (!all.containsKey(fileParentPath)) {
						List<MediaInfo> lst = new ArrayList<MediaInfo>();
						lst.add(videoInfo);
						all.put(fileParentPath, lst);

					} else {
						List<MediaInfo> lst = all.get(fileParentPath);
						if (lst != null) {
							lst.add(videoInfo);

						} else {
							lst = new ArrayList<MediaInfo>();
							lst.add(videoInfo);
							all.put(fileParentPath, lst);
						}
					}
				}

			}
			videoCursor.close();
		}

		// 排序
		MediaScanner.sortByDateModified(mPreviewMedia);
		// Each cursor was ordered only within itself, so both merged lists are re-sorted newest
		// first. The per-folder lists in all keep scan order.
		MediaScanner.sortByDateModified(mSelectedMedia);

		// 构建图集列表
		List<ImageCategoryInfo> imgCategories = new ArrayList<ImageCategoryInfo>(all.size());
		// HashMap iteration order is unspecified, so the category order can differ between scans.
		Iterator<Map.Entry<String, List<MediaInfo>>> itor = all.entrySet().iterator();
		while (itor.hasNext()) {
			Map.Entry<String, List<MediaInfo>> entry = itor.next();
            // Folders that ended with no qualifying media are skipped.
            if (entry != null && entry.getValue() != null && entry.getValue().size() > 0) {
                ImageCategoryInfo category = new ImageCategoryInfo();
                category.setTitle(entry.getKey());
                // The cover is the first item added for that folder during the scan. For a folder
                // with external images, that is its newest external image.
                category.setBitmapPath(entry.getValue().get(0).getPath());
                category.setCount(entry.getValue().size());
                imgCategories.add(category);
            }
        }
		// The map, both lists and the categories travel together in one event, posted from the
		// scan thread.
		MediaSelectEvent scanResultEvent = new MediaSelectEvent("type_image_scan_all_event");
		scanResultEvent.setMediaMap(all);
		scanResultEvent.setPreviewMedia(mPreviewMedia);
		scanResultEvent.setSelectedMedia(mSelectedMedia);
		scanResultEvent.setImageCategories(imgCategories);
		EventBus.getDefault().post(scanResultEvent);
	}
}
