/*
 * Holds one tag with an id, type, name, jump address and selection flag. It can be built with the
 * no-argument constructor plus setters, through Builder, or from a Parcel. Builder collects values
 * in its own private fields, and build() copies them into a new LabelItem, so reusing the builder
 * does not change items already built.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelItem implements Parcelable {

    public int tagId;
    public int type;
    public String tagName;
    public String tagJumpUrl;
    public boolean isSelected;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagJumpUrl() {
        return tagJumpUrl;
    }

    public void setTagJumpUrl(String tagJumpUrl) {
        this.tagJumpUrl = tagJumpUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public LabelItem() {

    }

    /**
     * Copies every builder field. Fields never set on the builder keep Java defaults: 0 for tagId
     * and type, null for the strings, false for isSelected.
     */
    private LabelItem(Builder builder) {
        this.tagId = builder.tagId;
        this.type = builder.type;
        this.tagName = builder.tagName;
        this.tagJumpUrl = builder.tagJumpUrl;
        this.isSelected = builder.isSelected;
    }

    public static final class Builder {

        private int tagId;
        private int type;
        private String tagName;
        private String tagJumpUrl;
        private boolean isSelected;

        /**
         * Each setter returns the same builder so that calls can be chained, for example new
         * Builder().tagId(3).tagName(name).build().
         */
        public Builder tagId(int val) {
            tagId = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder tagName(String val) {
            tagName = val;
            return this;
        }

        public Builder tagJumpUrl(String val) {
            tagJumpUrl = val;
            return this;
        }

        public Builder isSelected(boolean val) {
            isSelected = val;
            return this;
        }

        public LabelItem build() {
            return new LabelItem(this);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isSelected is stored as one byte, 1 or 0, and any nonzero byte reads back as true. The
     * constructor below reads the two ints, the two strings and that byte in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tagId);
        dest.writeInt(type);
        dest.writeString(tagName);
        dest.writeString(tagJumpUrl);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<LabelItem> CREATOR = new Creator<LabelItem>() {
        @Override
        public LabelItem createFromParcel(Parcel in) {
            return new LabelItem(in);
        }

        @Override
        public LabelItem[] newArray(int size) {
            return new LabelItem[size];
        }
    };

    protected LabelItem(Parcel in) {
        tagId = in.readInt();
        type = in.readInt();
        tagName = in.readString();
        tagJumpUrl = in.readString();
        isSelected = in.readByte() != 0;
    }
}
