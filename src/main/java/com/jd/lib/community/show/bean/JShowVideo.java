/*
 * Holds a status flag, a code and a ResultBean with a numeric video id and three URL strings, and
 * parcels them so they can be passed between Android components. Each class writes its fields in
 * writeToParcel and reads them back in the same order in its Parcel constructor, which is reached
 * through its CREATOR.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc: 晒单视频提交结果
 */
public class JShowVideo implements Parcelable {
    public boolean isSuccess; // 是否成功
    public String code; // 提示码
    public ResultBean result;// 返回参数

    public JShowVideo() {
    }

    public static class ResultBean implements Parcelable {
        /**
         * Parcelled with writeLong and readLong, so its full 64-bit range survives the round trip.
         */
        public long videoId; // 视频唯一id
        public String uploadUrl;    // 视频上传地址
        public String uploadUrlHttps; // https视频上传地址
        public String progressUrl; // 视频上传进度查询

        public ResultBean() {
        }

        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(videoId);
            dest.writeString(uploadUrl);
            dest.writeString(uploadUrlHttps);
            dest.writeString(progressUrl);
        }

        /**
         * The read order, id and then three strings, must mirror writeToParcel.
         */
        protected ResultBean(Parcel in) {
            videoId = in.readLong();
            uploadUrl = in.readString();
            uploadUrlHttps = in.readString();
            progressUrl = in.readString();
        }
    }

    public static final Creator<JShowVideo> CREATOR = new Creator<JShowVideo>() {
        @Override
        public JShowVideo createFromParcel(Parcel in) {
            return new JShowVideo(in);
        }

        @Override
        public JShowVideo[] newArray(int size) {
            return new JShowVideo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 or 0, and is read back by testing for non-zero.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(code);
        dest.writeParcelable(result, flags);
    }

    protected JShowVideo(Parcel in) {
        isSuccess = in.readByte() != 0;
        code = in.readString();
        // A null result written by writeParcelable is read back as null.
        result = in.readParcelable(ResultBean.class.getClassLoader());
    }
}
