/*
 * Carries the share-poster answer between Android components as a Parcel. The outer object writes
 * its success flag and then hands the nested ResultBean to writeParcelable, which writes the
 * bean's class name and lets the bean write its own fields. Each Parcel constructor reads back in
 * the same sequence. Parcel stores no field names, so a field added to one writeToParcel must be
 * read at the same spot in the matching constructor, or every later value lands in the wrong
 * field.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of jshowShare: what the share poster shows (nick name, four lines of text, the images
 * and the link put in the QR code). JShowShareDetail and JShowSharePublish add nothing to it.
 * Parcel order: isSuccess, result.
 */
public class JShowShare implements Parcelable {

    /**
     * Crosses the Parcel as one byte, 1 or 0; any nonzero byte reads back as true.
     */
    public boolean isSuccess;
    public ResultBean result;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Parcel order: nickName, shareLink, contents, isClassics, headImg, backgroundImg, titleImg.
     */
    public static class ResultBean implements Parcelable {

        public String nickName;
        public String shareLink;
        // the poster's four text lines
        public List<String> contents;
        public boolean isClassics;
        public String headImg;
        public String backgroundImg;
        public String titleImg;

        public String getNickName() {
            return nickName;
        }

        public String getShareLink() {
            return shareLink;
        }

        public List<String> getContents() {
            return contents;
        }

        public boolean isIsClassics() {
            return isClassics;
        }

        public String getHeadImg() {
            return headImg;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.nickName);
            dest.writeString(this.shareLink);
            // Writes the list size, or -1 when contents is null, and then each string;
            // createStringArrayList turns -1 back into null and otherwise builds a new ArrayList.
            dest.writeStringList(this.contents);
            dest.writeByte(this.isClassics ? (byte) 1 : (byte) 0);
            dest.writeString(this.headImg);
            dest.writeString(this.backgroundImg);
            dest.writeString(this.titleImg);
        }

        public ResultBean() {
        }

        /**
         * Reads must follow writeToParcel one for one; swapping two readString calls here would
         * silently exchange, say, headImg and backgroundImg.
         */
        protected ResultBean(Parcel in) {
            this.nickName = in.readString();
            this.shareLink = in.readString();
            this.contents = in.createStringArrayList();
            this.isClassics = in.readByte() != 0;
            this.headImg = in.readString();
            this.backgroundImg = in.readString();
            this.titleImg = in.readString();
        }

        /**
         * Android looks this field up by the name CREATOR when unparceling, so it has to stay
         * public static final.
         */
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
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.result, flags);
    }

    public JShowShare() {
    }

    protected JShowShare(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        // ResultBean's class loader is passed so the nested class named in the Parcel can be
        // resolved; a null result was written as a null marker and reads back as null.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Creator<JShowShare> CREATOR = new Creator<JShowShare>() {
        @Override
        public JShowShare createFromParcel(Parcel source) {
            return new JShowShare(source);
        }

        @Override
        public JShowShare[] newArray(int size) {
            return new JShowShare[size];
        }
    };
}
