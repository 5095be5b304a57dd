/*
 * Parcelable record of one user plus the results computed for them, passed between screens in an
 * Intent. The constructor sets the identity and body fields once. The measurement lists are
 * exposed live so DownloadUrls can clear and refill them, while the counts and clothSize are
 * replaced whole through setters. writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order, or every later field shifts.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The user being measured, handed in by the host under the extra "customerInfo". Gender "1" is
 * male, any other value female. The measurement lists, 3D points and cloth sizes are filled in
 * place by DownloadUrls.download; the usage counts by the VIP request.
 */
public class CustomerInfo implements Parcelable {
    private String userId;
    private String userName;
    private String userGender;
    private int userHeight;
    private int userWeight;
    private boolean selectFromGallery;
    /**
     * The measurement lists run in parallel: entry i of id, cm, inch and show3dPoints all describe
     * the same measurement.
     */
    private List<String> bodyMeasurements_id = new ArrayList<>();
    private List<String> bodyMeasurements_cm = new ArrayList<>();
    private List<String> bodyMeasurements_inch = new ArrayList<>();
    private List<ShuaiYinResultPoint> show3dPoints = new ArrayList<>();
    /**
     * Unlike the lists above, starts as null and stays null until setClothSize.
     */
    private List<ShuaiYinResultBodySize> clothSize;
    private int maxCptNum;
    private int usedCptNum;

    public CustomerInfo() {
    }

    public CustomerInfo(String userId, String userName, String userGender, int userHeight, int userWeight, boolean selectFromGallery) {
        this.userId = userId;
        this.userName = userName;
        this.userGender = userGender;
        this.userHeight = userHeight;
        this.userWeight = userWeight;
        this.selectFromGallery = selectFromGallery;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Never null, so the many {@code getUserGender().equals("1")} checks hold for a default
     * instance too.
     */
    public String getUserGender() {
        return userGender == null ? "" : userGender;
    }

    public int getUserHeight() {
        return userHeight;
    }

    public int getUserWeight() {
        return userWeight;
    }

    public boolean isSelectFromGallery() {
        return selectFromGallery;
    }

    public List<String> getBodyMeasurements_id() {
        return bodyMeasurements_id;
    }

    public List<String> getBodyMeasurements_cm() {
        return bodyMeasurements_cm;
    }

    public List<String> getBodyMeasurements_inch() {
        return bodyMeasurements_inch;
    }

    public List<ShuaiYinResultPoint> getShow3dPoints() {
        return show3dPoints;
    }

    public List<ShuaiYinResultBodySize> getClothSize() {
        return clothSize;
    }

    public void setClothSize(List<ShuaiYinResultBodySize> clothSize) {
        this.clothSize = clothSize;
    }

    public int getMaxCptNum() {
        return maxCptNum;
    }

    public void setMaxCptNum(int maxCptNum) {
        this.maxCptNum = maxCptNum;
    }

    public int getUsedCptNum() {
        return usedCptNum;
    }

    public void setUsedCptNum(int usedCptNum) {
        this.usedCptNum = usedCptNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userGender);
        dest.writeInt(this.userHeight);
        dest.writeInt(this.userWeight);
        // The flag is written as a single byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.selectFromGallery ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.bodyMeasurements_id);
        dest.writeStringList(this.bodyMeasurements_cm);
        dest.writeStringList(this.bodyMeasurements_inch);
        dest.writeTypedList(this.show3dPoints);
        // writeTypedList accepts null and the reader then gives back null, so a missing clothSize
        // comes back as null after a parcel round trip.
        dest.writeTypedList(this.clothSize);
        dest.writeInt(this.maxCptNum);
        dest.writeInt(this.usedCptNum);
    }

    /**
     * Reads mirror writeToParcel: three strings, two ints, the flag byte, three string lists, two
     * typed lists, then the two counts.
     */
    protected CustomerInfo(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.userGender = in.readString();
        this.userHeight = in.readInt();
        this.userWeight = in.readInt();
        this.selectFromGallery = in.readByte() != 0;
        // Replaces the initialised lists with new ones built from the parcel, so each unparcelled
        // copy owns its own lists.
        this.bodyMeasurements_id = in.createStringArrayList();
        this.bodyMeasurements_cm = in.createStringArrayList();
        this.bodyMeasurements_inch = in.createStringArrayList();
        this.show3dPoints = in.createTypedArrayList(ShuaiYinResultPoint.CREATOR);
        this.clothSize = in.createTypedArrayList(ShuaiYinResultBodySize.CREATOR);
        this.maxCptNum = in.readInt();
        this.usedCptNum = in.readInt();
    }

    /**
     * Required by Parcelable; reading the "customerInfo" extra rebuilds the object through this
     * creator.
     */
    public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel source) {
            return new CustomerInfo(source);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            return new CustomerInfo[size];
        }
    };
}
