/*
 * Builds an ImageProcessRequestBean from the customer's data and the two Base64-encoded photos,
 * then sends it through ApiClient. A photo that cannot be read stops the request before anything
 * is sent.
 */
package com.brivilio.toz_sdk.retrofit.imageprocess;

import android.content.Context;
import android.util.Base64;

import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessRequestBean;
import com.brivilio.toz_sdk.retrofit.callback.DataCallback;
import com.brivilio.toz_sdk.retrofit.request.ApiClient;
import com.brivilio.toz_sdk.retrofit.request.NetworkErrorEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片处理: sends the cropped front and side photos (frontOri.jpg, sideOri.jpg in the external
 * cache dir, Base64) with the user's data; the reply holds the outlines and the checked images.
 */
public class ImageProcessRepository {
    public static void process(Context context, CustomerInfo customerInfo, DataCallback callback) {
        ImageProcessRequestBean request = new ImageProcessRequestBean();
        request.setUserId(customerInfo.getUserId());
        // A gender of "1" maps to 1, and any other string maps to 0.
        request.setUserGender(customerInfo.getUserGender().equals("1") ? 1 : 0);
        request.setUserHeight(customerInfo.getUserHeight());
        request.setUserWeight(customerInfo.getUserWeight());
        try {
            request.setFrontImgSrc(readBase64(new File(context.getExternalCacheDir(), "frontOri.jpg")));
            request.setSideImgSrc(readBase64(new File(context.getExternalCacheDir(), "sideOri.jpg")));
        } catch (IOException e) {
            // Posted on the calling thread rather than the main thread, and the callback is never
            // called; a null exception message becomes the text "null".
            EventBus.getDefault().post(new NetworkErrorEvent(-1, String.valueOf(e.getMessage())));
            return;
        }
        ApiClient.enqueue(context, ApiClient.service().process(request), callback, null);
    }

    private static String readBase64(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop runs until the
            // buffer is full or the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        // NO_WRAP leaves out line breaks, so each photo travels as one JSON string; for example, 3
        // bytes become 4 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
