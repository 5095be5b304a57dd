/*
 * Shows a modal dialog 80% of the screen wide, with a progress bar that setBannerImg swaps for an
 * image loaded from a URL through GlideArms, and a close button that dismisses it. The views are
 * looked up in onCreate, so setBannerImg works only after the dialog has been shown.
 */
package com.brivilio.tozisdk.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jess.arms.http.imageloader.glide.GlideArms;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.utils.ScreenUtils;

public class CameraTutorialImgDialog extends Dialog {
    private Context context;
    private ImageView close;
    private ImageView banner;
    private ProgressBar loading;
    public CameraTutorialImgDialog(Context context) {
        this(context, R.style.ModuleToziSdk_CustomDialogStyle);
    }

    public CameraTutorialImgDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's layout params, so the window width set
        // below decides the dialog's size.
        View layout = inflater.inflate(R.layout.dialog_camera_tutorial, null);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: a 1080-pixel-wide screen gives a width of 864 pixels; only the width is changed
        // and the height is left as it was.
        lp.width = Math.round(ScreenUtils.getScreenWidth() * 0.8f);
        dialogWindow.setAttributes(lp);
        loading = layout.findViewById(R.id.loading);
        banner = layout.findViewById(R.id.banner);
        close = layout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 设置图片资源
     */
    public void setBannerImg(String imgUrl){
        // The spinner is swapped for the banner at once, before Glide's load completes, not when
        // the image arrives.
        loading.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);
        GlideArms.with(context).load(imgUrl).into(banner);
    }
}
