/*
 * Holds the follow or unfollow answer as two Parcelable levels: the outer success flag and a
 * ResultBean with a single int stauts. Each level writes and reads the same fields in the same
 * order in writeToParcel and its Parcel constructor, and each CREATOR rebuilds its class.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of follow (follow / unfollow a pin): result.stauts, spelled so on the wire, is the new
 * follow relation, with the same values as FollowStatusBean. Parcel order: isSuccess, result.
 */
public class JShowFollowInfo implements Parcelable {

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
         * Stays 0 when the answer carries no value, which under the FollowStatusBean values reads
         * as not followed. Nothing checks the range.
         */
        private int stauts;

        public int getStauts() {
            return stauts;
        }

        public void setStauts(int stauts) {
            this.stauts = stauts;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written and read as a single int.
            dest.writeInt(this.stauts);
        }

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            this.stauts = in.readInt();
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
        // isSuccess goes out as one byte, read back as true for any nonzero byte.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.result, flags);
    }

    public JShowFollowInfo() {
    }

    protected JShowFollowInfo(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        // A result written as null comes back null, so getStauts must only be called after a null
        // check on getResult.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Creator<JShowFollowInfo> CREATOR = new Creator<JShowFollowInfo>() {
        @Override
        public JShowFollowInfo createFromParcel(Parcel source) {
            return new JShowFollowInfo(source);
        }

        @Override
        public JShowFollowInfo[] newArray(int size) {
            return new JShowFollowInfo[size];
        }
    };
}
