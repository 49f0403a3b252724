/*
 * Receives the loaded album list from an ImageSelector and hands it to the category fragment's
 * adapter, along with the all-images entry that the adapter shows as an extra first row.
 */
package com.jd.lib.community.show.view.fragment;

import com.jd.lib.community.show.bean.ImageCategoryInfo;
import com.jd.lib.community.show.presenter.ImageSelector;

import java.util.List;

final class CategoryDataCallback implements ImageSelector.CategoryCallback {

    final ImageSelectCategoryFragment owner;

    CategoryDataCallback(ImageSelectCategoryFragment imageSelectCategoryFragment) {
        owner = imageSelectCategoryFragment;
    }

    @Override
    public void onCategoriesLoaded(List<ImageCategoryInfo> categoryList, ImageCategoryInfo allImagesInfo) {
        // categoryRecyclerView is set only in onCreateViews, so a result that arrives before then
        // is ignored.
        if (owner.categoryRecyclerView != null) {
            ((ImageSelectCategoryFragment.CategoryListAdapter) owner.categoryRecyclerView.getAdapter()).setCategories(categoryList);
            ((ImageSelectCategoryFragment.CategoryListAdapter) owner.categoryRecyclerView.getAdapter()).allImagesInfo = allImagesInfo;
        }
    }
}
