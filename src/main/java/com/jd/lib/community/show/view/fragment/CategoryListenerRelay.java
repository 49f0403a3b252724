/*
 * Passes a category choice from the album list up to the parent fragment. This requires the
 * category fragment to be a child of an ImageSelectFragment; otherwise the cast fails.
 */
package com.jd.lib.community.show.view.fragment;

final class CategoryListenerRelay implements ImageSelectCategoryFragment.CategoryListener {

    final ImageSelectCategoryFragment owner;

    CategoryListenerRelay(ImageSelectCategoryFragment imageSelectCategoryFragment) {
        owner = imageSelectCategoryFragment;
    }

    @Override
    public void onCategorySelected(String categoryTitle) {
        ((ImageSelectFragment) owner.getParentFragment()).onCategoryPicked(categoryTitle);
    }
}
