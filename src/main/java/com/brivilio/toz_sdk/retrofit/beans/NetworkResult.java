/*
 * Gson fills code and message from a reply's JSON. Android's Parcel machinery copies the pair
 * between components through writeToParcel, the Parcel constructor and CREATOR.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 请求结果: code 0 is success; any other code is a refusal by the server, told in message.
 */
public class NetworkResult implements Parcelable {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("message")
    @Expose
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads code and then message, so this write order must stay in
        // step with it, or the fields come back misread.
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    public NetworkResult() {
    }

    protected NetworkResult(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild instances; newArray only allocates an array
     * filled with nulls.
     */
    public static final Parcelable.Creator<NetworkResult> CREATOR = new Parcelable.Creator<NetworkResult>() {
        @Override
        public NetworkResult createFromParcel(Parcel source) {
            return new NetworkResult(source);
        }

        @Override
        public NetworkResult[] newArray(int size) {
            return new NetworkResult[size];
        }
    };
}
