/*
 * Carries one user's identity and three image URLs. An instance is built either field by field
 * through the nested Builder or rebuilt from a Parcel via CREATOR. writeToParcel and the Parcel
 * constructor handle the five strings in one fixed order, so both must change together whenever a
 * field is added, removed or reordered.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */
public class UserInfo implements Parcelable {

    public String pin;
    public String nickName;
    public String yunBigImageUrl;
    public String yunMidImageUrl;
    public String yunSmaImageUrl;

    public String getPin() {
        return pin;
    }

    public String getNickName() {
        return nickName;
    }

    public String getYunBigImageUrl() {
        return yunBigImageUrl;
    }

    /**
     * Used only by Builder.build. It copies every builder field, so any field never set on the
     * builder stays null here.
     */
    private UserInfo (Builder builder) {
        pin = builder.pin;
        nickName = builder.nickName;
        yunBigImageUrl = builder.yunBigImageUrl;
        yunMidImageUrl = builder.yunMidImageUrl;
        yunSmaImageUrl = builder.yunSmaImageUrl;
    }
    /**
     * Each setter stores its value and returns the same builder, so calls can be chained. build
     * can be called more than once; each call creates a new UserInfo from the builder's current
     * values.
     */
    public static final class Builder {
        private String pin;
        private String nickName;
        private String yunBigImageUrl;
        private String yunMidImageUrl;
        private String yunSmaImageUrl;

        public Builder pin(String pin) {
            this.pin = pin;
            return this;
        }

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder yunBigImageUrl(String yunBigImageUrl) {
            this.yunBigImageUrl = yunBigImageUrl;
            return this;
        }

        public Builder yunMidImageUrl(String yunMidImageUrl) {
            this.yunMidImageUrl = yunMidImageUrl;
            return this;
        }

        public Builder yunSmaImageUrl(String yunSmaImageUrl) {
            this.yunSmaImageUrl = yunSmaImageUrl;
            return this;
        }

        public UserInfo build() {
            return new UserInfo(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is pin, nickName, big, mid, small. The Parcel constructor reads in that
        // same order, and any mismatch would put values into the wrong fields.
        dest.writeString(this.pin);
        dest.writeString(this.nickName);
        dest.writeString(this.yunBigImageUrl);
        dest.writeString(this.yunMidImageUrl);
        dest.writeString(this.yunSmaImageUrl);
    }

    /**
     * Leaves all five fields null, the same as a Builder with nothing set.
     */
    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        this.pin = in.readString();
        this.nickName = in.readString();
        this.yunBigImageUrl = in.readString();
        this.yunMidImageUrl = in.readString();
        this.yunSmaImageUrl = in.readString();
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
