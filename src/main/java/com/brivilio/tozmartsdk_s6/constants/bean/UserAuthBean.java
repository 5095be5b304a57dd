/*
 * Parcelable holder for one user auth record, so it can travel in bundles and intents.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with the
 * same types, because a parcel is read back in sequence with no field names. Android rebuilds
 * instances through CREATOR, which calls that constructor. The setters and getters are plain field
 * access.
 */
package com.brivilio.tozmartsdk_s6.constants.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAuthBean implements Parcelable {

    private int idAuth;
    private int idUser;
    private int identityType;
    private String identifier;
    private int verified;
    private long timeAdd;
    private long timeLast;

    public void setIdAuth(int idAuth) {
        this.idAuth = idAuth;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public void setTimeAdd(long timeAdd) {
        this.timeAdd = timeAdd;
    }

    public void setTimeLast(long timeLast) {
        this.timeLast = timeLast;
    }

    public int getIdAuth() {
        return idAuth;
    }

    public int getIdUser() {
        return idUser;
    }

    public int getIdentityType() {
        return identityType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getVerified() {
        return verified;
    }

    public long getTimeAdd() {
        return timeAdd;
    }

    public long getTimeLast() {
        return timeLast;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is idAuth, idUser, identityType, identifier, verified, timeAdd, timeLast;
     * inserting a field here without the same change in the constructor shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idAuth);
        dest.writeInt(this.idUser);
        dest.writeInt(this.identityType);
        dest.writeString(this.identifier);
        dest.writeInt(this.verified);
        dest.writeLong(this.timeAdd);
        dest.writeLong(this.timeLast);
    }

    public UserAuthBean() {
    }

    /**
     * The reads mirror writeToParcel exactly; timeAdd and timeLast are longs, and reading either
     * with readInt would misalign every field after it.
     */
    protected UserAuthBean(Parcel in) {
        this.idAuth = in.readInt();
        this.idUser = in.readInt();
        this.identityType = in.readInt();
        this.identifier = in.readString();
        this.verified = in.readInt();
        this.timeAdd = in.readLong();
        this.timeLast = in.readLong();
    }

    public static final Parcelable.Creator<UserAuthBean> CREATOR = new Parcelable.Creator<UserAuthBean>() {
        @Override
        public UserAuthBean createFromParcel(Parcel source) {
            return new UserAuthBean(source);
        }

        @Override
        public UserAuthBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new UserAuthBean[size];
        }
    };
}
