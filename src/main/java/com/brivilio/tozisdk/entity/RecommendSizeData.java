/*
 * Carries the server's best-fit size result between Android components as a Parcelable: a status
 * code, status text and a list of RecommendSize entries. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order (int, then string, then list), or a rebuilt object
 * gets shifted values. Android calls CREATOR to rebuild instances from a Parcel.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于传输从服务器获取到的和身材最匹配的尺码
 */
public class RecommendSizeData implements Parcelable {
    /**
     * 50 stays only until setServerStatusCode is called; an object rebuilt from a Parcel takes
     * whatever code was written instead.
     */
    private int serverStatusCode = 50; //获取到的服务器返回的错误码
    private String serverStatusText; //获取到的服务器返回的错误信息

    private List<RecommendSize> recommendSizeList;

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

    public List<RecommendSize> getRecommendSizeList() {
        return recommendSizeList;
    }

    public void setRecommendSizeList(List<RecommendSize> recommendSizeList) {
        this.recommendSizeList = recommendSizeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.serverStatusCode);
        dest.writeString(this.serverStatusText);
        dest.writeList(this.recommendSizeList);
    }

    public RecommendSizeData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected RecommendSizeData(Parcel in) {
        this.serverStatusCode = in.readInt();
        this.serverStatusText = in.readString();
        // readList fills a list it is given, so a fresh ArrayList is made first; a list written as
        // null comes back empty, not null.
        this.recommendSizeList = new ArrayList<>();
        // The class loader is needed so the RecommendSize elements can be unmarshalled.
        in.readList(this.recommendSizeList, RecommendSize.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecommendSizeData> CREATOR = new Parcelable.Creator<RecommendSizeData>() {
        @Override
        public RecommendSizeData createFromParcel(Parcel source) {
            return new RecommendSizeData(source);
        }

        @Override
        public RecommendSizeData[] newArray(int size) {
            return new RecommendSizeData[size];
        }
    };
}
