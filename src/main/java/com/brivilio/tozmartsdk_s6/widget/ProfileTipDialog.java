/*
 * Shows a modal tip with a title, a content text, a top image and one OK button, sized to 80% of
 * the screen width. The views are inflated and found only in onCreate, which Dialog runs when the
 * dialog is first created or shown. So the text and image setters work only after that, and before
 * it their fields are still null. The click listener is read at tap time, so it can be set at any
 * point. Pressing OK runs that listener, if one is set, and then dismisses the dialog.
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
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.brivilio.tozmartsdk_s6.R;
import com.brivilio.tozisdk.utils.ScreenUtils;

public class ProfileTipDialog extends Dialog {

    private TextView ok;
    private TextView titile;
    private TextView contentTv;
    private ImageView topView;
    private Context context;
    private View.OnClickListener listener;

    public ProfileTipDialog(Context context) {
        // Uses the library's own dialog style when no theme is given.
        this(context, R.style.public_CustomDialogStyle);
    }


    public ProfileTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout1 = inflater.inflate(R.layout.public_dialog_profile_tip, null);

        setContentView(layout1);

        // A tap outside does not close the dialog, so it normally ends through the OK button.
        ProfileTipDialog.this.setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen width times 0.8, rounded. For example, a width of 1080 gives 864.
        lp.width = Math.round(ScreenUtils.getScreenWidth() * 0.8f);
        dialogWindow.setAttributes(lp);

        titile = (TextView) layout1.findViewById(R.id.title);
        contentTv = (TextView) layout1.findViewById(R.id.content);
        topView = (ImageView) layout1.findViewById(R.id.top_iv);
        ok = (TextView) layout1.findViewById(R.id.ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissed after the listener returns, so the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        titile.setText(title);
    }

    /**
     * This matches Dialog's own setTitle(int), so it overrides it. The resource text goes to the
     * layout's title view instead of the window title.
     */
    public void setTitle(@StringRes int title) {
        titile.setText(title);
    }

    public void setContentTv(String content) {
        contentTv.setText(content);
    }

    public void setContentTv(@StringRes int content) {
        contentTv.setText(content);
    }

    public void setTopView(@DrawableRes int view) {
        topView.setImageResource(view);
    }

    /**
     * Stored only. It is called from the OK click handler set in onCreate.
     */
    public void setOnclickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
