/*
 * Carries media-picker state between components as a BaseEvent. It can hold the selected items,
 * the items to preview, media lists keyed by string, and the list of image categories. Either
 * constructor leaves all four fields null until their setters are called.
 */
package com.jd.lib.community.show.event;

import com.jd.lib.community.show.bean.ImageCategoryInfo;
import com.jd.lib.community.show.bean.MediaInfo;
import com.weltetia.cleanmvp.common.BaseEvent;

import java.util.HashMap;
import java.util.List;

public final class MediaSelectEvent extends BaseEvent {
    
    /**
     * The getters return the same objects passed to the setters, so a receiver that edits these
     * lists also edits the sender's lists.
     */
    private List<MediaInfo> selectedMedia;
    private List<MediaInfo> previewMedia;
    private HashMap<String, List<MediaInfo>> mediaMap;
    private List<ImageCategoryInfo> imageCategories;

    public MediaSelectEvent() {
        super();
    }

    public MediaSelectEvent(String destClassName) {
        super(destClassName);
    }

    public List<MediaInfo> getSelectedMedia() {
        return selectedMedia;
    }

    public void setSelectedMedia(List<MediaInfo> selectedMedia) {
        this.selectedMedia = selectedMedia;
    }

    public List<MediaInfo> getPreviewMedia() {
        return previewMedia;
    }

    public void setPreviewMedia(List<MediaInfo> previewMedia) {
        this.previewMedia = previewMedia;
    }

    public HashMap<String, List<MediaInfo>> getMediaMap() {
        return mediaMap;
    }

    public void setMediaMap(HashMap<String, List<MediaInfo>> mediaMap) {
        this.mediaMap = mediaMap;
    }

    public List<ImageCategoryInfo> getImageCategories() {
        return imageCategories;
    }

    public void setImageCategories(List<ImageCategoryInfo> imageCategories) {
        this.imageCategories = imageCategories;
    }
}
