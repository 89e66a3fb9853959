/*
 * Shows an indeterminate spinner with a message that neither the back key nor an outside touch can
 * close, so the caller must dismiss it.
 */
package com.seltano.main.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框：显示提示文字，不能取消
 */
public class HwCustomProgressDialog extends ProgressDialog {

    public HwCustomProgressDialog(Context context, String msg) {
        super(context);
        setMessage(msg);
        setIndeterminate(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
