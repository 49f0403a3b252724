/*
 * Holds the parameters for posting images: text content, an activity id, a source, a sku id, a
 * material type, a list of images and a list of tags. The outer class and its two nested bean
 * classes are each created through their own nested Builder. A Builder's methods store one value
 * and return the same builder, so calls can be chained. build() passes the builder to a private
 * constructor that copies every collected field into a new instance. The two lists are assigned by
 * reference, so changing a list after building also changes what the built object sees.
 */
package com.jd.lib.community.show.bean;

import java.util.List;

/**
 * 图片上传参数
 */
public class JImagePushParam {
    private String content;

    /**
     * An int, so it is 0 when the builder never sets it; materialType behaves the same way.
     */
    private int activityId;

    private String source;

    private String skuId;

    private int materialType;

    /**
     * Null unless the builder supplies a list; nothing here replaces null with an empty list.
     */
    private List<MaterialInfoBean> materialInfo;

    private List<TagInfoListBean> tagInfoList;

    /**
     * Private, so instances come only from Builder.build(). Each builder field goes through the
     * matching public setter, so construction and later updates share one assignment path.
     */
    private JImagePushParam(Builder builder) {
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
     * Fields start at Java defaults (null or 0), and any field left unset reaches the built object
     * with that default. Calling the same method twice keeps the last value.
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
         * Each call returns a new instance, so one builder can produce several objects; those
         * objects share the same list references.
         */
        public final JImagePushParam build() {
            return new JImagePushParam(this);
        }
    }

    /**
     * One image entry: its URL, an int width and height, and a long creation time. It is built
     * through its own nested Builder in the same way as the outer class.
     */
    public static class MaterialInfoBean {

        private String imgUrl;

        private int imgWidth;

        private int imgHeight;

        private long createTime;

        /**
         * Private for the same reason as the outer constructor: values arrive only through
         * MaterialInfoBean.Builder.build().
         */
        private MaterialInfoBean(Builder builder) {
            setImgUrl(builder.imgUrl);
            setImgWidth(builder.imgWidth);
            setImgHeight(builder.imgHeight);
            setCreateTime(builder.createTime);
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public int getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Unset numeric fields stay 0 and imgUrl stays null in the built bean.
         */
        public static final class Builder {
            private String imgUrl;
            private int imgWidth;
            private int imgHeight;
            private long createTime;

            public Builder() {
            }

            public final Builder imgUrl(String val) {
                imgUrl = val;
                return this;
            }

            public final Builder imgWidth(int val) {
                imgWidth = val;
                return this;
            }

            public final Builder imgHeight(int val) {
                imgHeight = val;
                return this;
            }

            public final Builder createTime(long val) {
                createTime = val;
                return this;
            }

            public final MaterialInfoBean build() {
                return new MaterialInfoBean(this);
            }
        }
    }

    /**
     * A tag name paired with a flag saying whether the tag is selected.
     */
    public static class TagInfoListBean {
        private String tagName;
        private boolean isSelected;

        private TagInfoListBean(Builder builder) {
            setTagName(builder.tagName);
            // The flag is assigned directly rather than through setIsSelected. The setter only
            // assigns, so the result is the same as for tagName.
            isSelected = builder.isSelected;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        /**
         * The accessor names keep the field's "is" prefix, which gives isIsSelected and
         * setIsSelected.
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

            public final TagInfoListBean build() {
                return new TagInfoListBean(this);
            }
        }
    }
}
