/*
 * Describes one media item (image URL and size, video id, URL, cover and size, plus a sku id, name
 * and price string) and carries it across a Parcel. writeToParcel and the protected constructor
 * must agree field by field in both order and type, since every read is positional and a mismatch
 * shifts all later values.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PicMaterialInfo implements Parcelable {

    public String imgUrl;
    /**
     * Numeric fields default to 0 and strings to null when the no-argument constructor is used.
     */
    public long videoId;
    public String videoUrl;
    public String videoCover;
    public int imgWidth;
    public int imgHeight;
    public int videoWidth;
    public int videoHeight;
    public long skuId;
    public String skuName;
    public String skuJdPrice;




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeLong(this.videoId);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoCover);
        dest.writeInt(this.imgWidth);
        dest.writeInt(this.imgHeight);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
        dest.writeLong(this.skuId);
        dest.writeString(this.skuName);
        dest.writeString(this.skuJdPrice);
    }

    public PicMaterialInfo() {

    }

    /**
     * Mirrors writeToParcel exactly: for example, reading videoId with readInt instead of readLong
     * would leave imgWidth and every later field misaligned.
     */
    protected PicMaterialInfo(Parcel in) {
        this.imgUrl = in.readString();
        this.videoId = in.readLong();
        this.videoUrl = in.readString();
        this.videoCover = in.readString();
        this.imgWidth = in.readInt();
        this.imgHeight = in.readInt();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
        this.skuId = in.readLong();
        this.skuName = in.readString();
        this.skuJdPrice = in.readString();
    }

    public static final Parcelable.Creator<PicMaterialInfo> CREATOR = new PicMaterialInfoCreator();
}
