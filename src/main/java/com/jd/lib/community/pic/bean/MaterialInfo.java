/*
 * Holds one media item of a floor: image address and size, video id, address, cover and size, plus
 * an associated product id, name and price string, each flattened to a Parcel in a fixed order.
 * FloorInfo carries a list of these and rebuilds it through CREATOR.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialInfo implements Parcelable {

    public String imgUrl;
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


    public static final Creator<MaterialInfo> CREATOR = new Creator<MaterialInfo>() {
        @Override
        public MaterialInfo createFromParcel(Parcel in) {
            return new MaterialInfo(in);
        }

        @Override
        public MaterialInfo[] newArray(int size) {
            return new MaterialInfo[size];
        }
    };

    public MaterialInfo() {

    }

    /**
     * Reads strings, longs and ints in write order. videoId and skuId are longs, so reading either
     * with readInt would consume only part of its bytes and misalign every later field.
     */
    protected MaterialInfo(Parcel in) {
        imgUrl = in.readString();
        videoId = in.readLong();
        videoUrl = in.readString();
        videoCover = in.readString();
        imgWidth = in.readInt();
        imgHeight = in.readInt();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        skuId = in.readLong();
        skuName = in.readString();
        skuJdPrice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeLong(videoId);
        dest.writeString(videoUrl);
        dest.writeString(videoCover);
        dest.writeInt(imgWidth);
        dest.writeInt(imgHeight);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeLong(skuId);
        dest.writeString(skuName);
        dest.writeString(skuJdPrice);
    }
}
