/*
 * Keeps at most one progress dialog in a static field. show dismisses any earlier dialog before
 * creating a new one that cannot be cancelled, and only dismiss clears the field.
 */
package cn.alrevan.smarthome.smartlibdemo.kit.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载中对话框
 */
public class LoadingDialog {
    private static ProgressDialog sDialog;

    public static void show(Context context) {
        // Dismissing first means an earlier dialog is never left on screen without a reference
        // when another screen shows the spinner.
        dismiss();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage("加载中...");
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void dismiss() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所在界面已关闭，窗口已不存在
            }
            // The field is cleared even when dismiss threw, so the next show starts fresh.
            sDialog = null;
        }
    }

    public static boolean isShow() {
        return sDialog != null && sDialog.isShowing();
    }
}
