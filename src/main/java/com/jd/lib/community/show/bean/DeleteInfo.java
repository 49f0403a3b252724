/*
 * Wraps the delete answer's single code string as a Parcelable, written and read back as one
 * string.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of jshowRemoveShow: code "0" means the show was removed.
 */
public class DeleteInfo implements Parcelable {

    /**
     * A String, so test it with "0".equals(code); a missing code then counts as not removed
     * instead of throwing.
     */
    public String code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
    }

    public DeleteInfo() {
    }

    protected DeleteInfo(Parcel in) {
        this.code = in.readString();
    }

    public static final Creator<DeleteInfo> CREATOR = new Creator<DeleteInfo>() {
        @Override
        public DeleteInfo createFromParcel(Parcel source) {
            return new DeleteInfo(source);
        }

        @Override
        public DeleteInfo[] newArray(int size) {
            return new DeleteInfo[size];
        }
    };
}
