/*
 * Two outcomes with one method each; a check calls one or the other.
 */
package com.brivilio.tozisdk.api;

/**
 * Told by PosePredictUtils whether the body key points match the reference pose.
 */
public interface OnHumanPoseListener {
    void onPoseOk();

    void onPoseError();
}
