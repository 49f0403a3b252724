/*
 * Holds the product-selection answer in three nested levels with public fields, and moves it
 * through a Parcel. SelectPage writes only its ResultBean, with writeParcelable. ResultBean writes
 * the frame the same way and the product list with writeTypedList, and each product writes five
 * strings. Every Parcel constructor reads back in the sequence its writeToParcel wrote, so a field
 * added at one level needs matching lines in both methods of that level.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of selectPage: the page texts (frame.mainTitle, frame.mainDesc) and the products the
 * user may contribute for. Parcel order: result.
 */
public class SelectPage implements Parcelable {

    public ResultBean result;

    /**
     * Parcel order: frame, productInfoList.
     */
    public static class ResultBean implements Parcelable {

        public JShowFrame.ResultBean.FrameBean frame;
        /**
         * May be null or empty; a null list crosses the Parcel as size -1 and comes back null, and
         * an empty one comes back as an empty ArrayList.
         */
        public List<ProductInfoBean> productInfoList;

        /**
         * Parcel order: skuId, skuImg, skuName, size, colour.
         */
        public static class ProductInfoBean implements Parcelable {

            /**
             * All five product fields are plain strings; each may be null and reads back as null.
             */
            public String skuId;
            public String skuImg;
            public String skuName;
            public String size;
            public String colour;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.skuId);
                dest.writeString(this.skuImg);
                dest.writeString(this.skuName);
                dest.writeString(this.size);
                dest.writeString(this.colour);
            }

            public ProductInfoBean() {
            }

            /**
             * Reads follow writeToParcel string for string. Because all five values are strings, a
             * mismatch here does not fail; it just puts, say, size into colour.
             */
            protected ProductInfoBean(Parcel in) {
                this.skuId = in.readString();
                this.skuImg = in.readString();
                this.skuName = in.readString();
                this.size = in.readString();
                this.colour = in.readString();
            }

            public static final Creator<ProductInfoBean> CREATOR = new Creator<ProductInfoBean>() {
                @Override
                public ProductInfoBean createFromParcel(Parcel source) {
                    return new ProductInfoBean(source);
                }

                @Override
                public ProductInfoBean[] newArray(int size) {
                    return new ProductInfoBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.frame, flags);
            // writeTypedList writes no class names, so createTypedArrayList rebuilds each item
            // through ProductInfoBean.CREATOR as a plain ProductInfoBean.
            dest.writeTypedList(this.productInfoList);
        }

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            // FrameBean's class loader lets readParcelable resolve the frame's written class name;
            // a null frame reads back as null.
            this.frame = in.readParcelable(JShowFrame.ResultBean.FrameBean.class.getClassLoader());
            this.productInfoList = in.createTypedArrayList(ProductInfoBean.CREATOR);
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
        dest.writeParcelable(this.result, flags);
    }

    public SelectPage() {
    }

    protected SelectPage(Parcel in) {
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Creator<SelectPage> CREATOR = new Creator<SelectPage>() {
        @Override
        public SelectPage createFromParcel(Parcel source) {
            return new SelectPage(source);
        }

        @Override
        public SelectPage[] newArray(int size) {
            return new SelectPage[size];
        }
    };
}
