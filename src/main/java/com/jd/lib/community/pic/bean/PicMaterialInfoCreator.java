/*
 * Rebuilds PicMaterialInfo objects from a Parcel and allocates typed arrays of them;
 * PicMaterialInfo.CREATOR holds an instance.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PicMaterialInfoCreator
                   implements Parcelable.Creator<PicMaterialInfo> {
    @Override
    public final PicMaterialInfo createFromParcel(Parcel source) {
        return new PicMaterialInfo(source);
    }

    @Override
    public final PicMaterialInfo[] newArray(int size) {
        return new PicMaterialInfo[size];
    }
}
