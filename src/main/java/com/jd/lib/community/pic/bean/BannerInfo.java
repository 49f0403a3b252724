/*
 * Holds one banner's image address, jump address and image size, and carries them across Android
 * Parcel boundaries; the Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerInfo implements Parcelable {

    public String bannerImgUrl;
    public String bannerJumpUrl;
    public int bannerImgUrl_width;
    public int bannerImgUrl_height;

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    public BannerInfo() {

    }

    /**
     * Reads both strings, then both ints; a Parcel stores no field names, so reordering either
     * side would silently assign values to the wrong fields.
     */
    protected BannerInfo(Parcel in) {
        bannerImgUrl = in.readString();
        bannerJumpUrl = in.readString();
        bannerImgUrl_width = in.readInt();
        bannerImgUrl_height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerImgUrl);
        dest.writeString(bannerJumpUrl);
        dest.writeInt(bannerImgUrl_width);
        dest.writeInt(bannerImgUrl_height);
    }
}
