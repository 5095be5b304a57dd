/*
 * A single-method callback: the measurements and the viewer URL arrive together in one call.
 */
package com.brivilio.tozisdk.api;

import com.brivilio.tozisdk.entity.MeasurementsData;

/**
 * Receives the measurements of OneMeasureSDKLite.getMeasurements once, with the 3D viewer URL.
 */
public interface MeasurementsCallback {
    void onGetMeasurements(MeasurementsData measurementsData, String model3DUrl);
}
