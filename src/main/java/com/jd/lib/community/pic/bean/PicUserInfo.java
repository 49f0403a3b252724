/*
 * Carries the same five strings as PicLaudPin (pin, nickname, three avatar URLs) in the same
 * Parcel order, but has no builder. writeToParcel and the protected constructor must keep that
 * order in step.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PicUserInfo implements Parcelable {

    public String pin;
    public String nickName;
    public String yunBigImageUrl;
    public String yunMidImageUrl;
    public String yunSmaImageUrl;




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pin);
        dest.writeString(this.nickName);
        dest.writeString(this.yunBigImageUrl);
        dest.writeString(this.yunMidImageUrl);
        dest.writeString(this.yunSmaImageUrl);
    }

    public PicUserInfo() {

    }

    /**
     * Reads the five strings back in the order writeToParcel wrote them.
     */
    protected PicUserInfo(Parcel in) {
        this.pin = in.readString();
        this.nickName = in.readString();
        this.yunBigImageUrl = in.readString();
        this.yunMidImageUrl = in.readString();
        this.yunSmaImageUrl = in.readString();
    }

    public static final Parcelable.Creator<PicUserInfo> CREATOR = new PicUserInfoCreator();
}
