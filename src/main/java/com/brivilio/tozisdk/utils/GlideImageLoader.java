/*
 * Adapts the banner library's image loader so that each banner image path is fetched through
 * GlideArms into the supplied ImageView.
 */
package com.brivilio.tozisdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.jess.arms.http.imageloader.glide.GlideArms;
import com.youth.banner.loader.ImageLoader;

/**
 * 图片加载器, 使用 GlideArms 加载图片
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * The request is bound to the application lifetime, so it is not cancelled when an activity
     * stops.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ///注意选择上下文ApplicationContext
        GlideArms.with(context.getApplicationContext())
                .load(path)
                .into(imageView);
    }
}
