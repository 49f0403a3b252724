/*
 * Carries a status reply of three strings (a code, an error message and a URL) and moves it
 * through Android parcels. writeToParcel and the protected Parcel constructor handle the fields in
 * the same order, code, errMsg, url, and CREATOR lets the framework rebuild instances.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JShowGetUserShowStatus implements Parcelable {

    public String code;
    public String errMsg;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.errMsg);
        dest.writeString(this.url);
    }

    public JShowGetUserShowStatus() {
    }

    /**
     * The reads must follow the write order exactly; a field written as null by writeString is
     * read back as null.
     */
    protected JShowGetUserShowStatus(Parcel in) {
        this.code = in.readString();
        this.errMsg = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<JShowGetUserShowStatus> CREATOR = new Parcelable.Creator<JShowGetUserShowStatus>() {
        @Override
        public JShowGetUserShowStatus createFromParcel(Parcel source) {
            return new JShowGetUserShowStatus(source);
        }

        @Override
        public JShowGetUserShowStatus[] newArray(int size) {
            return new JShowGetUserShowStatus[size];
        }
    };
}
