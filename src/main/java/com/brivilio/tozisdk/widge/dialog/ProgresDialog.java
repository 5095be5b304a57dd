/*
 * Builds a progress dialog with its own style and layout inside the constructor, so it is ready to
 * show at once; touches outside it do not cancel it.
 */
package com.brivilio.tozisdk.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.brivilio.tozisdk.R;

/**
 * 通用进度对话框
 */

public class ProgresDialog extends Dialog {
    public ProgresDialog(@NonNull Context context) {
        super(context, R.style.ModuleToziSdk_dialog_progress);
        setContentView(R.layout.dialog_porgress);
        setCanceledOnTouchOutside(false);
    }
}
