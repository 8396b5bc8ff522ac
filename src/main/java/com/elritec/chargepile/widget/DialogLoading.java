/*
 * Modal progress dialog inflated from dialog_loading, using the dialog theme by default.
 */
package com.elritec.chargepile.widget;

import android.app.Dialog;
import android.content.Context;

import com.elritec.chargepile.R;

/**
 * 请求时显示的加载框
 */
public class DialogLoading extends Dialog {

    public DialogLoading(Context context) {
        this(context, R.style.dialog);
    }

    public DialogLoading(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        // Taps outside do not dismiss it, but the back key can still cancel it unless callers turn
        // that off.
        setCanceledOnTouchOutside(false);
    }
}
