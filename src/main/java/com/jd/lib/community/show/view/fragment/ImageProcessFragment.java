/*
 * Image editing page. It reads the image path from the arguments, shows a bitmap sampled to screen
 * width in a crop view and a strip of square filter thumbnails, and handles the back and next
 * buttons. Selecting a filter either shows a weakly cached result or runs a FilterTask on a shared
 * six-thread pool; the task applies the filter off the main thread and updates the crop view only
 * if its tag still matches that filter. Next either posts the original path for an uncropped JPEG
 * or saves the crop, and onCropSaved then posts the saved path as a type_image_process_finish
 * ShowEvent.
 */
package com.jd.lib.community.show.view.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.CommunityFilterImage;
import com.jd.lib.community.base.util.DeviceUtils;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.base.util.ImageFilterView;
import com.jd.lib.community.base.util.ImageUtils;
import com.jd.lib.community.base.util.image.ImageDecoder;
import com.jd.lib.community.show.view.MinimalView;
import com.jd.lib.community.show.event.ShowEvent;
import com.jd.lib.community.show.navigator.ContributePreviewGuideNavigator;
import com.jd.lib.community.show.presenter.PlaceholderPresenter;
import com.jd.lib.community.show.view.widget.CropImageView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.unification.filter.FilterTools;
import com.weltetia.common.unification.filter.filter.CommonFilter;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片编辑页面，展示图片大尺寸，裁剪框加滤镜框切换，以及选中滤镜查看大图效果
 *
 */
public final class ImageProcessFragment extends BaseMvpFragment implements View.OnClickListener,
        ImageFilterView.OnFilterChangeListener, MinimalView, CropImageView.OnCropListener {
    private CropImageView cropView; // 裁切界面
    private ImageFilterView filterView; // 滤镜选择控件【有美颜和其他滤镜】
    private CommunityFilterImage imageProcessor;
    /**
     * Filtered bitmaps per filter type, held by WeakReference so the garbage collector may drop
     * them. The map is created on the first filter selection and shared with every FilterTask.
     */
    private HashMap<FilterTools.FilterType, WeakReference<Bitmap>> filterCache;
    private String imagePath;
    /**
     * The last filter chosen; it is only read to name the filter in the next-button report.
     */
    private FilterTools.FilterType currentFilterType = FilterTools.FilterType.NO_FILTER;
    /**
     * Kept so that a setFilterEnabled call made before the views exist still reaches the filter
     * view in onCreateViews.
     */
    private boolean filterEnabled = false; //美颜开启关闭


    public final void setFilterEnabled(boolean enabled) {
        this.filterEnabled = enabled;
        if (filterView != null) {
            filterView.setOneKeyBeauty(filterEnabled);
        }
    }

    @Override
    protected final BaseNavigator createNavigator() {
        return new ContributePreviewGuideNavigator();
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new PlaceholderPresenter();
    }

    /**
     * 对用户可见
     */
    @Override
    protected final void onVisibleToUser() {

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        setIsUseBasePV(false);
        super.onCreate(savedInstanceState);
    }

    public final View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.image_manipulation_process_fragment, null, false);
        TextView nextButton = (TextView) currentView.findViewById(R.id.image_manipulation_process_next); // 下一步按钮
        ImageView backpress = (ImageView) currentView.findViewById(R.id.backpress_img);
        nextButton.setOnClickListener(this);
        backpress.setOnClickListener(this);
        cropView = (CropImageView) currentView.findViewById(R.id.image_manipulation_process_image);
        // Registered through a static method of CropImageView rather than on the cropView
        // instance.
        CropImageView.setCropListener(this); // 设置裁剪结果回调
        filterView = (ImageFilterView) currentView.findViewById(R.id.image_manipulation_filterView);

        // The arguments must hold an "imagePath" string; the same path feeds the thumbnail, the
        // full bitmap and the JPEG check in onClick.
        imagePath = getArguments().getString("imagePath"); // 传入图片路径
        // Filter thumbnails are decoded as 70dp squares.
        int picWidth = DPIUtil.dip2px(70.0f);
        int screenWidthSize = DeviceUtils.getScreenWidth(getContext());
        // The height also uses the screen width, so the full image is sampled against a square
        // box; for example, a 1080 px wide screen gives a 1080x1080 target.
        int heightPx = DeviceUtils.getScreenWidth(getContext());
        // 设置美颜选中状态
        filterView.setOneKeyBeauty(filterEnabled);
        // 初始化滤镜小窗口
        filterView.showFilters(ImageDecoder.decodeSquareBitmap(imagePath, picWidth));

        // 初始化大图
        Bitmap bitmap = ImageDecoder.decodeSampledBitmap(imagePath, screenWidthSize, heightPx);
        // The processor and the crop view start from the same bitmap, which FilterTask later
        // filters.
        imageProcessor = new CommunityFilterImage(getContext());
        imageProcessor.setImage(bitmap);
        cropView.setImageBitmap(bitmap);
        filterView.setFilterChangeListener(this); // 设置滤镜选中监听
        return currentView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // 页面上报
        new MtaReporter.Builder(getContext())
                .setPageId("PicAct_SubmitPicEdit")
                .setPageName("ImageProcessFragment")
                .setPageParams(new String[]{String.valueOf(sourceId)})
                .build().sendPageView();
    }

    @Override
    public final void onCropSaved(File file) {
        // Sends the saved crop file's path through the same event type that the next button uses
        // for an uncropped JPEG.
        EventBus.getDefault().post(new ShowEvent("type_image_process_finish", file.getPath()));
    }

    @Override
    public final void onImageFinished() {
        // Same event type, but with a null path.
        EventBus.getDefault().post(new ShowEvent("type_image_process_finish", null));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // 进入本页面上报
        if (!hidden) {
            // Sends a click event, not a page view, with a fixed page parameter each time the
            // fragment becomes unhidden.
            new MtaReporter.Builder(getContext())
                    .setPageId("PicAct_SubmitPicEdit")
                    .setPageName("ImageProcessFragment")
                    .setPageParams(new String[]{"90"})
                    .build().sendClickEvent();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onFilterSelected(FilterTools.FilterType filterType, CommonFilter commonFilter) { // 图片大尺寸加载滤镜
        // 滤镜预览，缓存预览图
        Bitmap cachedBitmap = null;
        GlobalLog.logDebug("onFilterChanged-begin-" + commonFilter);
        // The first selection only creates the map, so the cache is not checked and a task always
        // runs.
        if (filterCache == null) {
            filterCache = new HashMap<FilterTools.FilterType, WeakReference<Bitmap>>();
        } else {
            WeakReference<Bitmap> cached = filterCache.get(filterType);
            // A missing entry and a bitmap the collector has already cleared both leave
            // cachedBitmap null and fall through to a new task.
            if (cached != null) {
                cachedBitmap = cached.get();
                if (cachedBitmap != null) {
                    // The tag is set before the cached bitmap is shown, so a still-running task
                    // for another filter sees a mismatch and leaves the view alone.
                    cropView.setTag(commonFilter);
                    cropView.setImageBitmap(cachedBitmap);
                }
            }
        }

        if (cachedBitmap == null) {
            //异步处理滤镜
            FilterTask filterTask = new FilterTask(cropView, imageProcessor, filterType, commonFilter, filterCache);
            // Runs on the shared pool instead of AsyncTask's default serial executor, so several
            // filters can be computed at once.
            filterTask.executeOnExecutor(ExecutorHolder.executor);
        }
        GlobalLog.logDebug("onFilterChanged-end-" + filterType);

        // Updated even while the task is still running, so the report names the filter chosen
        // last.
        currentFilterType = filterType;
    }


    /**
     * Static nested class, so the task holds no implicit reference to the enclosing fragment; it
     * keeps the crop view, processor, filter and shared cache instead.
     */
    static final class FilterTask extends AsyncTask<Void, Void, Bitmap> {

        public CommunityFilterImage processor;
        private ImageView targetView;
        private CommonFilter filter;
        private HashMap<FilterTools.FilterType, WeakReference<Bitmap>> filterCache;
        private FilterTools.FilterType filterType;

        public FilterTask(ImageView targetView, CommunityFilterImage processor, FilterTools.FilterType filterType, CommonFilter commonFilter, HashMap<FilterTools.FilterType, WeakReference<Bitmap>> filterCache) {
            this.processor = processor;
            this.targetView = targetView;
            this.filter = commonFilter;
            this.filterType = filterType;
            this.filterCache = filterCache;
        }

        @Override
        protected void onPreExecute() {
            //每次执行前，设置tag为当前滤镜,防止线程池错位
            targetView.setTag(filter);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            //在后台执行滤镜绘制
            if (processor.isFiltering()) {
                // When the shared processor is busy, this task works on a copy; only this task's
                // field is replaced, and the fragment keeps the original.
                processor = processor.copy();
            }


            // Locking the processor keeps setFilter and the render together, so tasks sharing one
            // processor wait rather than interleave their filters.
            synchronized (processor) {
                processor.setFilter(filter);
                return processor.getBitmapWithFilterApplied();
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            //得到滤镜图片，并使用页面进行更新
            //同时判断每次的滤镜是否是当前需要显示的滤镜
            if (filter.equals(targetView.getTag())) {
                targetView.setImageBitmap(bitmap);
            }
            // The put runs in onPostExecute, on the main thread.
            filterCache.put(filterType, new WeakReference<Bitmap>(bitmap));

        }
    }

    /**
     * Holder class, so the pool is built only when a FilterTask is first executed, through the
     * JVM's lazy class initialization.
     */
    private static final class ExecutorHolder {
        /**
         * Names the pool's threads "ImageFilterTask #n".
         */
        private static final ThreadFactory threadFactory = new NumberedThreadFactory();
        /**
         * A LinkedBlockingQueue holds tasks, so a submission while all six threads are busy
         * waits for a free thread.
         */
        static ThreadPoolExecutor executor = new ThreadPoolExecutor(6, 6, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
    }

    public final void showProgress() {

    }

    public final void hideProgress() {

    }

    @Override
    public final void showToast(String message) {
        // Unlike the other view callbacks here, toasts are actually shown.
        ToastUtils.shortToast(message);
    }

    public final boolean isRetain() {
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final void onClick(View v) { // 声明监听的空控件是图片处理完成和返回按钮
        int viewId = v.getId();
        // Dispatches by view id, since both buttons share this listener.
        if (viewId == R.id.backpress_img) {
            this.getActivity().onBackPressed();
        } else if (viewId == R.id.image_manipulation_process_next) {
            // An uncropped JPEG goes on by its original path without writing a file; a cropped
            // image or another format is saved by the crop view instead.
            if (this.cropView.isUncropped() && ImageUtils.isImageType(imagePath, "jpeg")) {
                EventBus.getDefault().post(new ShowEvent("type_image_process_finish", imagePath));
            } else {
                // The target is the pictures subfolder of a jd folder in external storage, created
                // if absent.
                File pictureDir = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/jd"),
                        "pictures");
                if (!pictureDir.exists()) {
                    pictureDir.mkdirs();
                }
                this.cropView.saveCroppedImage(pictureDir);
            }

            // “下一步”点击上报
            new MtaReporter.Builder(getContext())
                    .setEventId("PicAct_SubmitPicEdit_Next")
                    .setPageId("PicAct_SubmitPicEdit")
                    .setPageName("ImageProcessFragment")
                    .setEventParams(new String[]{filterView.getFilterName(currentFilterType)})
                    .setPageParams(String.valueOf(sourceId), String.valueOf(sourceTag))
                    .build().sendClickEvent();
        }
    }

    @Override
    public final void onDestroyView() {
        // Released before super.onDestroyView, while the filter view still exists.
        if (filterView != null) {
            filterView.release();
        }
        super.onDestroyView();
    }
}
