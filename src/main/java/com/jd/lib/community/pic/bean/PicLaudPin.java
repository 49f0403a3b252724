/*
 * Holds a user's pin, nickname and three avatar image URLs, and carries them between Android
 * components as a Parcelable. Instances come from the public no-argument constructor, from the
 * nested Builder, or from a Parcel through CREATOR, which calls the protected Parcel constructor.
 * writeToParcel and that constructor must handle the five strings in the same order, because a
 * Parcel is read back by position.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PicLaudPin implements Parcelable {

    public PicLaudPin() { }

    /**
     * Copies the builder's current values, so a later change to the builder does not affect an
     * object already built.
     */
    private PicLaudPin(Builder builder) {
        pin           = builder.pin;
        nickName      = builder.nickName;
        yunBigImageUrl= builder.yunBigImageUrl;
        yunMidImageUrl= builder.yunMidImageUrl;
        yunSmaImageUrl= builder.yunSmaImageUrl;
    }

    /**
     * Each setter returns the same builder so calls can be chained; a field never set stays null,
     * and every build call makes a new object from the values held at that moment.
     */
    public static final class Builder {
        private String pin;
        private String nickName;
        private String yunBigImageUrl;
        private String yunMidImageUrl;
        private String yunSmaImageUrl;


        public final Builder pin(final String val) {
            pin = val;
            return this;
        }
        public final Builder nickName(final String val) {
            nickName = val;
            return this;
        }
        public final Builder yunBigImageUrl(final String val) {
            yunBigImageUrl = val;
            return this;
        }
        public final Builder yunMidImageUrl(final String val) {
            yunMidImageUrl = val;
            return this;
        }
        public final Builder yunSmaImageUrl(final String val) {
            yunSmaImageUrl = val;
            return this;
        }


        public final PicLaudPin build() {
            return new PicLaudPin(this);
        }
    }


    public String pin;
    public String nickName;
    public String yunBigImageUrl;
    public String yunMidImageUrl;
    public String yunSmaImageUrl;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pin);
        dest.writeString(this.nickName);
        dest.writeString(this.yunBigImageUrl);
        dest.writeString(this.yunMidImageUrl);
        dest.writeString(this.yunSmaImageUrl);
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a field added to one
     * method must be added at the same position in the other.
     */
    protected PicLaudPin(Parcel in) {
        this.pin = in.readString();
        this.nickName = in.readString();
        this.yunBigImageUrl = in.readString();
        this.yunMidImageUrl = in.readString();
        this.yunSmaImageUrl = in.readString();
    }

    public static final Parcelable.Creator<PicLaudPin> CREATOR = new PicLaudPinCreator();
}
