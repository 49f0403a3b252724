/*
 * Models a paged feed response as a tree of public-field objects and flattens each level into an
 * Android Parcel so it can be passed between components. JShowList holds the top-level status and
 * a ResultBean. ResultBean holds a list of InfoEntity posts, a list of cardInfoEntity cards and a
 * list of integer ids. Each InfoEntity owns a list of MaterialInfo items and one UserInfo. Every
 * class writes its fields in a fixed order in writeToParcel and reads them back in that same order
 * in its protected Parcel constructor, which is reached through its static CREATOR, so a parent
 * rebuilds its nested objects by calling their CREATOR.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 晒单feeds流
 */
public class JShowList implements Parcelable {
    public boolean isSuccess;
    public String code;
    public ResultBean result;
    /**
     * Kept as text rather than a boolean, so whatever string it holds is parcelled unchanged;
     * nothing in this class interprets it.
     */
    public String hasNextPage;

    public JShowList() {
    }

    /**
     * Payload that keeps posts and cards in two separate lists next to a bare list of integer ids;
     * nothing here merges or cross-checks them.
     */
    public static class ResultBean implements Parcelable {
        public List<InfoEntity> jshowSimpleInfoList;
        public List<cardInfoEntity> cardInfoList;
        public List<Integer> allShowIds;
        public String testId;
        public String activityId;

        public ResultBean() {
        }

        /**
         * One feed entry whose Parcel layout nests a typed list of MaterialInfo and a UserInfo
         * written together with its class name.
         */
        public static class InfoEntity implements Parcelable {
            public int showId;      // 晒单id
            public int materialType;// 晒单类型
            public String content;  // 晒单内容
            public int laudCount;   // 点赞数
            public boolean hasLaud; // 是否点赞
            public List<MaterialInfo> materialInfo;
            public UserInfo userInfo;
            public String source;
            public String testId;

            public InfoEntity() {
            }

            /**
             * Carries both image and video dimensions in one object; int fields left unset stay 0,
             * and all eight fields are parcelled in declaration order.
             */
            public static class MaterialInfo implements Parcelable {
                public String imgUrl;
                public int imgWidth;
                public int imgHeight;
                public int videoWidth;
                public int videoHeight;
                public int videoDuration;
                public String videoCover;
                public String videoUrl;

                public MaterialInfo() {
                }

                /**
                 * Reads must follow writeToParcel exactly, because the Parcel holds only values
                 * and no field names. For example, swapping imgWidth and imgHeight in just one of
                 * the two methods would silently transpose the values rather than fail.
                 */
                protected MaterialInfo(Parcel in) {
                    imgUrl = in.readString();
                    imgWidth = in.readInt();
                    imgHeight = in.readInt();
                    videoWidth = in.readInt();
                    videoHeight = in.readInt();
                    videoDuration = in.readInt();
                    videoCover = in.readString();
                    videoUrl = in.readString();
                }

                /**
                 * Android looks up this field by name when unparcelling, so it must stay public,
                 * static and named CREATOR.
                 */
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

                /**
                 * Zero means none of the parcelled values are file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(imgUrl);
                    dest.writeInt(imgWidth);
                    dest.writeInt(imgHeight);
                    dest.writeInt(videoWidth);
                    dest.writeInt(videoHeight);
                    dest.writeInt(videoDuration);
                    dest.writeString(videoCover);
                    dest.writeString(videoUrl);
                }
            }

            /**
             * Holds only three strings; a null string written with writeString comes back as null.
             */
            public static class UserInfo implements Parcelable {
                public String nickName; // 昵称
                public String pin;      // 用户pin
                public String yunSmaImageUrl; // 头像

                public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
                    @Override
                    public UserInfo createFromParcel(Parcel in) {
                        return new UserInfo(in);
                    }

                    @Override
                    public UserInfo[] newArray(int size) {
                        return new UserInfo[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(nickName);
                    dest.writeString(pin);
                    dest.writeString(yunSmaImageUrl);
                }

                public UserInfo() {
                }

                /**
                 * The order nickName, pin, yunSmaImageUrl mirrors writeToParcel and must change
                 * together with it.
                 */
                protected UserInfo(Parcel in) {
                    nickName = in.readString();
                    pin = in.readString();
                    yunSmaImageUrl = in.readString();
                }

            }

            public static final Creator<InfoEntity> CREATOR = new Creator<InfoEntity>() {
                @Override
                public InfoEntity createFromParcel(Parcel in) {
                    return new InfoEntity(in);
                }

                @Override
                public InfoEntity[] newArray(int size) {
                    return new InfoEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(showId);
                dest.writeInt(materialType);
                dest.writeString(content);
                dest.writeInt(laudCount);
                // The boolean goes out as a byte: true becomes 1 and false becomes 0. The
                // constructor turns any non-zero byte back into true.
                dest.writeByte((byte) (hasLaud ? 1 : 0));
                // writeTypedList writes a length and then each element's own fields, with no class
                // names. A null list is written as length -1, and createTypedArrayList then
                // returns null, while an empty list comes back empty.
                dest.writeTypedList(materialInfo);
                // writeParcelable records UserInfo's class name before its fields, which is why
                // the reader needs a class loader; a null userInfo round-trips as null.
                dest.writeParcelable(userInfo, flags);
                dest.writeString(source);
                dest.writeString(testId);
            }

            protected InfoEntity(Parcel in) {
                showId = in.readInt();
                materialType = in.readInt();
                content = in.readString();
                laudCount = in.readInt();
                hasLaud = in.readByte() != 0;
                // Must use MaterialInfo.CREATOR, because the typed list carries no class names to
                // pick the type from.
                materialInfo = in.createTypedArrayList(MaterialInfo.CREATOR);
                userInfo = in.readParcelable(UserInfo.class.getClassLoader());
                source = in.readString();
                testId = in.readString();
            }
        }

        /**
         * A card with its own insertIndex; the index is only carried here and is not applied to
         * any list in this class.
         */
        public static class cardInfoEntity implements Parcelable {
            public String id;      // 数据id
            public int cardType;   // 数据类型
            public int insertIndex;  // 插入位置
            public List<String> imgList; // 图片列表
            public String content;         // 文案
            public String coverImg;        // 背景图片
            public String jumpUrl;         // 跳转链接
            public int jumpType;         // 跳转数据类型
            public int converImg_width;    // 图片宽
            public int converImg_height;   // 图片高

            public cardInfoEntity() {
            }

            protected cardInfoEntity(Parcel in) {
                id = in.readString();
                cardType = in.readInt();
                insertIndex = in.readInt();
                // Pairs with writeStringList: a null list stays null, otherwise the strings come
                // back in their original order.
                imgList = in.createStringArrayList();
                content = in.readString();
                coverImg = in.readString();
                jumpUrl = in.readString();
                jumpType = in.readInt();
                converImg_width = in.readInt();
                converImg_height = in.readInt();
            }

            public static final Creator<cardInfoEntity> CREATOR = new Creator<cardInfoEntity>() {
                @Override
                public cardInfoEntity createFromParcel(Parcel in) {
                    return new cardInfoEntity(in);
                }

                @Override
                public cardInfoEntity[] newArray(int size) {
                    return new cardInfoEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeInt(cardType);
                dest.writeInt(insertIndex);
                dest.writeStringList(imgList);
                dest.writeString(content);
                dest.writeString(coverImg);
                dest.writeString(jumpUrl);
                dest.writeInt(jumpType);
                dest.writeInt(converImg_width);
                dest.writeInt(converImg_height);
            }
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
            dest.writeTypedList(jshowSimpleInfoList);
            dest.writeTypedList(cardInfoList);
            // writeList stores each Integer with a type tag, unlike the typed lists above, so it
            // costs more bytes per element but needs no CREATOR.
            dest.writeList(allShowIds);
            dest.writeString(testId);
            dest.writeString(activityId);
        }

        protected ResultBean(Parcel in) {
            // The five reads must match writeToParcel in this order: posts, cards, ids, testId,
            // activityId.
            jshowSimpleInfoList = in.createTypedArrayList(InfoEntity.CREATOR);
            cardInfoList = in.createTypedArrayList(cardInfoEntity.CREATOR);
            // The list is created before readList fills it, so allShowIds is non-null after
            // unparcelling, and it comes back empty if the written list was null.
            allShowIds = new ArrayList<>();
            in.readList(allShowIds, Integer.class.getClassLoader());
            testId = in.readString();
            activityId = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same byte encoding as hasLaud: 1 for true, 0 for false.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(code);
        // result may be null; writeParcelable then writes a null marker and readParcelable returns
        // null, so readers of result must check it before use.
        dest.writeParcelable(result, flags);
        dest.writeString(hasNextPage);
    }

    /**
     * Rebuilds the top level in the same order as writeToParcel: status byte, code, nested result,
     * hasNextPage.
     */
    protected JShowList(Parcel in) {
        isSuccess = in.readByte() != 0;
        code = in.readString();
        result = in.readParcelable(ResultBean.class.getClassLoader());
        hasNextPage = in.readString();
    }

    public static final Creator<JShowList> CREATOR = new Creator<JShowList>() {
        @Override
        public JShowList createFromParcel(Parcel in) {
            return new JShowList(in);
        }

        @Override
        public JShowList[] newArray(int size) {
            return new JShowList[size];
        }
    };
}
