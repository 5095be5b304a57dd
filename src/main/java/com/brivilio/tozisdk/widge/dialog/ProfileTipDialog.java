/*
 * Shows a modal tip dialog 80% of the screen wide, with a title, body text and top image set
 * through the setters, and an OK button that runs the optional click listener and then dismisses.
 * The text and image setters write to views looked up in onCreate, so they take effect only after
 * the dialog has been shown. The listener can be set at any time because it is read on each click.
 */
package com.brivilio.tozisdk.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.utils.ScreenUtils;

public class ProfileTipDialog extends Dialog {
    private Context context;
    private TextView titile;
    private TextView contentTv;
    private ImageView topView;
    private TextView ok;
    /**
     * Optional; when null, OK only dismisses.
     */
    private View.OnClickListener listener;

    public ProfileTipDialog(Context context) {
        this(context, R.style.ModuleToziSdk_CustomDialogStyle);
    }

    public ProfileTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.public_dialog_profile_tip, null);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Math.round(ScreenUtils.getScreenWidth() * 0.8f);
        dialogWindow.setAttributes(lp);
        titile = layout.findViewById(R.id.title);
        contentTv = layout.findViewById(R.id.content);
        topView = layout.findViewById(R.id.top_iv);
        ok = layout.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while it runs.
                if (listener!=null){
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public void setTitle(String title){
        titile.setText(title);
    }

    /**
     * Overrides Dialog.setTitle(int), so the string resource goes to the title TextView rather
     * than to the window title.
     */
    public void setTitle(@StringRes int title){
        titile.setText(title);
    }

    public void setContentTv(String content){
        contentTv.setText(content);
    }

    public void setContentTv(@StringRes int content){
        contentTv.setText(content);
    }

    public void setTopView(@DrawableRes int resId){
        topView.setImageResource(resId);
    }

    public void setOnclickListener(View.OnClickListener listener){
        this.listener = listener;
    }
}
