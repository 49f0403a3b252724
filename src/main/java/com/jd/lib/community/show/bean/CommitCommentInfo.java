/*
 * Carries the answer to posting a comment as Parcelable beans. The outer bean holds the success
 * flag and a ResultBean. The ResultBean holds commentSuccess, the commentId, the author's
 * UserInfo, the target nickname and the refusal fields. Each class writes its fields in
 * writeToParcel and reads them back in the same order in its Parcel constructor, and each CREATOR
 * is what Parcel uses to rebuild it.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.community.pic.bean.UserInfo;

/**
 * Answer of jshowComment. refusedCode "3" means the user must bind a phone first
 * (bindingMobileUrl); message is shown for any refusal. Parcel order: isSuccess, result.
 */
public class CommitCommentInfo implements Parcelable {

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
     * Parcel order: commentSuccess, currentTime, useInfo, targetNickName, commentId, refusedCode,
     * bindingMobileUrl, message.
     */
    public static class ResultBean implements Parcelable {

        /**
         * A separate field from the outer isSuccess; a true isSuccess says nothing about this
         * flag, so both have to be checked.
         */
        private boolean commentSuccess;
        private long currentTime;
        // the commenting user
        private UserInfo useInfo;
        private String targetNickName;
        private long commentId;
        /**
         * Held as a String, so compare it with "3".equals(refusedCode), not ==. Comparing this way
         * also treats a null code as no match.
         */
        private String refusedCode;
        private String bindingMobileUrl;
        private String message;

        public boolean isCommentSuccess() {
            return commentSuccess;
        }

        public void setCommentSuccess(boolean commentSuccess) {
            this.commentSuccess = commentSuccess;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public UserInfo getUseInfo() {
            return useInfo;
        }

        public void setUseInfo(UserInfo useInfo) {
            this.useInfo = useInfo;
        }

        public String getTargetNickName() {
            return targetNickName;
        }

        public void setTargetNickName(String targetNickName) {
            this.targetNickName = targetNickName;
        }

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public String getRefusedCode() {
            return refusedCode;
        }

        public void setRefusedCode(String refusedCode) {
            this.refusedCode = refusedCode;
        }

        public String getBindingMobileUrl() {
            return bindingMobileUrl;
        }

        public void setBindingMobileUrl(String bindingMobileUrl) {
            this.bindingMobileUrl = bindingMobileUrl;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean is written as one byte, 1 or 0, and read back as true for any nonzero
            // byte.
            dest.writeByte(this.commentSuccess ? (byte) 1 : (byte) 0);
            dest.writeLong(this.currentTime);
            // The class name is written before the UserInfo, which is why the reader passes
            // UserInfo's class loader. A null useInfo is kept as null.
            dest.writeParcelable(this.useInfo, flags);
            dest.writeString(this.targetNickName);
            dest.writeLong(this.commentId);
            // These strings may be null; writeString marks a null so readString returns null again
            // rather than an empty string.
            dest.writeString(this.refusedCode);
            dest.writeString(this.bindingMobileUrl);
            dest.writeString(this.message);
        }

        public ResultBean() {
        }

        /**
         * Reads the eight fields in the writer's order; a mismatch shifts every later value.
         */
        protected ResultBean(Parcel in) {
            this.commentSuccess = in.readByte() != 0;
            this.currentTime = in.readLong();
            this.useInfo = in.readParcelable(UserInfo.class.getClassLoader());
            this.targetNickName = in.readString();
            this.commentId = in.readLong();
            this.refusedCode = in.readString();
            this.bindingMobileUrl = in.readString();
            this.message = in.readString();
        }

        /**
         * The CREATOR Parcel uses to rebuild a ResultBean read by class name.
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
        // The outer flag is written first as a byte, then result with its class name.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.result, flags);
    }

    public CommitCommentInfo() {
    }

    protected CommitCommentInfo(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        // A result written as null comes back null, so getResult needs a null check before the
        // refusal fields are read.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Creator<CommitCommentInfo> CREATOR = new Creator<CommitCommentInfo>() {
        @Override
        public CommitCommentInfo createFromParcel(Parcel source) {
            return new CommitCommentInfo(source);
        }

        @Override
        public CommitCommentInfo[] newArray(int size) {
            return new CommitCommentInfo[size];
        }
    };
}
