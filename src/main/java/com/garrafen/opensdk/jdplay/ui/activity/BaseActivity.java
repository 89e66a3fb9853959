/*
 * Base activity that gives subclasses one progress dialog, one alert dialog and toasts. Each of
 * these is posted through runOnUiThread, so callers may use them from any thread. On creation it
 * registers a device update callback with the DeviceUpdateManager singleton. An update report
 * opens an alert whose button starts the update, and update messages become toasts. Each dialog
 * field holds at most one dialog and is cleared on dismissal or cancel, so the next show call can
 * create a new one; onDestroy hides both.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import com.garrafen.support.jdplay.sdk.manager.DeviceUpdateManager;
import com.seltano.main.view.HwBaseActivity;

public class BaseActivity extends HwBaseActivity {

    private ProgressDialog waitDialog;
    private AlertDialog mAlertDialog;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so each instance of a subclass registers its own callback with
        // the singleton.
        DeviceUpdateManager.getInstance().setUpdateCallBack(newUpdateCallBack(new WeakReference<BaseActivity>(this)));
    }

    // The callback holds the activity only weakly, so the singleton does not keep it alive.
    private static DeviceUpdateManager.UpdateCallBack newUpdateCallBack(final WeakReference<BaseActivity> activityRef) {
        return new DeviceUpdateManager.UpdateCallBack() {
            @Override
            public void onHasUpdate(String logInfo) {
                // A null reference means the activity has been collected, so the notice is dropped
                // instead of shown.
                BaseActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                // logInfo becomes the dialog body, and pressing the button asks the same singleton
                // to start the update.
                activity.showAlertDialog("更新通知", logInfo, "去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeviceUpdateManager.getInstance().startUpdate();
                    }
                });
            }

            @Override
            public void onNoUpdate() {
            }

            @Override
            public void onNoDevice() {}

            @Override
            public void onUpdateMsg(String msg) {
                BaseActivity activity = activityRef.get();
                if (activity != null) {
                    activity.showToast(msg);
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps either dialog from outliving the activity's window.
        hideWaitDialog();
        hideAlertDialog();
    }

    public void showWaitDialog(final String title, final String msg) {
        showWaitDialog(title, msg, false);
    }

    public void showWaitDialog(final String title, final String msg, final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call made while a wait dialog already exists does nothing, so the first title
                // and message stay. The isFinishing check keeps a dialog from being shown on an
                // activity that is closing.
                if (waitDialog == null&&!isFinishing()) {
                    waitDialog = ProgressDialog.show(BaseActivity.this, title, msg, false, cancelable, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling is only possible when cancelable is true. It clears the
                            // field so a later showWaitDialog can open a fresh dialog.
                            waitDialog = null;
                        }
                    });
                }
            }
        });
    }

    public void hideWaitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is cleared only when a showing dialog is dismissed here.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
        });
    }

    public void showToast(final String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showAlertDialog(final String title, final String msg, final String btText, final DialogInterface.OnClickListener clickListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As with the wait dialog, a request while an alert is already held is ignored, so
                // a second update notice does not stack on the first.
                if (mAlertDialog == null&&!isFinishing()) {
                    AlertDialog.Builder build = new AlertDialog.Builder(BaseActivity.this);
                    build.setTitle(title).setMessage(msg).setPositiveButton(btText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The caller's listener is optional. It runs before the alert is
                            // hidden and the field cleared.
                            if (clickListener != null) {
                                clickListener.onClick(dialog, which);
                            }
                            hideAlertDialog();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Clearing on cancel lets the next showAlertDialog build a new alert.
                            mAlertDialog = null;
                        }
                    });
                    mAlertDialog = build.create();
                    mAlertDialog.show();
                }
            }
        });
    }

    /**
     * 隐藏所有本类创建的警告框
     */
    public void hideAlertDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }
            }
        });

    }

    public void onCloseClick(View view){
        finish();
    }

}
