/*
 * Click handler bound to one category row. It passes that row's title to the adapter's listener,
 * so a chosen category is identified by its title alone.
 */
package com.jd.lib.community.show.view.fragment;

import android.view.View;

import com.jd.lib.community.show.bean.ImageCategoryInfo;

final class CategoryClickListener implements View.OnClickListener {

    final ImageSelectCategoryFragment.CategoryListAdapter adapter;
    final ImageCategoryInfo info;

    CategoryClickListener(ImageSelectCategoryFragment.CategoryListAdapter categoryListAdapter, ImageCategoryInfo imageCategoryInfo) {
        adapter = categoryListAdapter;
        info = imageCategoryInfo;
    }

    @Override
    public void onClick(View view) {
        // The adapter's listener is read at click time, so it must be set before any row is
        // clicked.
        adapter.listener.onCategorySelected(info.getTitle());
    }

}
