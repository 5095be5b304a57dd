/*
 * Two phases go through one listener: repeated upload progress calls, then onResponse with the
 * result.
 */
package com.brivilio.tozisdk.api;

import com.brivilio.tozisdk.entity.ProcessData;
import com.brivilio.tozisdk.entity.SdkResponse;

/**
 * Follows OneMeasureSDKLite.processImage: upload progress of the photo (type is the photo passed
 * in, 1 front, else side), then one response with the task id and the server's feedback.
 */
public interface ProcessByProgressCallback {
    void onResponse(SdkResponse resp, String taskId, ProcessData data);

    void onUploadProgress(int type, long hasWrittenLen, long totalLen, boolean hasFinish);
}
