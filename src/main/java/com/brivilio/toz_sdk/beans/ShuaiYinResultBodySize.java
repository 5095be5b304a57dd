/*
 * Read-only holder for one standard's sizes, with no setters; it travels inside CustomerInfo
 * through parcels.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服装尺码: the clothing sizes of one country's standard (JSON keys Country, TopSize,
 * BottomSize). Country is one of CountryConfig.countryCodes.
 */
public class ShuaiYinResultBodySize implements Parcelable {
    /**
     * Capitalised to match the JSON keys, and null on a default-constructed instance.
     */
    private String Country;
    private String TopSize;
    private String BottomSize;

    public String getCountry() {
        return Country;
    }

    public String getTopSize() {
        return TopSize;
    }

    public String getBottomSize() {
        return BottomSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order Country, TopSize, BottomSize must match the Parcel constructor; a null string
        // comes back as null.
        dest.writeString(this.Country);
        dest.writeString(this.TopSize);
        dest.writeString(this.BottomSize);
    }

    public ShuaiYinResultBodySize() {
    }

    protected ShuaiYinResultBodySize(Parcel in) {
        this.Country = in.readString();
        this.TopSize = in.readString();
        this.BottomSize = in.readString();
    }

    public static final Creator<ShuaiYinResultBodySize> CREATOR = new Creator<ShuaiYinResultBodySize>() {
        @Override
        public ShuaiYinResultBodySize createFromParcel(Parcel source) {
            return new ShuaiYinResultBodySize(source);
        }

        @Override
        public ShuaiYinResultBodySize[] newArray(int size) {
            return new ShuaiYinResultBodySize[size];
        }
    };
}
