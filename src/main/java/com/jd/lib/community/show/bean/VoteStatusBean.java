/*
 * Carries an outcome flag, a code, a message and a nested result through Android Parcel
 * marshalling, so the whole tree can travel inside a Bundle. writeToParcel writes the outer fields
 * and then hands the nested ResultBean to Parcel.writeParcelable, which calls the inner
 * writeToParcel. Each CREATOR rebuilds its level through the protected Parcel constructor. Both
 * levels work only if fields are read back in exactly the order they were written.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.community.pic.bean.UserInfo;

public class VoteStatusBean implements Parcelable {

    private boolean isSuccess;
    private String code;
    private String message;
    /**
     * May be null; writeParcelable and readParcelable carry a null result across as null.
     */
    private ResultBean result;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds currentTime, laudSuccess and userInfo, which writeToParcel marshals in that order and
     * the Parcel constructor reads back in the same order.
     */
    public static class ResultBean implements Parcelable {

        private long currentTime;
        private boolean laudSuccess;
        private UserInfo userInfo;

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public boolean isLaudSuccess() {
            return laudSuccess;
        }

        public void setLaudSuccess(boolean laudSuccess) {
            this.laudSuccess = laudSuccess;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.currentTime);
            // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.laudSuccess ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.userInfo, flags);
        }

        public ResultBean() {
        }

        /**
         * Must read exactly what writeToParcel wrote, in the same order (long, byte, Parcelable);
         * swapping two reads would shift every later value.
         */
        protected ResultBean(Parcel in) {
            this.currentTime = in.readLong();
            this.laudSuccess = in.readByte() != 0;
            // Passing UserInfo's class loader lets the framework find the UserInfo CREATOR while
            // unmarshalling.
            this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        }

        /**
         * Required by the Parcelable contract: createFromParcel delegates to the protected
         * constructor, and newArray allocates an array of nulls of the requested size.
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
        // The order byte, String, String, Parcelable is the contract that the protected
        // constructor below relies on.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeParcelable(this.result, flags);
    }

    public VoteStatusBean() {
    }

    /**
     * Mirrors writeToParcel field by field; a null code or message survives the round trip as null
     * because writeString and readString handle null.
     */
    protected VoteStatusBean(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
        // Uses ResultBean's loader so the nested CREATOR can be found; the nested object was
        // written with the same flags the outer call received.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Creator<VoteStatusBean> CREATOR = new Creator<VoteStatusBean>() {
        @Override
        public VoteStatusBean createFromParcel(Parcel source) {
            return new VoteStatusBean(source);
        }

        @Override
        public VoteStatusBean[] newArray(int size) {
            return new VoteStatusBean[size];
        }
    };
}
