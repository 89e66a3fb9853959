/*
 * Reads and changes the device's Bluetooth name and password through JdBluetoothPresenter.
 * onCreate opens a wait dialog and requests the name. The name callback fills its field and then
 * requests the password, so the two loads run one after the other. Either change button first
 * requires the device mode from the JdPlayControlPresenter singleton to be "switchmode_bt". It
 * then sends the trimmed value only if non-empty, and the outcome is reported by toast through the
 * same view callbacks.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garrafen.support.jdplay.sdk.JdBlueToothContract;
import com.garrafen.support.jdplay.sdk.JdBluetoothPresenter;
import com.garrafen.support.jdplay.sdk.JdPlayControlPresenter;
import com.seltano.main.R;

public class JdPlaySetBluetoothActivity extends BaseActivity implements View.OnClickListener {
    private static final String tag = "JdPlaySetBluetoothActivity";
    private EditText et_bluetooth_name, et_bluetooth_pwd;//设备名称
    private Button bt_bluetooth_tooch, bt_bluetooth_pwd;//确认按钮
    private String name;
    private JdBluetoothPresenter jdBluetoothPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_set_bluetooth);
        et_bluetooth_name = (EditText) findViewById(R.id.ed_tooch_name);
        bt_bluetooth_tooch = (Button) findViewById(R.id.bt_change_tooch);
        et_bluetooth_pwd = (EditText) findViewById(R.id.ed_tooch_pwd);
        bt_bluetooth_pwd = (Button) findViewById(R.id.bt_pwd_change);
        bt_bluetooth_tooch.setOnClickListener(this);
        bt_bluetooth_pwd.setOnClickListener(this);

        // Each callback hides the wait dialog on every outcome, and field updates go through
        // runOnUiThread, so results can arrive off the main thread.
        jdBluetoothPresenter = new JdBluetoothPresenter(this, new JdBlueToothContract.View() {
            @Override
            public void onSetNameSuccess() {
                hideWaitDialog();
                showToast(getString(R.string.set_successful));
            }

            @Override
            public void onGetBluetoothNameSuccess(final String btName) {
                hideWaitDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        et_bluetooth_name.setText(btName);
                    }
                });
                // The password is requested only after the name succeeds, so a failed name fetch
                // leaves the password field unfilled.
                jdBluetoothPresenter.getBluetoothPWd();
            }

            @Override
            public void onOperationFail(int erroCode, String errMsg) {
                hideWaitDialog();
                showToast(errMsg);
            }

            @Override
            public void onSetPwdSuccess() {
                hideWaitDialog();
                showToast(getString(R.string.set_successful));
            }

            @Override
            public void onGetBluetoothPwdSuccess(final String pwd) {
                hideWaitDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        et_bluetooth_pwd.setText(pwd);
                    }
                });
            }
        });
        showWaitDialog(getString(R.string.prompt), getString(R.string.get_blue_tooth));
        jdBluetoothPresenter.getBluetoothName();
    }

    @Override
    public void onClick(View view) {
        // The mode is read once per click, before the switch. Both edit buttons need it to equal
        // "switchmode_bt", or they show a toast and send nothing.
        String currentMode = JdPlayControlPresenter.getInstance(getApplication()).getCurrentDeviceMode();
        switch (view.getId()) {
            case R.id.bt_change_tooch:
                // The name is read before the mode check but used only after it passes; a name
                // empty after trimming gives a prompt toast instead of a request.
                name = et_bluetooth_name.getText().toString().trim();
                if (!"switchmode_bt".equals(currentMode)) {
                    showToast("当前不再蓝牙模式，请切换到蓝牙模式后操作");
                    return;
                }
                if (!TextUtils.isEmpty(name)) {
                    // No wait dialog is opened for a set request; onSetNameSuccess or
                    // onOperationFail reports the outcome.
                    jdBluetoothPresenter.setBluetoothName(name);
                } else {
                    showToast(getString(R.string.edit_blue_tooth_name));
                }
                break;
            case R.id.bt_pwd_change:
                String pwd = et_bluetooth_pwd.getText().toString().trim();
                if (!"switchmode_bt".equals(currentMode)) {
                    showToast("当前不再蓝牙模式，请切换到蓝牙模式后操作");
                    return;
                }
                if (!TextUtils.isEmpty(pwd)) {
                    // As with the name, the password is sent only when non-empty after trimming,
                    // and onSetPwdSuccess or onOperationFail reports the result.
                    jdBluetoothPresenter.setBuetoothPwd(pwd);
                } else {
                    showToast(getString(R.string.edit_blue_tooth_pwd));
                }
                break;
            default:
                break;
        }
    }
}
