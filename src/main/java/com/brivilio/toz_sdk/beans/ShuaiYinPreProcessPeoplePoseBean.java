/*
 * Holds four float keypoint arrays, for body pose, face, left hand and right hand, which Gson maps
 * from JSON through the @SerializedName keys. The arrays are parcelled one after another in a
 * fixed order, and the Parcel constructor reads them back in that same order for CREATOR.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShuaiYinPreProcessPeoplePoseBean implements Parcelable {
    // 人体姿态信息
    @SerializedName("Pose_keypoints")
    @Expose
    private float[] Pose_keypoints;
    // 面部姿态信息
    @SerializedName("Face_keypoints")
    @Expose
    private float[] Face_keypoints;
    // 左手姿态信息
    @SerializedName("Hand_left_keypoints")
    @Expose
    private float[] Hand_left_keypoints;
    // 右手姿态信息
    @SerializedName("Hand_right_keypoints")
    @Expose
    private float[] Hand_right_keypoints;

    public float[] getPose_keypoints() {
        return Pose_keypoints;
    }

    public void setPose_keypoints(float[] pose_keypoints) {
        Pose_keypoints = pose_keypoints;
    }

    public float[] getFace_keypoints() {
        return Face_keypoints;
    }

    public void setFace_keypoints(float[] face_keypoints) {
        Face_keypoints = face_keypoints;
    }

    public float[] getHand_left_keypoints() {
        return Hand_left_keypoints;
    }

    public void setHand_left_keypoints(float[] hand_left_keypoints) {
        Hand_left_keypoints = hand_left_keypoints;
    }

    public float[] getHand_right_keypoints() {
        return Hand_right_keypoints;
    }

    public void setHand_right_keypoints(float[] hand_right_keypoints) {
        Hand_right_keypoints = hand_right_keypoints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeFloatArray writes the length and then the values, or -1 for a null array, so each field
     * round-trips unchanged, including null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloatArray(this.Pose_keypoints);
        dest.writeFloatArray(this.Face_keypoints);
        dest.writeFloatArray(this.Hand_left_keypoints);
        dest.writeFloatArray(this.Hand_right_keypoints);
    }

    /**
     * The no-argument constructor leaves all four arrays null until the setters fill them.
     */
    public ShuaiYinPreProcessPeoplePoseBean() {
    }

    /**
     * Reads must follow the order of writeToParcel: pose, face, left hand, right hand. All four
     * share one type, so swapping two reads would swap the arrays without any error.
     */
    protected ShuaiYinPreProcessPeoplePoseBean(Parcel in) {
        this.Pose_keypoints = in.createFloatArray();
        this.Face_keypoints = in.createFloatArray();
        this.Hand_left_keypoints = in.createFloatArray();
        this.Hand_right_keypoints = in.createFloatArray();
    }

    public static final Parcelable.Creator<ShuaiYinPreProcessPeoplePoseBean> CREATOR = new Parcelable.Creator<ShuaiYinPreProcessPeoplePoseBean>() {
        @Override
        public ShuaiYinPreProcessPeoplePoseBean createFromParcel(Parcel source) {
            return new ShuaiYinPreProcessPeoplePoseBean(source);
        }

        @Override
        public ShuaiYinPreProcessPeoplePoseBean[] newArray(int size) {
            return new ShuaiYinPreProcessPeoplePoseBean[size];
        }
    };
}
