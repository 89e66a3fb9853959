/*
 * Test screen that drives three presenters, for login, registration and share notification, and
 * passes each one the same vendor string. onCreate asks for login info at once and builds the
 * other presenters. The four public (View) methods start the user actions. Each action opens a
 * wait dialog, and its success or failure callback closes it and shows a toast. A successful
 * registration goes straight on to a share notification, so one tap on register gives two
 * callbacks in a row.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garrafen.support.jdplay.sdk.JdSmartLoginContract;
import com.garrafen.support.jdplay.sdk.JdSmartLoginPresenter;
import com.garrafen.support.jdplay.sdk.JdSmartRegisterContract;
import com.garrafen.support.jdplay.sdk.JdSmartRegisterPresenter;
import com.garrafen.support.jdplay.sdk.JdSmartShareContract;
import com.garrafen.support.jdplay.sdk.JdSmartSharePresenter;
import com.seltano.main.R;

public class JdSmartLoginActivity extends BaseActivity implements JdSmartLoginContract.View, JdSmartRegisterContract.View, JdSmartShareContract.View {
    private EditText mUserNameEt;
    private EditText mUserPwdEt;
    private EditText mSnEt;
    private JdSmartLoginPresenter mPresenter;
    private JdSmartRegisterPresenter mJdSmartRegisterPresenter;
    private JdSmartSharePresenter mJdSmartSharePresenter;
    private String mUserName;
    private String mPwd;
    /**
     * Vendor string sent with every presenter call on this screen.
     */
    private static final String VENDOR="midea";//厂商信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_smart_login);
        mUserNameEt = (EditText) findViewById(R.id.et_user_name);
        mUserPwdEt = (EditText) findViewById(R.id.et_user_pwd);
        mSnEt = (EditText) findViewById(R.id.et_sn);
        mPresenter = new JdSmartLoginPresenter(this, this);
        // No wait dialog is shown for this request; its result comes in onLoginInfo or
        // onGetLoginInfoFail.
        mPresenter.getLoginInfo(VENDOR);
        mJdSmartRegisterPresenter = new JdSmartRegisterPresenter(this, this);
        mJdSmartSharePresenter = new JdSmartSharePresenter(this,this);
    }

    @Override
    public void onLoginSuccess() {
        hideWaitDialog();
        showToast(getString(R.string.loging_success));

    }

    @Override
    public void onLogoutSuccess() {
        hideWaitDialog();
        showToast(getString(R.string.logout_success));
    }

    @Override
    public void onLoginInfo(String info) {
        // Shows the returned info as it is; no dialog was opened for it, so none is closed here.
        showToast("loginInfo: " + info);
    }

    @Override
    public void onRegisterSuccess(String username, String pwd) {
        mUserName = username;
        mPwd = pwd;
        hideWaitDialog();
        showToast(getString(R.string.register_success) + " userName:" + username + "  pwd:" + pwd);

        // Registration goes on to a share notification: the dialog opens again, and the result
        // comes in onNotifyShareSuccess or onNotifyShareFail.
        showWaitDialog(getString(R.string.prompt),getString(R.string.notify_share_success));
        mJdSmartSharePresenter.notifyShareResult(VENDOR,getString(R.string.share_success));
    }

    @Override
    public void onNotifyShareSuccess() {
        hideWaitDialog();
        showToast(getString(R.string.share_success));
    }

    @Override
    public void onQuitShareSuccess() {
        hideWaitDialog();
        showToast(getString(R.string.quit_share_success));
    }

    @Override
    public void onNotifyShareFail(int errCode, String msg) {
        hideWaitDialog();
        // Each failure callback here does the same thing: it closes the dialog and shows the
        // presenter's message together with the numeric code.
        showToast(msg +" errCode:"+errCode);
    }

    @Override
    public void onGetLoginInfoFail(int errCode, String msg) {
        hideWaitDialog();
        showToast(msg +" errCode:"+errCode);
    }

    @Override
    public void onLogoutFail(int errCode, String msg) {
        hideWaitDialog();
        showToast(msg +" errCode:"+errCode);
    }

    @Override
    public void onLoginFail(int errCode, String msg) {
        hideWaitDialog();
        showToast(msg +" errCode:"+errCode);
    }

    @Override
    public void onRegisterFail(int errCode, String msg) {
        hideWaitDialog();
        showToast(msg +" errCode:"+errCode);
    }

    @Override
    public void onQuitShareFail(int errCode, String msg) {
        hideWaitDialog();
        showToast(msg +" errCode:"+errCode);
    }

    /**
     * Has the public (View) signature that a layout onClick attribute needs.
     */
    public void onLogin(View v) {
        String userName = mUserNameEt.getText().toString();
        String pwd = mUserPwdEt.getText().toString();
        // Both fields must be non-empty; otherwise a toast is shown and no request is sent.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            showWaitDialog(getString(R.string.prompt),getString(R.string.loging));
            mPresenter.login(VENDOR,userName, pwd);
        } else {
            showToast(getString(R.string.count_empty));
        }
    }

    public void onLogout(View v) {
        showWaitDialog(getString(R.string.prompt),getString(R.string.loginouting));
        // Logout checks no input and relies only on the vendor string.
        mPresenter.logout(VENDOR);
    }

    public void onRegister(View v) {
        // The dialog opens before the serial number is checked, so the empty-input branch has to
        // close it again.
        showWaitDialog(getString(R.string.prompt), getString(R.string.registering));
        String sn = mSnEt.getText().toString();
        if (TextUtils.isEmpty(sn)) {
            hideWaitDialog();
            // This toast says the serial number must not be empty; it is a literal rather than a
            // string resource.
            Toast.makeText(JdSmartLoginActivity.this, "SN不能为空", Toast.LENGTH_SHORT).show();
        } else {
            mJdSmartRegisterPresenter.register(VENDOR,sn);
        }

    }

    public void onNotifyShare(View v) {
        // Sends the same notification that onRegisterSuccess sends automatically, so it can be
        // retried by hand.
        showWaitDialog(getString(R.string.prompt),getString(R.string.notify_share_success));
        mJdSmartSharePresenter.notifyShareResult(VENDOR,getString(R.string.share_success));
    }
}
