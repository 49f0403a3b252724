/*
 * Declares an image selector contract: loading an image of a folder into an ImageView at a given
 * size, cancelling that load, and fetching media lists by offset or the category list, with
 * results passed to the nested callback interfaces.
 */
package com.jd.lib.community.show.presenter;

import android.widget.ImageView;

import com.jd.lib.community.show.bean.ImageCategoryInfo;
import com.jd.lib.community.show.bean.MediaInfo;

import java.util.List;

public interface ImageSelector{

    void loadImage(String folderName, int size, ImageView imageView, int width, int height);

    void cancelImageLoad(ImageView imageView);

    interface MediaCallback{
        void onMediaLoaded(List<MediaInfo> resultList);
    }

    void loadMediaList(int offset, String folderName, MediaCallback callback);

    /**
     * Receives the category list plus one separate mediaCategory entry.
     */
    interface CategoryCallback{
        void onCategoriesLoaded(List<ImageCategoryInfo> imageCategoryInfos, ImageCategoryInfo mediaCategory);
    }

    void loadCategories(CategoryCallback callback);
}
