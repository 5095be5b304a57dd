/*
 * Wraps a server status code and its text together with a list of MeasurementEntity objects, and
 * can be passed through an Android Parcel as an int, a string, then a typed list.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MeasurementsData implements Parcelable{

    /**
     * A new instance starts with status code 50 rather than 0, so any check made before a setter
     * or parcel read sees 50; the parcel constructor overwrites it with the written value.
     */
    private int serverStatusCode = 50;
    private String serverStatusText;
    private List<MeasurementEntity> measurementEntities;

    public int getServerStatusCode() {
        return serverStatusCode;
    }

    public void setServerStatusCode(int serverStatusCode) {
        this.serverStatusCode = serverStatusCode;
    }

    public String getServerStatusText() {
        return serverStatusText;
    }

    public void setServerStatusText(String serverStatusText) {
        this.serverStatusText = serverStatusText;
    }

    public List<MeasurementEntity> getMeasurementEntities() {
        return measurementEntities;
    }

    public void setMeasurementEntities(List<MeasurementEntity> measurementEntities) {
        this.measurementEntities = measurementEntities;
    }

    public MeasurementsData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.serverStatusCode);
        dest.writeString(this.serverStatusText);
        // Pairs with createTypedArrayList in the parcel constructor, which builds a new ArrayList
        // through MeasurementEntity.CREATOR. Each entity must therefore be Parcelable, and the
        // rebuilt list is a separate object.
        dest.writeTypedList(this.measurementEntities);
    }

    protected MeasurementsData(Parcel in) {
        this.serverStatusCode = in.readInt();
        this.serverStatusText = in.readString();
        this.measurementEntities = in.createTypedArrayList(MeasurementEntity.CREATOR);
    }

    public static final Parcelable.Creator<MeasurementsData> CREATOR = new Parcelable.Creator<MeasurementsData>() {
        @Override
        public MeasurementsData createFromParcel(Parcel source) {
            return new MeasurementsData(source);
        }

        @Override
        public MeasurementsData[] newArray(int size) {
            return new MeasurementsData[size];
        }
    };
}
