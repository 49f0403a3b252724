/*
 * Holds the follow-relation answer as two Parcelable levels: the outer success flag and a
 * ResultBean with a single int status. writeToParcel and the Parcel constructor of each level
 * handle the same fields in the same order, and each CREATOR rebuilds its class.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of getFollowNexus: result.status is the follow relation to the asked pin (0 or 4 not
 * followed, 1 or 3 followed). Parcel order: isSuccess, result.
 */
public class FollowStatusBean implements Parcelable {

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

    public static class ResultBean implements Parcelable {

        /**
         * A plain int with no check, so values outside the four in the class comment pass through
         * unchanged. An answer without a status leaves 0, which reads as not followed.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written and read as a single int.
            dest.writeInt(this.status);
        }

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            this.status = in.readInt();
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
        // isSuccess is written as one byte and read back as true for any nonzero byte.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.result, flags);
    }

    public FollowStatusBean() {
    }

    protected FollowStatusBean(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        // A result written as null is restored as null, so getResult needs a null check before
        // getStatus.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    /**
     * The CREATOR Parcel uses to rebuild the outer bean.
     */
    public static final Creator<FollowStatusBean> CREATOR = new Creator<FollowStatusBean>() {
        @Override
        public FollowStatusBean createFromParcel(Parcel source) {
            return new FollowStatusBean(source);
        }

        @Override
        public FollowStatusBean[] newArray(int size) {
            return new FollowStatusBean[size];
        }
    };
}
