/*
 * Lets the user set a new password for the account whose phone number arrives in the "phone"
 * extra. The "flag" extra picks the title text: 1 (also the default when missing) or 2. The save
 * button checks the two password fields and only then hands the request to
 * HwUserPresenter.updateUserPwd. The outcome comes back as a broadcast to actionReceiver, which is
 * registered in onCreate and unregistered in onDestroy. On success the login screen opens; on
 * error a message from HwErrorCode.errorCodeMap is shown.
 */
package com.seltano.main.view.user;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.user.HwUserPresenter;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.HwLoginActivity;

/**
 * 重置密码
 *
 */
public class HwUpdUserPwd extends HwBaseActivity {

    private EditText userPwd;
    private EditText userRepeatPwd;

    private String phone;
    /**
     * Only 1 and 2 change the title; any other value leaves the layout's own text in place.
     */
    private int flag;

    private HwUserPresenter hwUserPresenter;
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.hw_upd_user_pwd_activity);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        flag = intent.getIntExtra("flag",1);
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_user_resgister_success");
        filter.addAction("action_user_resgister_error");
        // The receiver is registered here and must stay paired with the unregisterReceiver call in
        // onDestroy, or the activity would keep receiving after it is gone.
        this.registerReceiver(actionReceiver, filter);
    }
    public void initView() {
        this.hwUserPresenter = new HwUserPresenter(this);

        if(flag == 1){
            ((TextView)findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_retrieve_password));
        }else if(flag == 2){
            ((TextView)findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_update_user_pwd_btn_txt));
        }

        this.userPwd = (EditText) findViewById(R.id.resgister_password);
        // setFilters replaces the whole filter array, so this filter is the only one on each
        // password field.
        this.userPwd.setFilters(new InputFilter[]{HwProjectUtil.getFilterEnglishOneAndChineseTherr(this)});
        this.userRepeatPwd = (EditText) findViewById(R.id.resgister_repeat_password);
        this.userRepeatPwd.setFilters(new InputFilter[]{HwProjectUtil.getFilterEnglishOneAndChineseTherr(this)});
        findViewById(R.id.currency_top_save).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String userPwds = userPwd.getText().toString();
                String userRepeatPwds = userRepeatPwd.getText().toString();
                // The checks run in order and at most one toast appears per click. For example,
                // "abc" and "abd" pass both empty checks and stop at the mismatch toast, with no
                // presenter call.
                if (userPwds.equals("")) {
                    HwProjectUtil.showToast(HwUpdUserPwd.this, getString(R.string.hw_login_textview_pwd_not_null), Toast.LENGTH_SHORT);
                } else if (userRepeatPwds.equals("")) {
                    HwProjectUtil.showToast(HwUpdUserPwd.this, getString(R.string.hw_login_textview_pwd_not_null), Toast.LENGTH_SHORT);
                } else if (!userPwds.equals(userRepeatPwds)) {
                    HwProjectUtil.showToast(HwUpdUserPwd.this, getString(R.string.hw_login_textview_pwd_mismatch), Toast.LENGTH_SHORT);
                } else {
                    // By this point both fields hold the same text, so passing the repeated value
                    // is the same as passing the first.
                    hwUserPresenter.updateUserPwd(userRepeatPwds,phone);
                }
            }
        });
    }

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("action_user_resgister_success")){
                HwProjectUtil.showToast(getApplicationContext(),getString(R.string.hw_login_textview_modify_user_password_success),Toast.LENGTH_SHORT);
                Intent intentMainActivity = new Intent(HwUpdUserPwd.this,HwLoginActivity.class);
                startActivity(intentMainActivity);
                // Finishing removes this screen, so Back from the login screen does not return to
                // it.
                finish();
            }
            if(intent.getAction().equals("action_user_resgister_error")){
                int errocode =0;
                // A broadcast without "error_code" yields 0, and 0 is then looked up in the error
                // map like any other code.
                errocode = intent.getIntExtra("error_code",0);
                String errorMsg =  HwErrorCode.errorCodeMap.get(errocode);
                HwProjectUtil.showToast(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT);
            }
        }
    };

    public void onBack(View v) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
    }
}
