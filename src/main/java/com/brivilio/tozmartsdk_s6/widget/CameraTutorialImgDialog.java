/*
 * A dialog 80% of the screen width that shows a loading animation until the caller supplies image
 * URLs, then hides it and shows the images in a carousel loaded through GlideImageLoader. Views
 * are looked up in onCreate, which runs when the dialog is first created or shown, so the
 * setBannerImg methods must come after that. Touching outside does not close it; the close button
 * dismisses it.
 */
package com.brivilio.tozmartsdk_s6.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.brivilio.tozmartsdk_s6.R;
import com.brivilio.tozisdk.utils.GlideImageLoader;
import com.brivilio.tozisdk.utils.ScreenUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class CameraTutorialImgDialog extends Dialog {
    private LottieAnimationView loading;
    private Banner banner;
    private ImageView close;
    /**
     * Kept so onCreate can get the layout inflater.
     */
    private Context context;

    public CameraTutorialImgDialog(Context context) {
        this(context, R.style.public_CustomDialogStyle);
    }

    public CameraTutorialImgDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.public_dialog_camera_tutorial, null);
        setContentView(layout);

        setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets only the width; the height stays as the theme and layout give it.
        lp.width = Math.round(ScreenUtils.getScreenWidth() * 0.8f);
        dialogWindow.setAttributes(lp);

        loading = layout.findViewById(R.id.loading);
        banner = layout.findViewById(R.id.banner);
        close = layout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraTutorialImgDialog.this.dismiss();
            }
        });
    }

    /**
     * Each call restarts the banner with the new image list.
     */
    public void setBannerImgs(List<String> imgUrls) {
        loading.setVisibility(View.GONE);
        this.banner.setVisibility(View.VISIBLE);
        this.banner.setImages(imgUrls).setImageLoader(new GlideImageLoader()).start();
    }

    /**
     * Wraps the single URL in a list so the same banner shows one image.
     */
    public void setBannerImg(String imgUrl) {
        loading.setVisibility(View.GONE);
        this.banner.setVisibility(View.VISIBLE);
        List<String> imgs = new ArrayList<>();
        imgs.add(imgUrl);
        this.banner.setImages(imgs).setImageLoader(new GlideImageLoader()).start();
    }
}
