/*
 * Holds one comment with its author, text, creation time and a nested list of replies of the same
 * type, and flattens them to and from a Parcel in one fixed field order. Nested replies go through
 * this class's own CREATOR, so a reply tree is serialized depth first.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentInfo implements Parcelable {

    public int commentId;
    public int commentType;
    public UserInfo userInfo;
    public String content;
    public long createTime;
    public int subCommentCount;
    public List<CommentInfo> subCommentInfoList;

    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel in) {
            return new CommentInfo(in);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };

    public CommentInfo() {

    }

    protected CommentInfo(Parcel in) {
        commentId = in.readInt();
        commentType = in.readInt();
        // readParcelable returns null when writeParcelable was given null, so a comment without an
        // author survives the round trip.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        content = in.readString();
        createTime = in.readLong();
        subCommentCount = in.readInt();
        // A null reply list is written as a -1 count and comes back as null, not as an empty list.
        subCommentInfoList = in.createTypedArrayList(CommentInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(commentId);
        dest.writeInt(commentType);
        dest.writeParcelable(userInfo, flags);
        dest.writeString(content);
        dest.writeLong(createTime);
        dest.writeInt(subCommentCount);
        dest.writeTypedList(subCommentInfoList);
    }
}
