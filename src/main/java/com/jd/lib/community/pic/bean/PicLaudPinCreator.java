/*
 * Rebuilds PicLaudPin objects from a Parcel and allocates typed arrays for them;
 * PicLaudPin.CREATOR holds an instance.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PicLaudPinCreator
                   implements Parcelable.Creator<PicLaudPin> {
    @Override
    public final PicLaudPin createFromParcel(Parcel source) {
        return new PicLaudPin(source);
    }

    @Override
    public final PicLaudPin[] newArray(int size) {
        return new PicLaudPin[size];
    }
}
