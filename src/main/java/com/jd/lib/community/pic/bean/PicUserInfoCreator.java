/*
 * Rebuilds PicUserInfo objects from a Parcel and allocates typed arrays of them;
 * PicUserInfo.CREATOR holds an instance.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PicUserInfoCreator
                   implements Parcelable.Creator<PicUserInfo> {
    @Override
    public final PicUserInfo createFromParcel(Parcel source) {
        return new PicUserInfo(source);
    }

    @Override
    public final PicUserInfo[] newArray(int size) {
        return new PicUserInfo[size];
    }
}
