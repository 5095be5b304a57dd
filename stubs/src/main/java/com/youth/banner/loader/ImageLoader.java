// Stand-in for the Banner library 1.x API (com.youth.banner): loads one banner image into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Unlike the library's ImageLoader, this stub has no createImageView to override, so Banner always
 * makes a plain ImageView.
 */
public abstract class ImageLoader {

    /** Shows {@code path} (whatever was handed to Banner.setImages) in {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
