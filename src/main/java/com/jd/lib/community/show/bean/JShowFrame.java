/*
 * Models a response that carries a success flag, a code and a nested result. The result's frame
 * holds titles, title images, a description, a count, share text, and lists of banners, related
 * products and categories. Every class implements Android Parcelable. writeToParcel writes the
 * fields in a fixed order, and the protected Parcel constructor, reached through each class's
 * CREATOR, reads them back in exactly that order. Nested objects go through writeParcelable or
 * writeTypedList and come back through readParcelable or createTypedArrayList, so a parcel round
 * trip rebuilds the whole tree. Adding or reordering a field needs the same change on both the
 * write and the read side of that class.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JShowFrame implements Parcelable {

    /**
     * These fields are public and are read directly; this level has no getters or setters.
     */
    public boolean isSuccess;
    public String code;
    public ResultBean result;


    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     * Every class here does the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is encoded as one byte, 1 for true and 0 for false; the reading constructor
        // turns any nonzero byte back into true.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        // writeParcelable records the object's class along with its data, so readParcelable can
        // find ResultBean's CREATOR.
        dest.writeParcelable(this.result, flags);
    }

    /**
     * Leaves isSuccess false and code and result null, for code that fills the public fields
     * directly.
     */
    public JShowFrame() {
    }

    /**
     * Must read in the same order the fields were written (byte, string, parcelable); a mismatch
     * shifts every later read onto the wrong bytes.
     */
    protected JShowFrame(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        this.code = in.readString();
        // The class loader of ResultBean is the one used to resolve the class name stored by
        // writeParcelable.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());

    }

    /**
     * Android looks up this public static final CREATOR field to rebuild instances.
     * createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<JShowFrame> CREATOR = new Parcelable.Creator<JShowFrame>() {
        @Override
        public JShowFrame createFromParcel(Parcel source) {
            return new JShowFrame(source);
        }

        @Override
        public JShowFrame[] newArray(int size) {
            return new JShowFrame[size];
        }
    };

    /**
     * Wraps only the frame, which it parcels as one nested Parcelable.
     */
    public static class ResultBean implements Parcelable {
        public FrameBean frame;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.frame, flags);
        }

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            // Mirrors the single writeParcelable in writeToParcel; FrameBean's class loader
            // resolves the recorded class.
            this.frame = in.readParcelable(FrameBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<ResultBean> CREATOR = new Parcelable.Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        /**
         * Most fields have getters and setters as well as public access, but mainTitle2XImg and
         * mainTitleBackImg have no accessors and are reached only as fields.
         */
        public static class FrameBean implements Parcelable {
            public String mainTitle;
            public String mainTitleImg;
            public String mainTitle2XImg;
            public String mainTitleBackImg;
            public String mainDesc;
            public String jshowCountDesc;
            public int jshowCount;
            public String shareLinkedUrl;
            public String shareTitle;
            public String shareContent;
            public String shareImgUrl;
            public List<BannerInfoList> bannerInfoList;
            public List<RelatedProductList> relatedProductList;     //相关商品列表
            public List<CateInfoList> cateInfoList;

            public String getMainTitle() {
                return mainTitle;
            }

            public void setMainTitle(String mainTitle) {
                this.mainTitle = mainTitle;
            }

            public String getMainTitleImg() {
                return mainTitleImg;
            }

            public void setMainTitleImg(String mainTitleImg) {
                this.mainTitleImg = mainTitleImg;
            }

            public String getMainDesc() {
                return mainDesc;
            }

            public void setMainDesc(String mainDesc) {
                this.mainDesc = mainDesc;
            }

            public String getJshowCountDesc() {
                return jshowCountDesc;
            }

            public void setJshowCountDesc(String jshowCountDesc) {
                this.jshowCountDesc = jshowCountDesc;
            }

            public int getJshowCount() {
                return jshowCount;
            }

            public void setJshowCount(int jshowCount) {
                this.jshowCount = jshowCount;
            }

            public String getShareLinkedUrl() {
                return shareLinkedUrl;
            }

            public void setShareLinkedUrl(String shareLinkedUrl) {
                this.shareLinkedUrl = shareLinkedUrl;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareContent() {
                return shareContent;
            }

            public void setShareContent(String shareContent) {
                this.shareContent = shareContent;
            }

            public String getShareImgUrl() {
                return shareImgUrl;
            }

            public void setShareImgUrl(String shareImgUrl) {
                this.shareImgUrl = shareImgUrl;
            }

            public List<BannerInfoList> getBannerInfoList() {
                return bannerInfoList;
            }

            public void setBannerInfoList(List<BannerInfoList> bannerInfoList) {
                this.bannerInfoList = bannerInfoList;
            }

            public List<RelatedProductList> getRelatedProductList() {
                return relatedProductList;
            }

            public void setRelatedProductList(List<RelatedProductList> relatedProductList) {
                this.relatedProductList = relatedProductList;
            }

            public List<CateInfoList> getCateInfoList() {
                return cateInfoList;
            }

            public void setCateInfoList(List<CateInfoList> cateInfoList) {
                this.cateInfoList = cateInfoList;
            }


            public FrameBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The order is ten strings with the int count placed right after jshowCountDesc, then
             * three typed lists. The constructor below reads them in the same sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mainTitle);
                dest.writeString(this.mainTitleImg);
                dest.writeString(this.mainTitle2XImg);
                dest.writeString(this.mainTitleBackImg);
                dest.writeString(this.mainDesc);
                dest.writeString(this.jshowCountDesc);
                dest.writeInt(this.jshowCount);
                dest.writeString(this.shareLinkedUrl);
                dest.writeString(this.shareTitle);
                dest.writeString(this.shareContent);
                dest.writeString(this.shareImgUrl);
                // writeTypedList writes the size and then each element. A null list is written as
                // -1 and comes back as null, and an empty list comes back as an empty list.
                dest.writeTypedList(this.bannerInfoList);
                dest.writeTypedList(this.relatedProductList);
                dest.writeTypedList(this.cateInfoList);
            }

            /**
             * The read order matches writeToParcel field for field. For example, the int is read
             * sixth from the start, just as jshowCount was written after the sixth string.
             */
            protected FrameBean(Parcel in) {
                this.mainTitle = in.readString();
                this.mainTitleImg = in.readString();
                this.mainTitle2XImg = in.readString();
                this.mainTitleBackImg = in.readString();
                this.mainDesc = in.readString();
                this.jshowCountDesc = in.readString();
                this.jshowCount = in.readInt();
                this.shareLinkedUrl = in.readString();
                this.shareTitle = in.readString();
                this.shareContent = in.readString();
                this.shareImgUrl = in.readString();
                // createTypedArrayList builds a new ArrayList with each element's CREATOR, so
                // after unparcelling the lists are ArrayLists whatever type they had before.
                this.bannerInfoList = in.createTypedArrayList(BannerInfoList.CREATOR);
                this.relatedProductList = in.createTypedArrayList(RelatedProductList.CREATOR);
                this.cateInfoList = in.createTypedArrayList(CateInfoList.CREATOR);
            }

            public static final Parcelable.Creator<FrameBean> CREATOR = new Parcelable.Creator<FrameBean>() {
                @Override
                public FrameBean createFromParcel(Parcel source) {
                    return new FrameBean(source);
                }

                @Override
                public FrameBean[] newArray(int size) {
                    return new FrameBean[size];
                }
            };


            /**
             * Parcels two strings, the id and then the name, and reads them back in that order.
             */
            public static class CateInfoList implements Parcelable{
                public String cateId;   //分类id
                public String cateName; //分类名称

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.cateId);
                    dest.writeString(this.cateName);
                }

                public CateInfoList() {
                }

                protected CateInfoList(Parcel in) {
                    this.cateId = in.readString();
                    this.cateName = in.readString();
                }

                public static final Parcelable.Creator<CateInfoList> CREATOR = new Parcelable.Creator<CateInfoList>() {
                    @Override
                    public CateInfoList createFromParcel(Parcel source) {
                        return new CateInfoList(source);
                    }

                    @Override
                    public CateInfoList[] newArray(int size) {
                        return new CateInfoList[size];
                    }
                };
            }


            /**
             * Parcels four strings followed by the int type.
             */
            public static class BannerInfoList implements Parcelable{
                public String bannerId;     //banner位id
                public int bannerType;      //banner位类型
                public String bannerImgUrl; //banner位图片url
                public String bannerJumpUrl;   //banner位跳转url
                public String bannerTextUrl_android;

                public BannerInfoList() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.bannerId);
                    dest.writeString(this.bannerImgUrl);
                    dest.writeString(this.bannerJumpUrl);
                    dest.writeString(this.bannerTextUrl_android);
                    // The int goes last even though bannerType is declared second. The constructor
                    // also reads it last, and only the matching order matters.
                    dest.writeInt(this.bannerType);
                }

                protected BannerInfoList(Parcel in) {
                    this.bannerId = in.readString();
                    this.bannerImgUrl = in.readString();
                    this.bannerJumpUrl = in.readString();
                    this.bannerTextUrl_android = in.readString();
                    this.bannerType = in.readInt();
                }

                public static final Parcelable.Creator<BannerInfoList> CREATOR = new Parcelable.Creator<BannerInfoList>() {
                    @Override
                    public BannerInfoList createFromParcel(Parcel source) {
                        return new BannerInfoList(source);
                    }

                    @Override
                    public BannerInfoList[] newArray(int size) {
                        return new BannerInfoList[size];
                    }
                };
            }


            /**
             * Parcels ten strings. The price is kept as a string, not a number.
             */
            public static class RelatedProductList implements Parcelable {
                //商品id
                public String skuId;
                 //商品主图URL
                public String skuImg;
                 //商品名
                public String skuName;
                 //单品价格
                public String price;
                public String shopId;
                public String venderId;
                 //品牌ID
                public String brandId;
                 //商品一级分类ID
                public String cate1Id;
                 //商品二级分类ID
                public String cate2Id;
                 //商品三级分类ID
                public String cate3Id;



                public RelatedProductList() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.skuId);
                    dest.writeString(this.skuImg);
                    dest.writeString(this.price);
                    dest.writeString(this.shopId);
                    dest.writeString(this.venderId);
                    dest.writeString(this.brandId);
                    dest.writeString(this.cate1Id);
                    dest.writeString(this.cate2Id);
                    dest.writeString(this.cate3Id);
                    // skuName is written last although it is declared third; the constructor reads
                    // it last as well.
                    dest.writeString(this.skuName);
                }

                protected RelatedProductList(Parcel in) {
                    this.skuId = in.readString();
                    this.skuImg = in.readString();
                    this.price = in.readString();
                    this.shopId = in.readString();
                    this.venderId = in.readString();
                    this.brandId = in.readString();
                    this.cate1Id = in.readString();
                    this.cate2Id = in.readString();
                    this.cate3Id = in.readString();
                    this.skuName = in.readString();
                }

                /**
                 * Creator resolves to Parcelable.Creator because the nested interface is inherited
                 * through implements Parcelable.
                 */
                public static final Creator<RelatedProductList> CREATOR = new Creator<RelatedProductList>() {
                    @Override
                    public RelatedProductList createFromParcel(Parcel source) {
                        return new RelatedProductList(source);
                    }

                    @Override
                    public RelatedProductList[] newArray(int size) {
                        return new RelatedProductList[size];
                    }
                };

            }
        }
    }
}
