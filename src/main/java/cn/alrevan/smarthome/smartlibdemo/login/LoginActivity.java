/*
 * Login screen that identifies the user by account name only: the password row is hidden and the
 * view model is given just the user name. On creation it attaches a LoginViewModel, builds the
 * layout, wires the login button and at once tries an automatic login with the account name read
 * from HwAppConfigManager. The view model answers through the ILoginView methods here, which show
 * toasts, toggle the loading dialog and, on success, move to MainActivity.
 */
package cn.alrevan.smarthome.smartlibdemo.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.alrevan.smarthome.smartlib.bean.net.response.LoginResponse;
import cn.alrevan.smarthome.smartlibdemo.index.MainActivity;
import cn.alrevan.smarthome.smartlibdemo.kit.dialog.LoadingDialog;
import cn.alrevan.smarthome.smartlibdemo.login.abs.ILoginView;

import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.databinding.ActivityLoginBinding;

public class LoginActivity extends AppCompatActivity implements ILoginView {

    LoginViewModel mViewModel;
    ActivityLoginBinding binding;

    private String mUserName;
    private String mPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVar must come before autoLogin, which uses mViewModel, and initView must come before
        // initEvent, which uses binding.
        initVar();
        initView();
        initEvent();
        autoLogin();

    }

    private void autoLogin() {
        mUserName = HwAppConfigManager.getAccountUserName(this);
        mViewModel.verifyExternalUser(mUserName);
    }

    private void initVar() {
        mViewModel = new LoginViewModel();
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mViewModel != null) {
            // Paired with attachView in initVar, so the view model's link to this activity ends
            // along with the activity.
            this.mViewModel.detachView();
        }
    }


    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.pwdLl.setVisibility(View.GONE);
    }

    private void initEvent() {
        binding.btnLogin.setOnClickListener(view -> {
            // verifyEmpty also refreshes mUserName from the input field, replacing the value
            // autoLogin read.
            if (verifyEmpty()) {
                mViewModel.verifyExternalUser(mUserName);
            }
        });
    }

    /**
     * 登录参数非空验证
     */
    private Boolean verifyEmpty() {
        mUserName = binding.etLoginname.getText().toString().trim();
        mPwd = binding.etLoginpassword.getText().toString().trim();
        if (TextUtils.isEmpty(mUserName)) {
            Toast.makeText(this, getString(R.string.phone_number_not_null), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void loginSuccess(LoginResponse response) {
        Toast.makeText(this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so pressing Back in MainActivity
        // does not return here.
        finish();
    }

    @Override
    public void loginFailed(String errMsg) {
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        LoadingDialog.show(this);
    }

    @Override
    public void dismissProgressDialog() {
        LoadingDialog.dismiss();
    }
}
