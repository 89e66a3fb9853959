/*
 * Horizontal progress dialog with the app update title that counts from 0 to 100 and stays open
 * when the user taps outside it.
 */
package com.seltano.main.utils.appupdatedialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.seltano.main.R;

/**
 * App 更新下载进度框（0 到 100）
 */
public class AppUpdateProgressDialog extends ProgressDialog {

    public AppUpdateProgressDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.hw_start_app_update_title));
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMax(100);
        setCanceledOnTouchOutside(false);
    }
}
