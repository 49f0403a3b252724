/*
 * Holds one product: a long sku id, image, name, price and several identifiers kept as strings,
 * plus the chosen color and size, and passes them through a Parcel. FloorInfo keeps a list of
 * these and rebuilds it with CREATOR.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductInfo implements Parcelable {

    public long skuId;
    public String skuImg;
    public String skuName;
    // 商品价格
    public String price;
    // 店铺id
    public String shopId;
    /**
     * These ids are strings here, while FloorInfo keeps venderId and shopId as ints, so moving
     * values between the two types needs a conversion.
     */
    public String venderId;
    public String brandId;
    public String cate1Id;
    public String cate2Id;
    public String cate3Id;
    // 当前选中的颜色、规格
    public String color;
    public String size;

    public ProductInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(skuId);
        dest.writeString(skuImg);
        dest.writeString(skuName);
        dest.writeString(price);
        dest.writeString(shopId);
        dest.writeString(venderId);
        dest.writeString(brandId);
        dest.writeString(cate1Id);
        dest.writeString(cate2Id);
        dest.writeString(cate3Id);
        dest.writeString(color);
        dest.writeString(size);
    }

    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    /**
     * Reads one long, then eleven strings, in the order writeToParcel wrote them; any string comes
     * back null if it was null when written.
     */
    protected ProductInfo(Parcel in) {
        skuId = in.readLong();
        skuImg = in.readString();
        skuName = in.readString();
        price = in.readString();
        shopId = in.readString();
        venderId = in.readString();
        brandId = in.readString();
        cate1Id = in.readString();
        cate2Id = in.readString();
        cate3Id = in.readString();
        color = in.readString();
        size = in.readString();
    }
}
