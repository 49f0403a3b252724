/*
 * Carries the publish result in private fields through a Parcel. The outer PushInfo holds only the
 * nested ResultBean, which it writes with writeParcelable. ResultBean writes a byte flag, five
 * strings, an int and the nested frame bean; writeParcelable accepts the frame only because it is
 * itself Parcelable. Every Parcel constructor reads in the same sequence its writeToParcel wrote,
 * because Parcel keeps no field names.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of jshowPush. The publish-success page gets it as an intent extra. Parcel order:
 * result.
 */
public class PushInfo implements Parcelable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * refusedCode "3" means the user must bind a phone first (bindingMobileUrl); message is shown
     * for any other refusal. Parcel order: isPushSuccess, currentPin, showId, refusedCode,
     * message, bindingMobileUrl, frame.
     */
    public static class ResultBean implements Parcelable {

        /**
         * Crosses the Parcel as one byte; any nonzero byte reads back as true.
         */
        private boolean isPushSuccess;
        private String currentPin;
        /**
         * Carried as a plain int with writeInt and readInt, so it is 0 when never set.
         */
        private int showId;
        /**
         * Kept as a string; it is null when never set, and a null string crosses the Parcel as
         * null.
         */
        private String refusedCode;
        private String message;
        private String bindingMobileUrl;
        /**
         * Parceled with its own class name through writeParcelable, so it may be null and still
         * round-trip.
         */
        private JShowFrame.ResultBean.FrameBean frame;

        public boolean isIsPushSuccess() {
            return isPushSuccess;
        }

        public void setIsPushSuccess(boolean isPushSuccess) {
            this.isPushSuccess = isPushSuccess;
        }

        public String getCurrentPin() {
            return currentPin;
        }

        public void setCurrentPin(String currentPin) {
            this.currentPin = currentPin;
        }

        public int getShowId() {
            return showId;
        }

        public void setShowId(int showId) {
            this.showId = showId;
        }

        public String getRefusedCode() {
            return refusedCode;
        }

        public void setRefusedCode(String refusedCode) {
            this.refusedCode = refusedCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getBindingMobileUrl() {
            return bindingMobileUrl;
        }

        public void setBindingMobileUrl(String bindingMobileUrl) {
            this.bindingMobileUrl = bindingMobileUrl;
        }

        public JShowFrame.ResultBean.FrameBean getFrame() {
            return frame;
        }

        public void setFrame(JShowFrame.ResultBean.FrameBean frame) {
            this.frame = frame;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.isPushSuccess ? (byte) 1 : (byte) 0);
            dest.writeString(this.currentPin);
            dest.writeInt(this.showId);
            dest.writeString(this.refusedCode);
            dest.writeString(this.message);
            dest.writeString(this.bindingMobileUrl);
            // Frame goes last, with the same flags passed on; the reading side needs FrameBean's
            // class loader to resolve it.
            dest.writeParcelable(this.frame, flags);
        }

        public ResultBean() {
        }

        /**
         * Reads mirror writeToParcel one for one. Moving readInt before a readString here would
         * read the showId bytes as a string and shift every later field.
         */
        protected ResultBean(Parcel in) {
            this.isPushSuccess = in.readByte() != 0;
            this.currentPin = in.readString();
            this.showId = in.readInt();
            this.refusedCode = in.readString();
            this.message = in.readString();
            this.bindingMobileUrl = in.readString();
            this.frame = in.readParcelable(JShowFrame.ResultBean.FrameBean.class.getClassLoader());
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
        // Only the nested result is written; a null result is recorded as a null marker and reads
        // back as null.
        dest.writeParcelable(this.result, flags);
    }

    public PushInfo() {
    }

    protected PushInfo(Parcel in) {
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    /**
     * Android finds this field by the name CREATOR when it builds a PushInfo from a Parcel, such
     * as an intent extra.
     */
    public static final Creator<PushInfo> CREATOR = new Creator<PushInfo>() {
        @Override
        public PushInfo createFromParcel(Parcel source) {
            return new PushInfo(source);
        }

        @Override
        public PushInfo[] newArray(int size) {
            return new PushInfo[size];
        }
    };
}
