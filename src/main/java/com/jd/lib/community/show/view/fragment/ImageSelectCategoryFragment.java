/*
 * Shows the albums supplied by an ImageSelector as a vertical list, with an optional all-images
 * row at the top. Loading waits for two things: a loader set through setCategoryLoader, and this
 * fragment's onActivityCreated. Whichever comes last calls loadCategories, whose
 * CategoryDataCallback fills the adapter. Each bound row gets a CategoryClickListener, which
 * reports the row's title through CategoryListenerRelay to the parent fragment. Row thumbnails are
 * requested from the same ImageSelector.
 */
package com.jd.lib.community.show.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.bean.ImageCategoryInfo;
import com.jd.lib.community.show.presenter.ImageSelector;
import com.jd.lib.community.show.view.widget.SquareImageView;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 晒单图片选择页，从图库中选择分类
 */
public final class ImageSelectCategoryFragment extends BaseFragment {

    // 主界面
    RecyclerView categoryRecyclerView;

    /**
     * Mirrors getUserVisibleHint after each setUserVisibleHint call.
     */
    protected boolean visible;
    // fragment是否已attach到activity上
    private boolean activityCreated = false;
    // 图片查询器
    private ImageSelector categoryLoader;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        GlobalLog.logDebug("ImageSelectCategoryFragment-onActivityCreated");
        // Set before loading, so from now on setCategoryLoader loads right away. A loader stored
        // before this point is used by the call below.
        activityCreated = true;
        // The result reaches the list through CategoryDataCallback; with no loader stored yet,
        // nothing happens here.
        loadCategories();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setIsUseBasePV(false);
        super.onCreate(savedInstanceState);
    }

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // With a null root, the layout attributes on the root element are not applied.
        View view = inflater.inflate(R.layout.image_select_category_fragment, null, false);

        categoryRecyclerView = view.findViewById(R.id.image_select_fragment_category_recycler_view);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener is attached right after the adapter is created, before any row can be bound
        // or clicked, because CategoryClickListener reads it on every click.
        categoryRecyclerView.setAdapter(new CategoryListAdapter());

        ((CategoryListAdapter) categoryRecyclerView.getAdapter()).listener = new CategoryListenerRelay(this);

        return view;
    }

    /**
     * 指定图库查询器
     * @param imageSelector 图库查询器
     */
    public void setCategoryLoader(ImageSelector imageSelector) {
        // Below API 17 the loader is never stored, so this fragment loads neither albums nor
        // thumbnails there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        // Passing the same loader again does nothing, so repeated calls do not reload. A different
        // loader reloads at once only after onActivityCreated; before that, onActivityCreated does
        // the load.
        if (categoryLoader != imageSelector) {
            categoryLoader = imageSelector;
            if (activityCreated) {
                loadCategories();
            }
        }
    }

    /**
     * 执行图库加载
     */
    private void loadCategories() {
        // With no loader yet, nothing is requested; setCategoryLoader starts the load later.
        if (categoryLoader != null) {
            // Each call makes a new callback. Each result replaces the adapter's list, so when
            // loads overlap, whichever callback runs last decides what is shown.
            categoryLoader.loadCategories(new CategoryDataCallback(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // Uses the same path as the first load, so it does nothing until a loader is set.
        loadCategories();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super has stored it, rather than taken from the argument.
        if (getUserVisibleHint()) {
            visible = true;
            GlobalLog.logDebug("onVisible");
        } else {
            visible = false;
            GlobalLog.logDebug("onInvisible");
        }
    }

    /**
     * 图片分类个体ViewHolder，持有以下组件：<br>
     * 缩略图{@link ImageSelectCategoryFragment.CategoryViewHolder#thumbnail} <br>
     * 三角形箭头{@link ImageSelectCategoryFragment.CategoryViewHolder#arrowImage} <br>
     * 分类名{@link ImageSelectCategoryFragment.CategoryViewHolder#fileNameView} <br>
     * 文件数{@link ImageSelectCategoryFragment.CategoryViewHolder#fileCountView} <br>
     * 包视图{@link ImageSelectCategoryFragment.CategoryViewHolder#itemView}
     */
    final class CategoryViewHolder extends RecyclerView.ViewHolder {

        // 缩略图
        SquareImageView thumbnail;
        // 分类名
        TextView fileNameView;
        // 文件数
        TextView fileCountView;
        // 三角形箭头
        ImageView arrowImage;

        /**
         * The four child views are looked up once per inflated row, so binding does not repeat
         * findViewById.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.image_select_fragment_category_thumbnail);
            arrowImage = itemView.findViewById(R.id.image_select_fragment_category_arrow);
            fileNameView = itemView.findViewById(R.id.image_select_fragment_category_file_name);
            fileCountView = itemView.findViewById(R.id.image_select_fragment_category_file_count);
        }
    }

    /**
     * 分类列表适配器
     */
    final class CategoryListAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
        // 列表内所有分类
        private List<ImageCategoryInfo> categories;

        // 所有图片分类
        ImageCategoryInfo allImagesInfo;

        // 监听器
        CategoryListener listener;

        /**
         * When allImagesInfo is set, positions shift by one: position 0 shows the all-images entry
         * and position n shows categories[n-1]. For example, with two categories, positions 0, 1
         * and 2 show all-images, categories[0] and categories[1]. When it is null, positions map
         * straight onto categories.
         */
        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            GlobalLog.logDebug("CategoryListAdapter-onBindHolder" + categories);

            ImageCategoryInfo imageCategoryInfo;
            if (allImagesInfo == null) {
                imageCategoryInfo = categories.get(position);
            } else {
                if (position == 0) {
                    imageCategoryInfo = allImagesInfo;
                } else {
                    imageCategoryInfo = categories.get(position - 1);
                }
            }
            // 设置点击监听
            holder.itemView.setOnClickListener(new CategoryClickListener(this, imageCategoryInfo));
            // 加载缩略图
            if (categoryLoader != null) {
                // The thumbnail is requested at 60dp by 60dp, converted to pixels. Below, the
                // count is turned into a String, because setText with an int would be read as a
                // resource id.
                categoryLoader.loadImage(imageCategoryInfo.getBitmapPath(), 1, holder.thumbnail, DPIUtil.dip2px(60), DPIUtil.dip2px(60));
            }

            // 设置标题
            holder.fileNameView.setText(imageCategoryInfo.getTitle());
            // 设置计数
            holder.fileCountView.setText(String.valueOf(imageCategoryInfo.getCount()));
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layouId = R.layout.image_select_fragment_category_item;
            // Inflated against the parent but not attached, so the row gets RecyclerView layout
            // params while RecyclerView adds the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layouId, parent, false);

            CategoryViewHolder categoryViewHolder = new CategoryViewHolder(itemView);

            return categoryViewHolder;
        }

        /**
         * 提供图片分类列表用于展示
         * @param imageCategoryList 图片分类列表
         */
        public void setCategories(List<ImageCategoryInfo> imageCategoryList) {
            // The list is kept by reference. A null list is allowed; getItemCount then counts only
            // the all-images row.
            categories = imageCategoryList;
            // Redraws every row, since the whole list may have changed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Counts the all-images row plus the categories. For example, all-images set with
            // three categories gives 4; neither set gives 0.
            int num = 0;
            if (allImagesInfo != null) {
                num = 1;
            }
            return categories != null ? num + categories.size() : num;
        }
    }

    /**
     * 各个分类条目点击事件监听器
     */
    interface CategoryListener {

        /**
         * 分类被点击时回调
         * @param category 分类名
         */
        void onCategorySelected(String category);
    }
}
