/*
 * Holds one body analysis result: a list of body size entries and a single body report, and
 * carries it across Android Parcel boundaries. writeToParcel writes the list and then the report.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * methods must always change together.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 身体尺寸和体型分析
 */

public class ShuaiYinResultBodyAnaResponse implements Parcelable {
    private List<ShuaiYinResultBodySize> BodySz;//身体尺寸
    private ShuaiYinResultBodyReport BodyReport;//体型分析

    public List<ShuaiYinResultBodySize> getBodySz() {
        return BodySz;
    }

    public void setBodySz(List<ShuaiYinResultBodySize> bodySz) {
        BodySz = bodySz;
    }

    public ShuaiYinResultBodyReport getBodyReport() {
        return BodyReport;
    }

    public void setBodyReport(ShuaiYinResultBodyReport bodyReport) {
        BodyReport = bodyReport;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores each element through its own writeToParcel and writes no class
        // name, so the read side must name ShuaiYinResultBodySize.CREATOR to rebuild the elements.
        dest.writeTypedList(this.BodySz);
        dest.writeParcelable(this.BodyReport, flags);
    }

    public ShuaiYinResultBodyAnaResponse() {
    }

    protected ShuaiYinResultBodyAnaResponse(Parcel in) {
        this.BodySz = in.createTypedArrayList(ShuaiYinResultBodySize.CREATOR);
        // The class loader lets readParcelable resolve the report class from the name that
        // writeParcelable stored with it.
        this.BodyReport = in.readParcelable(ShuaiYinResultBodyReport.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShuaiYinResultBodyAnaResponse> CREATOR = new Parcelable.Creator<ShuaiYinResultBodyAnaResponse>() {
        @Override
        public ShuaiYinResultBodyAnaResponse createFromParcel(Parcel source) {
            return new ShuaiYinResultBodyAnaResponse(source);
        }

        @Override
        public ShuaiYinResultBodyAnaResponse[] newArray(int size) {
            return new ShuaiYinResultBodyAnaResponse[size];
        }
    };
}
