/*
 * Shows a list of image URLs full screen in a pager, one fragment per page, and copies a cached
 * image file into the public Pictures folder. onCreate takes the list from the intent, sets up the
 * page counter and the save button, and opens the pager at a checked position. Each
 * ImageActionHolder loads its own URL and toggles the title bar on tap through
 * TitleToggleCallback. imageUrls is keyed by page index, and notifyImageUrlsChanged reads it on
 * every page change to enable saving only for the page on screen.
 */
package com.jd.lib.community.show.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.CooTouchImageView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 查看大图：左右翻看图片，把当前图片保存到相册
 */
public class CommunityImageActivity extends BaseActivity {

    ViewPager viewPager;
    /** 已加载完成的图片，按页存放；只保存已加载的图片 */
    SparseArrayCompat<String> imageUrls = new SparseArrayCompat<>();
    private ArrayList<String> imageList;
    int imageCount;
    int loadedCount;
    boolean useWhiteText = true;

    private View titleRoot;
    private View saveButton;
    private TextSwitcher pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager_style_black);
        Intent intent = getIntent();
        imageList = intent.getStringArrayListExtra("image_show_list_url");
        // A missing or empty list falls back to the single "url" extra; if that is empty too, the
        // list stays empty, imageCount is 0 and the pager has no pages.
        if (imageList == null || imageList.isEmpty()) {
            imageList = new ArrayList<>();
            if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
                imageList.add(intent.getStringExtra("url"));
            }
        }
        imageCount = imageList.size();

        titleRoot = findViewById(R.id.activity_image_title_root);
        findViewById(R.id.activity_image_finish).setOnClickListener(new CloseClickListener(this));
        saveButton = findViewById(R.id.activity_image_button_save);
        saveButton.setOnClickListener(new SaveImageClickListener(this));
        // 只有一张图时，加载出来才显示保存
        saveButton.setVisibility(imageCount == 1 ? View.INVISIBLE : View.VISIBLE);

        pageIndex = (TextSwitcher) findViewById(R.id.activity_image_page_index);
        pageIndex.setFactory(new PageIndicatorFactory(this));
        TextSwitcher pageNum = (TextSwitcher) findViewById(R.id.activity_image_page_num);
        pageNum.setFactory(new PageIndicatorTextFactory(this, 14));
        pageNum.setText("/" + imageCount);
        // The page counter, for example 3 over /5, is shown only when there are two or more
        // images.
        findViewById(R.id.activity_image_indicator).setVisibility(imageCount > 1 ? View.VISIBLE : View.GONE);

        viewPager = (ViewPager) findViewById(R.id.activity_image_pager);
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener());
        int position = intent.getIntExtra("position", 0);
        // An out-of-range start position falls back to the first page: with three images, position
        // 5 or -1 both open page 0, shown as 1.
        if (position < 0 || position >= imageCount) {
            position = 0;
        }
        viewPager.setCurrentItem(position, false);
        pageIndex.setText(String.valueOf(position + 1));
    }

    final SparseArrayCompat<String> getImageUrls() {
        return imageUrls;
    }

    /** 当前页的图片加载完成后才能保存 */
    final void notifyImageUrlsChanged() {
        // Looks up the entry for the current page index, so the button is off while that page has
        // no recorded URL, even if neighbouring pages have one.
        saveButton.setEnabled(!TextUtils.isEmpty(imageUrls.get(viewPager.getCurrentItem())));
    }

    final void onFirstImageLoaded() {
        // Undoes the INVISIBLE state that onCreate sets for a single image.
        saveButton.setVisibility(View.VISIBLE);
    }

    /** 点击图片显示或隐藏标题栏 */
    final void toggleTitle() {
        titleRoot.setVisibility(titleRoot.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 把图片缓存文件复制到相册目录，并通知媒体库
     */
    final void saveImageFile(File file) {
        // A null or missing cache file ends with the failure toast before any folder or file is
        // created.
        if (file == null || !file.exists()) {
            ToastUtils.shortToast(this, "图片保存失败");
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp gives each save its own name, so saving the same image twice
        // makes two files.
        File target = new File(dir, "community_" + System.currentTimeMillis() + ".jpg");
        try {
            // The result of mkdirs is not checked; if the folder still cannot be used, the
            // FileOutputStream below throws and the failure toast is shown.
            dir.mkdirs();
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of file, which ends the loop; each chunk of up to 8192
                // bytes is written with its real length.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.shortToast(this, "图片保存失败");
            return;
        }
        // Runs only after a complete copy, asking the media scanner to index the new file so it
        // appears in the gallery.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        ToastUtils.shortToast(this, "图片已保存到相册");
    }

    interface ImageClickCallback {
        void onImageClick();
    }

    private static final class TitleToggleCallback implements ImageClickCallback {
        private final CommunityImageActivity activity;

        TitleToggleCallback(CommunityImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onImageClick() {
            activity.toggleTitle();
        }
    }

    /**
     * FragmentStatePagerAdapter drops fragments that leave the screen and saves their state, so
     * getItem may be called again for the same position and must build a fresh holder.
     */
    private final class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return ImageActionHolder.newInstance(position, imageList.get(position));
        }

        @Override
        public int getCount() {
            return imageCount;
        }
    }

    private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            pageIndex.setText(String.valueOf(position + 1));
            notifyImageUrlsChanged();
        }
    }

    /**
     * 一页大图：加载中、加载失败（点击重试）、加载完成
     */
    public static final class ImageActionHolder extends Fragment {
        CommunityImageActivity activity;
        ImageClickCallback imageClickCallback;
        String item;
        int position;
        private CooTouchImageView imageView;
        private ProgressBar progressBar;
        private TextView failedText;

        /**
         * Position and URL travel in the arguments Bundle, so a fragment recreated by the system
         * still knows its page.
         */
        static ImageActionHolder newInstance(int position, String url) {
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putString("url", url);
            ImageActionHolder holder = new ImageActionHolder();
            holder.setArguments(args);
            return holder;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The cast ties this fragment to CommunityImageActivity; attaching it to any other
            // host throws ClassCastException.
            activity = (CommunityImageActivity) context;
            imageClickCallback = new TitleToggleCallback(activity);
        }

        @Override
        public void onDetach() {
            activity = null;
            imageClickCallback = null;
            super.onDetach();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            position = getArguments().getInt("position");
            item = getArguments().getString("url");
            Context context = inflater.getContext();
            // Children are stacked in the order they are added, so the progress bar and the reload
            // text are drawn centred over the full-size image.
            FrameLayout root = new FrameLayout(context);
            imageView = new CooTouchImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            progressBar = new ProgressBar(context);
            root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            failedText = new TextView(context);
            failedText.setText(R.string.string_reload);
            failedText.setTextColor(Color.WHITE);
            failedText.setOnClickListener(new ImageItemClickListener(this));
            root.addView(failedText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            imageView.getViewTreeObserver().addOnPreDrawListener(new ImageLoadedListener(this, imageView));
            handleItemClick(item);
            return root;
        }

        /** 加载（或重新加载）这一页的图片 */
        final void handleItemClick(String url) {
            // Each load first resets to the loading state: spinner shown, reload text hidden.
            updateLoadState(false, false);
            JDImageUtils.displayImage(url, imageView);
            // The same URL goes to displayImage for the view and to loadImage with an
            // ImageLoadResultListener built on this holder.
            JDImageUtils.loadImage(url, new ImageLoadResultListener(this));
        }

        final void updateLoadState(boolean finished, boolean failed) {
            // progressBar is null until onCreateView has run, and failedText is created in that
            // same method, so one check covers both views.
            if (progressBar != null) {
                progressBar.setVisibility(finished ? View.GONE : View.VISIBLE);
                // finished hides the spinner and failed shows the reload text; (true, false) means
                // loaded and (true, true) means failed.
                failedText.setVisibility(failed ? View.VISIBLE : View.GONE);
            }
        }
    }
}
