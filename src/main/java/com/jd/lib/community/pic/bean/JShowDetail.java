/*
 * Wraps a detail response: a success flag, a code string and a ResultBean payload that carries
 * page-level state for the current user and the list of floors. Both classes write themselves to a
 * Parcel field by field. Unparceling JShowDetail cascades into ResultBean, then into each
 * FloorInfo and its nested types.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JShowDetail implements Parcelable {

    public boolean isSuccess;
    public String code;
    public ResultBean result;

    public static final Creator<JShowDetail> CREATOR = new Creator<JShowDetail>() {
        @Override
        public JShowDetail createFromParcel(Parcel in) {
            return new JShowDetail(in);
        }

        @Override
        public JShowDetail[] newArray(int size) {
            return new JShowDetail[size];
        }
    };

    public JShowDetail() {

    }

    protected JShowDetail(Parcel in) {
        // A boolean crosses the Parcel as a byte: writeToParcel stores 1 for true and 0 for false,
        // and any nonzero byte reads back as true.
        isSuccess = in.readByte() != 0;
        code = in.readString();
        // result comes back null if it was written null, since writeParcelable and readParcelable
        // both handle the null marker.
        result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeString(code);
        dest.writeParcelable(result, flags);
    }

    /**
     * Page-level payload. Its write order is skuId, the four flags, hotJumpUrl, the user, the time
     * string, three ints, the timestamp and finally the floor list, and the Parcel constructor
     * must follow that order.
     */
    public static class ResultBean implements Parcelable {
        // 当前用户是否点赞
        public boolean hasLaud;
        // 是否是分享人
        public boolean isSelf;
        // 是否标注经典视频
        public boolean isClassics;
        public boolean isJumpTag;
        public String skuId;
        public String hotJumpUrl;
        public UserInfo currentUserInfo;
        public int isPdGuide;
        public int activityStatus;
        public String leftActivityTimeDesc;
        // 活动跳转目标
        public int activityJumpTarget;
        // 服务器时区时间戳
        public long serverNowtime;
        public List<FloorInfo> floorInfoList;

        public ResultBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // skuId is written first even though it is declared after the flags; declaration order
            // plays no part in the Parcel layout.
            dest.writeString(skuId);
            dest.writeByte((byte) (hasLaud ? 1 : 0));
            dest.writeByte((byte) (isSelf ? 1 : 0));
            dest.writeByte((byte) (isClassics ? 1 : 0));
            dest.writeByte((byte) (isJumpTag ? 1 : 0));
            dest.writeString(hotJumpUrl);
            dest.writeParcelable(currentUserInfo, flags);
            dest.writeString(leftActivityTimeDesc);
            dest.writeInt(isPdGuide);
            dest.writeInt(activityJumpTarget);
            dest.writeInt(activityStatus);
            dest.writeLong(serverNowtime);
            dest.writeTypedList(floorInfoList);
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

        protected ResultBean(Parcel in) {
            skuId = in.readString();
            hasLaud = in.readByte() != 0;
            isSelf = in.readByte() != 0;
            isClassics = in.readByte() != 0;
            isJumpTag = in.readByte() != 0;
            hotJumpUrl = in.readString();
            currentUserInfo = in.readParcelable(UserInfo.class.getClassLoader());
            leftActivityTimeDesc = in.readString();
            isPdGuide = in.readInt();
            activityJumpTarget = in.readInt();
            activityStatus = in.readInt();
            serverNowtime = in.readLong();
            // Rebuilds every floor through FloorInfo.CREATOR, which in turn reads that floor's
            // comments, materials and products; a list written as null comes back null.
            floorInfoList = in.createTypedArrayList(FloorInfo.CREATOR);
        }
    }
}
