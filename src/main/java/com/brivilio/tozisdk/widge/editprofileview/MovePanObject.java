/*
 * Holds a list of outline point indexes that can be written into an Android Parcel and rebuilt
 * from one, with writeToParcel and the Parcel constructor handling the same single list so the two
 * stay matched.
 */
package com.brivilio.tozisdk.widge.editprofileview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The outline points of one photo that carry a pan sticker (indexes into the outline), kept
 * between visits of the outline editor.
 */
public class MovePanObject implements Parcelable {

    private ArrayList<Integer> panIndexes = new ArrayList<>();

    public MovePanObject() {
    }

    ArrayList<Integer> getPanIndexes() {
        return panIndexes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.panIndexes);
    }

    protected MovePanObject(Parcel in) {
        // The field initialiser has already run by this point, so readList adds into a fresh empty
        // list.
        in.readList(this.panIndexes, Integer.class.getClassLoader());
    }

    public static final Creator<MovePanObject> CREATOR = new Creator<MovePanObject>() {
        @Override
        public MovePanObject createFromParcel(Parcel source) {
            return new MovePanObject(source);
        }

        @Override
        public MovePanObject[] newArray(int size) {
            return new MovePanObject[size];
        }
    };
}
