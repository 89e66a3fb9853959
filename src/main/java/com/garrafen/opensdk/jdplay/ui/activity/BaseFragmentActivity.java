/*
 * FragmentActivity base that removes the title bar, makes the status bar translucent on API 19 and
 * above, and offers one progress dialog that cannot be cancelled. showWaitDialog and
 * hideWaitDialog post to the UI thread, so they may be called from any thread. onDestroy dismisses
 * any dialog still showing before the activity is torn down.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

public class BaseFragmentActivity extends FragmentActivity {

    private ProgressDialog waitDialog;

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
        // Window features must be requested before content is added, which is why this comes
        // before super.onCreate and any setContentView in subclasses.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
        super.onDestroy();
    }

    public void showWaitDialog(final String title, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog == null) {
                    // The last false makes the dialog non-cancelable, so only hideWaitDialog or
                    // onDestroy removes it. A call while one already exists is ignored.
                    waitDialog = ProgressDialog.show(BaseFragmentActivity.this, title, msg, false, false);
                }
            }
        });
    }

    public void hideWaitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
        });
    }

}
