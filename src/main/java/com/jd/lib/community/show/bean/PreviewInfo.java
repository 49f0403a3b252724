/*
 * Holds the publish-form answer in private fields behind getters and setters, and moves it through
 * a Parcel. The outer object writes its success byte and then the nested ResultBean through
 * writeParcelable. ResultBean writes four strings and then its tag list as a typed list of
 * LabelItem. Each Parcel constructor reads in the exact write sequence, so any new field must go
 * into writeToParcel and into the constructor at the same place.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.community.pic.bean.LabelItem;

import java.util.List;

/**
 * Answer of jshowPreview: the texts of the publish form and the tags offered for the product.
 * Parcel order: isSuccess, result.
 */
public class PreviewInfo implements Parcelable {

    /**
     * Written as a byte, 1 for true, and read back as true for any nonzero byte.
     */
    private boolean isSuccess;
    private ResultBean result;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * activityProtocolText is the URL of the rules page named by activityProtocolName. Parcel
     * order: activityProtocolName, activityProtocolText, defaultShowText, defaultInputText,
     * tagInfoList.
     */
    public static class ResultBean implements Parcelable {

        private String activityProtocolName;
        private String activityProtocolText;
        private String defaultShowText;
        private String defaultInputText;
        /**
         * May be null or empty; both survive the Parcel round trip, null as a -1 size and empty as
         * a zero size.
         */
        private List<LabelItem> tagInfoList;

        public String getActivityProtocolName() {
            return activityProtocolName;
        }

        public void setActivityProtocolName(String activityProtocolName) {
            this.activityProtocolName = activityProtocolName;
        }

        public String getActivityProtocolText() {
            return activityProtocolText;
        }

        public void setActivityProtocolText(String activityProtocolText) {
            this.activityProtocolText = activityProtocolText;
        }

        public String getDefaultShowText() {
            return defaultShowText;
        }

        public void setDefaultShowText(String defaultShowText) {
            this.defaultShowText = defaultShowText;
        }

        public String getDefaultInputText() {
            return defaultInputText;
        }

        public void setDefaultInputText(String defaultInputText) {
            this.defaultInputText = defaultInputText;
        }

        public List<LabelItem> getTagInfoList() {
            return tagInfoList;
        }

        public void setTagInfoList(List<LabelItem> tagInfoList) {
            this.tagInfoList = tagInfoList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activityProtocolName);
            dest.writeString(this.activityProtocolText);
            dest.writeString(this.defaultShowText);
            dest.writeString(this.defaultInputText);
            // writeTypedList calls each item's own writeToParcel without writing its class name,
            // and the read side rebuilds every item with LabelItem.CREATOR, so items come back as
            // plain LabelItem and a null item reads back as null.
            dest.writeTypedList(this.tagInfoList);
        }

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            this.activityProtocolName = in.readString();
            this.activityProtocolText = in.readString();
            this.defaultShowText = in.readString();
            this.defaultInputText = in.readString();
            // Builds a new ArrayList from the Parcel, or null when the written list was null, so
            // the receiver gets its own list rather than the sender's instance.
            this.tagInfoList = in.createTypedArrayList(LabelItem.CREATOR);
        }

        /**
         * Must keep the name CREATOR and stay public static final, because Android finds it by
         * that name when rebuilding the object.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.result, flags);
    }

    public PreviewInfo() {
    }

    protected PreviewInfo(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        // The class loader lets readParcelable resolve the nested ResultBean class from its
        // written name; a null result reads back as null.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Creator<PreviewInfo> CREATOR = new Creator<PreviewInfo>() {
        @Override
        public PreviewInfo createFromParcel(Parcel source) {
            return new PreviewInfo(source);
        }

        @Override
        public PreviewInfo[] newArray(int size) {
            return new PreviewInfo[size];
        }
    };
}
