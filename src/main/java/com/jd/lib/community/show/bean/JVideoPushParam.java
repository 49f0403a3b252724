/*
 * Collects the values of a video post request into plain objects built with fluent builders. A
 * Builder gathers the values, and build() hands the Builder to a private constructor that copies
 * each value through the setters. The built object can still be changed later through its public
 * setters. MaterialInfoBean and TagInfoListBean follow the same pattern and go into the outer
 * object as lists. Fields never set on a Builder keep Java defaults: 0 for numbers, false for
 * booleans, and null for strings and lists.
 */
package com.jd.lib.community.show.bean;

import java.util.List;

public class JVideoPushParam {

    private String content;
    private int activityId;
    private String source;
    private String skuId;
    private int materialType;
    /**
     * Stored by reference in both the constructor and the setter, so the caller that supplied the
     * list still shares it; null when the Builder never received one.
     */
    private List<MaterialInfoBean> materialInfo;
    private List<TagInfoListBean> tagInfoList;


    /**
     * Lists are not copied, so later changes to a list passed to the Builder also show up in this
     * object.
     */
    private JVideoPushParam(Builder builder) {
        setContent(builder.content);
        setActivityId(builder.activityId);
        setSource(builder.source);
        setSkuId(builder.skuId);
        setMaterialType(builder.materialType);
        setMaterialInfo(builder.materialInfo);
        setTagInfoList(builder.tagInfoList);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public List<MaterialInfoBean> getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(List<MaterialInfoBean> materialInfo) {
        this.materialInfo = materialInfo;
    }

    public List<TagInfoListBean> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(List<TagInfoListBean> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    /**
     * Each setter returns the same Builder for chaining. build() reads the current values at call
     * time, so one Builder can produce several objects, which then share any list instances.
     */
    public static final class Builder {
        private String content;
        private int activityId;
        private String source;
        private String skuId;
        private int materialType;
        private List<MaterialInfoBean> materialInfo;
        private List<TagInfoListBean> tagInfoList;

        public Builder() {
        }

        public final Builder content(String val) {
            content = val;
            return this;
        }

        public final Builder activityId(int val) {
            activityId = val;
            return this;
        }

        public final Builder source(String val) {
            source = val;
            return this;
        }

        public final Builder skuId(String val) {
            skuId = val;
            return this;
        }

        public final Builder materialType(int val) {
            materialType = val;
            return this;
        }

        public final Builder materialInfo(List<MaterialInfoBean> val) {
            materialInfo = val;
            return this;
        }

        public final Builder tagInfoList(List<TagInfoListBean> val) {
            tagInfoList = val;
            return this;
        }

        /**
         * Returns a new object on every call; the Builder is not reset, so its values carry over
         * to the next build.
         */
        public final JVideoPushParam build() {
            return new JVideoPushParam(this);
        }
    }

    /**
     * One video entry for the materialInfo list, with width, height and a creation time alongside
     * the id.
     */
    public static class MaterialInfoBean {
        private int videoId;
        private int videoWidth;
        private int videoHeight;
        /**
         * Kept as a long with no conversion; the caller's value is stored as passed.
         */
        private long createTime;

        /**
         * Copies the four builder values through the setters with no checks, so zero or negative
         * ids and sizes are accepted as given.
         */
        private MaterialInfoBean(Builder builder) {
            setVideoId(builder.videoId);
            setVideoWidth(builder.videoWidth);
            setVideoHeight(builder.videoHeight);
            setCreateTime(builder.createTime);
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public static final class Builder {
            private int videoId;
            private int videoWidth;
            private int videoHeight;
            private long createTime;

            public Builder() {
            }

            public final Builder videoId(int val) {
                videoId = val;
                return this;
            }

            public final Builder videoWidth(int val) {
                videoWidth = val;
                return this;
            }

            public final Builder videoHeight(int val) {
                videoHeight = val;
                return this;
            }

            public final Builder createTime(long val) {
                createTime = val;
                return this;
            }

            /**
             * Like the outer build(), it makes a fresh MaterialInfoBean on each call, carrying the
             * Builder's current four values.
             */
            public final MaterialInfoBean build() {
                return new MaterialInfoBean(this);
            }
        }
    }

    /**
     * One tag entry for the tagInfoList list: a name plus a selected flag.
     */
    public static class TagInfoListBean {
        private String tagName;
        private boolean isSelected;

        /**
         * isSelected is assigned directly instead of through setIsSelected; both only store the
         * value, so the result is the same.
         */
        private TagInfoListBean(Builder builder) {
            setTagName(builder.tagName);
            isSelected = builder.isSelected;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        /**
         * Returns the flag set by the Builder or by setIsSelected; it is false if neither set it.
         */
        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public static final class Builder {
            private String tagName;
            private boolean isSelected;

            public Builder() {
            }

            public final Builder tagName(String val) {
                tagName = val;
                return this;
            }

            public final Builder isSelected(boolean val) {
                isSelected = val;
                return this;
            }

            /**
             * Each call makes a new TagInfoListBean from the Builder's current tagName and
             * isSelected.
             */
            public final TagInfoListBean build() {
                return new TagInfoListBean(this);
            }
        }
    }
}
