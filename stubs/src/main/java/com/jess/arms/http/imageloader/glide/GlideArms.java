// Stand-in for MVPArms' Glide entry GlideArms (com.jess.arms.http.imageloader.glide): hands on to Glide's request managers.
package com.jess.arms.http.imageloader.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideArms {

    private GlideArms() {
    }

    /**
     * Loads follow the lifecycle of the activity behind {@code context}, or the application's.
     */
    @NonNull
    public static RequestManager with(@NonNull Context context) {
        // Returns Glide's plain RequestManager here; MVPArms' generated GlideArms returns
        // GlideRequests, a RequestManager subclass.
        return Glide.with(context);
    }

    /**
     * Loads stop with the fragment.
     */
    @NonNull
    public static RequestManager with(@NonNull Fragment fragment) {
        return Glide.with(fragment);
    }
}
