/*
 * Login screen that reads the account name and password, starts a login through the user
 * presenter, and waits for the outcome as a broadcast. The receiver is registered in onCreate and
 * unregistered in onDestroy. It dismisses the wait dialog, then on success saves the credentials,
 * opens the main screen and finishes. On error it shows a toast built from the intent. The
 * register and forgot-password buttons open other screens with intent extras.
 */
package com.seltano.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwAppPreference;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.user.HwUserPresenter;
import com.seltano.main.utils.ProjectUtils;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.seltano.main.view.user.HwUpdUserPwd;
import com.seltano.main.view.user.HwUserActivity;

/**
 * 用户登录：账号 + 密码登录，注册，找回密码
 */
public class HwLoginActivity extends HwBaseActivity implements View.OnClickListener {

    private EditText mUserName;
    private EditText mUserPwd;
    private HwUserPresenter hwUserPresenter;
    /**
     * A new dialog is created on each login tap; the receiver dismisses the one shown last.
     */
    private HwCustomProgressDialog hwCustomProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_login_activity);
        hwUserPresenter = new HwUserPresenter(this);
        mUserName = (EditText) findViewById(R.id.hw_login_username);
        mUserPwd = (EditText) findViewById(R.id.hw_login_password);
        findViewById(R.id.hw_login_btn).setOnClickListener(this);
        findViewById(R.id.hw_login_register).setOnClickListener(this);
        findViewById(R.id.hw_login_forget_pwd).setOnClickListener(this);

        // 注销后保留的账号名，否则已保存的账号名
        String name = HwAppPreference.getStringData(this, HwAppConfigManager.LOGOUT_OF_USER_NAME, "");
        // Prefers the name left after logout, otherwise the saved account name. The password field
        // is never prefilled.
        mUserName.setText("".equals(name) ? HwAppConfigManager.getAccountUserName(this) : name);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_user_login_success");
        filter.addAction("action_user_login_error");
        // Registered before any click can start a login, so a result that arrives while the
        // activity exists reaches the receiver.
        registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed for every button, so surrounding spaces never reach the
        // presenter or the next screen.
        String userName = mUserName.getText().toString().trim();
        String userPwd = mUserPwd.getText().toString().trim();
        switch (v.getId()) {
            case R.id.hw_login_btn:
                // Either field empty blocks the request with a toast, and no dialog is created.
                if ("".equals(userName) || "".equals(userPwd)) {
                    ProjectUtils.showToast(this, getString(R.string.hw_start_login_not_null), Toast.LENGTH_SHORT);
                    return;
                }
                hwCustomProgressDialog = new HwCustomProgressDialog(this, getString(R.string.hw_start_login_wait));
                hwCustomProgressDialog.show();
                hwUserPresenter.userLogin(userName, userPwd);
                break;
            case R.id.hw_login_register:
                // Opens registration with an empty phone; the other extras stay as HwUserActivity
                // reads them.
                Intent register = new Intent(this, HwUserActivity.class);
                register.putExtra("phone", "");
                register.putExtra("country", 86);
                register.putExtra("TelVerifiOK", 0);
                register.putExtra("regesterOrupdate", 1);
                startActivity(register);
                break;
            case R.id.hw_login_forget_pwd:
                // Only the name is needed here. It travels as the phone extra, with flag 1.
                if ("".equals(userName)) {
                    ProjectUtils.showToast(this, getString(R.string.hw_start_login_not_null), Toast.LENGTH_SHORT);
                    return;
                }
                Intent updPwd = new Intent(this, HwUpdUserPwd.class);
                updPwd.putExtra("phone", userName);
                updPwd.putExtra("flag", 1);
                startActivity(updPwd);
                break;
            default:
                break;
        }
    }

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null when a broadcast arrives before any login tap has created a dialog.
            if (hwCustomProgressDialog != null) {
                hwCustomProgressDialog.dismiss();
            }
            if ("action_user_login_success".equals(intent.getAction())) {
                // The credentials are read from the fields when the broadcast arrives, not kept
                // from the tap.
                hwUserPresenter.saveUserAutoInfo(mUserName.getText().toString().trim(),
                        mUserPwd.getText().toString().trim(), true);
                // 主机列表随登录结果到达时主界面还没打开，主界面据此重新获取
                startActivity(new Intent(HwLoginActivity.this, HwSlidingFrameContent.class).putExtra("user_login", true));
                // Finishing removes the login screen, so pressing back on the main screen does not
                // return here.
                finish();
            } else {
                // Any action other than success, including the error action, ends in the error
                // toast.
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would keep the activity
        // alive after it is destroyed.
        unregisterReceiver(actionReceiver);
    }
}
