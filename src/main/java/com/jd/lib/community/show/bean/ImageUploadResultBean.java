/*
 * Wraps the upload answer as a Parcelable with public fields. The outer bean holds only result and
 * ResultBean holds only msg, and each level writes and reads that single field.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of jshowUploadImage: result.msg is the URL of the stored image.
 */
public class ImageUploadResultBean implements Parcelable {

    public ResultBean result;

    public static class ResultBean implements Parcelable {

        /**
         * A null msg is written as null and read back as null, so a missing URL survives parceling
         * as null rather than an empty string.
         */
        public String msg;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.msg);
        }

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            this.msg = in.readString();
        }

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
        // Writes the ResultBean's class name first, so the reader needs a matching class loader.
        dest.writeParcelable(this.result, flags);
    }

    public ImageUploadResultBean() {
    }

    protected ImageUploadResultBean(Parcel in) {
        // Uses ResultBean's class loader to resolve the recorded class name. A result written as
        // null is restored as null.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Creator<ImageUploadResultBean> CREATOR = new Creator<ImageUploadResultBean>() {
        @Override
        public ImageUploadResultBean createFromParcel(Parcel source) {
            return new ImageUploadResultBean(source);
        }

        @Override
        public ImageUploadResultBean[] newArray(int size) {
            return new ImageUploadResultBean[size];
        }
    };
}
