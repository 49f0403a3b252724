/*
 * Caches the result of a local media scan and answers media-list and category requests from that
 * cache. A request made while the cache is empty is queued (media requests in pendingRequests,
 * category callbacks in pendingCategoryCallbacks). It then starts a scan through MediaScanner
 * after the presenter registers on EventBus. When the scan-complete event arrives on the main
 * thread, the cache fields are filled, queued media requests are dispatched and then queued
 * category callbacks are notified. reset empties the cache so the next request scans again, and
 * the two static helpers only forward to ThumbnailLoader.
 */
package com.jd.lib.community.show.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.base.util.image.MediaScanner;
import com.jd.lib.community.base.util.image.ThumbnailLoader;
import com.jd.lib.community.show.bean.ImageCategoryInfo;
import com.jd.lib.community.show.bean.MediaInfo;
import com.jd.lib.community.show.event.MediaSelectEvent;
import com.jd.lib.community.show.view.BareView;
import com.jd.lib.community.show.view.NullBareView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ImageScanPresenter extends BasePresenter<BareView> {

	/** 状态 */
	private int scanState = 0;

	/** 是否扫描中 */
	private boolean scanning = false;

	/** 扫描的key */
	private String scanKey = null;

	/** 请求视频、全图后，目前处于扫描中的回调接口 */
	private HashSet<PendingRequest> pendingRequests;

	/** 扫描媒体列表后的缓存 */
	private HashMap<String, List<MediaInfo>> mediasByFolder;
	/**
	 * Null until a scan event arrives and again after reset; requestCategories tests this null to
	 * choose between scanning and answering at once.
	 */
	private List<ImageCategoryInfo> categories;

	/** 所有图片集合 */
	private List<MediaInfo> allMedias;
	
	/** 所有视频集合 */
	private List<MediaInfo> allVideos;

	/** 请求所有目录，目前处于扫描中的回调接口 */
	private HashSet<ImageSelector.CategoryCallback> pendingCategoryCallbacks;

	/**
	 * 扫描事件回调
	 */

	@Override
	public final void onEventMainThread(BaseEvent event){
		if (event instanceof MediaSelectEvent && event.getType().equals("type_image_scan_all_event")) {

				GlobalLog.logDebug("ImageEvent-TYPE_IMAGE_SCAN_ALL_EVENT");

				MediaSelectEvent msEvent = (MediaSelectEvent) event;

				// All cache fields are set before the dispatch below, since dispatchRequest and
				// notifyCategories read mediasByFolder, allMedias and categories.
				mediasByFolder = msEvent.getMediaMap();
				categories = msEvent.getImageCategories();
				allMedias = msEvent.getPreviewMedia();
				allVideos = msEvent.getSelectedMedia();
				GlobalLog.logDebug("mAllMedias="+allMedias);
				GlobalLog.logDebug("mAllVideos="+allVideos);
				
				dispatchPending();
				notifyCategories();
				scanning = false;
		}
	}

	/**
	 * 分发缓存的媒体文件请求
	 */

	private synchronized void dispatchPending(){
		if (pendingRequests == null){
			return;
		}

		Iterator<PendingRequest> it = pendingRequests.iterator();
		while (it.hasNext()){
			PendingRequest request = it.next();
			// A request is removed only when dispatchRequest reports it handled; a type other than
			// 0 or 2 stays queued and is tried again on the next scan event.
			if (dispatchRequest(request.type, request.folder, request.callback)){
				it.remove();
			}
		}
	}

	/**
	 * 按类型分发媒体请求
	 * @param type 类型：0 图片 / 2 视频
	 * @param folder 目录
	 * @param callback 结果回调
	 * @return true：已处理 / false：未知类型
	 */

	private boolean dispatchRequest(int type, String folder, ImageSelector.MediaCallback callback){
		if (type == 0) {
			List<MediaInfo> lst = mediasByFolder.get(folder);
			// When the folder map has no entry for the "所有图片" title, the full allMedias list is
			// returned instead.
			if (lst == null && "所有图片".equals(folder)) {
				callback.onMediaLoaded(allMedias);
			} else if (lst != null) {
				MediaScanner.sortByDateModified(lst);
				callback.onMediaLoaded(lst);
			} else {
				// An unknown folder only shows a toast and the callback is not invoked, yet true
				// is still returned, so a queued request is dropped.
				getUI().showToast("出现了空的表，文件夹名为" + folder);
			}
			return true;
		} else if (type == 2) {
			// Video requests ignore folder and receive the whole video list.
			callback.onMediaLoaded(allVideos);
			return true;
		}

		return false;
	}

	/**
	 * 所有本地图片文件目录变化后回调
	 */

	private void notifyCategories(){
		// The "所有图片" entry uses the first media's path as its cover and the total as its count.
		// With no media the cover path is empty.
		ImageCategoryInfo all = new ImageCategoryInfo();
		all.setTitle("所有图片");
		all.setBitmapPath(allMedias.isEmpty() ? "" : allMedias.get(0).getPath());
		all.setCount(allMedias.size());
		// Callbacks are cleared after notifying, so each queued callback fires once per scan.
		if(pendingCategoryCallbacks != null){
			for (ImageSelector.CategoryCallback cb : pendingCategoryCallbacks){
				cb.onCategoriesLoaded(categories, all);
			}
			pendingCategoryCallbacks.clear();
		}
	}

	/**
	 * 开始扫描图片
	 * @param context 上下文
	 */

	private void startScan(Context context){
		scanning = true;

		// Clearing the cache first keeps requests arriving during the scan on the queue path,
		// since both request methods test these fields for null.
		reset();

		// The result comes back only as an event, and the first requests come before onStart attaches the UI.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		MediaScanner.startScan(context);
	}

	/**
	 * 获取本地视频、图片文件请求
	 * @param context 上下文
	 * @param type 视频 / 图片
	 * @param folder 目录路经
	 * @param callback 请求列表
	 * @return true：已从缓存返回 / false：开始扫描
	 */
	public final boolean requestMedia(Context context, int type, String folder, ImageSelector.MediaCallback callback){
		boolean rv = false;
		if (mediasByFolder == null){
			// 填入缓存
			PendingRequest request = new PendingRequest(type, folder, callback);
			if (pendingRequests == null){
				pendingRequests = new HashSet<PendingRequest>();
			}
			// PendingRequest does not override equals, so every call adds its own entry even for
			// identical arguments, and each such call runs startScan again.
			pendingRequests.add(request);

			startScan(context);
		} else {
			rv = true;
			// The cached path returns true whatever dispatchRequest reports, including for unknown
			// types.
			dispatchRequest(type, folder, callback);
		}
		return rv;
	}

	/**
	 * 加载图片
	 * @param type 1 图片 / 2 视频
	 */

	public static boolean loadImage(String path, ImageView view, int type, int width, int height){
		boolean result = false;
		// Type 1 loads an image and 2 a video thumbnail; any other value loads nothing and returns
		// false.
		if (type == 1){
			result = ThumbnailLoader.getInstance().displayImage(path, view, width, height);
		} else if (type == 2){
			result = ThumbnailLoader.getInstance().displayVideoThumbnail(path, view, width, height);
		}
		GlobalLog.logWithUptime("loadimage-end-result="+String.valueOf(result));
		return result;
	}

	/**
	 * 请求所有目录
	 * @param context 上下文
	 * @param callback 回调
	 * @return true：已从缓存返回 / false：开始扫描
	 */

	public final boolean requestCategories(Context context, ImageSelector.CategoryCallback callback){
		boolean rv = false;

		if (categories == null){
			if (pendingCategoryCallbacks == null){
				pendingCategoryCallbacks = new HashSet<ImageSelector.CategoryCallback>();
			}
			// Adding a callback equal to one already queued does not add a second notification,
			// since the set keeps one copy.
			pendingCategoryCallbacks.add(callback);

			startScan(context);
		} else {
			rv = true;

			// Builds the same "所有图片" summary as notifyCategories: first media path as cover, total
			// size as count.
			ImageCategoryInfo all = new ImageCategoryInfo();
			all.setTitle("所有图片");
			all.setBitmapPath(allMedias.isEmpty() ? "" : allMedias.get(0).getPath());
			all.setCount(allMedias.size());
			callback.onCategoriesLoaded(categories, all);
		}

		return rv;
	}

	/**
	 * 本地图片取消
	 * @param imageView imageView
	 */

	public static boolean cancelImageLoad(ImageView imageView){
		return ThumbnailLoader.getInstance().cancel(imageView);
	}

	/**
	 * allMedias is left as is and keeps its old list until the next scan event replaces it.
	 */
	public final void reset(){
		mediasByFolder = null;
		categories = null;
		allVideos = null;
	}

	/**
	 * 扫描完成前缓存的媒体请求
	 */

	static final class PendingRequest {
		int type;
		String folder;
		ImageSelector.MediaCallback callback;

		public PendingRequest(int type, String folder, ImageSelector.MediaCallback callback) {
			super();
			this.type = type;
			this.folder = folder;
			this.callback = callback;
		}
	}

	@Override
	protected IBaseUI createNullObject() {
		return new NullBareView();
	}

	@Override
	protected void onAttach(IBaseUI ui) {

	}

	@Override
	public void onEvent(BaseEvent event) {

	}

	@Override
	protected void onSuspend() {

	}

	@Override
	protected void onDetach(IBaseUI ui) {

	}
}
