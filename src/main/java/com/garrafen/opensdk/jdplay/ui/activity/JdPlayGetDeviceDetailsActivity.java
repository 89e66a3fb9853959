/*
 * Shows and edits details of the current device through JdDeviceDetailsPresenter. onCreate opens a
 * wait dialog and requests the device info. The anonymous view callback then fills the name field,
 * online status, OS and release text. The rename button validates the trimmed name, opens a wait
 * dialog and sends setDeviceName, whose success or failure callback closes it. The version button
 * hands off to the DeviceUpdateManager singleton.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;
import com.garrafen.support.jdplay.sdk.JdDeviceDetailsContract;
import com.garrafen.support.jdplay.sdk.JdDeviceDetailsPresenter;
import com.garrafen.support.jdplay.sdk.manager.DeviceUpdateManager;
import com.seltano.main.R;

public class JdPlayGetDeviceDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String tag = "JdPlayGetDeviceDetailsActivity";
    private EditText et_device_name;//设备名称
    private Button bt_tooch, bt_check_version;//确认按钮
    private String name;

    private JdDeviceDetailsPresenter jdDeviceDetailsPresenter;
    private TextView tv_device_onoff_line, tv_pingtai, tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_device_detail);
        et_device_name = (EditText) findViewById(R.id.ed_tooch_name);
        bt_tooch = (Button) findViewById(R.id.bt_change_tooch);
        bt_check_version = (Button) findViewById(R.id.bt_check_version);
        tv_device_onoff_line = (TextView) findViewById(R.id.tv_device_onoff_line);
        tv_pingtai = (TextView) findViewById(R.id.tv_pingtai);
        tv_version = (TextView) findViewById(R.id.tv_version);
        bt_tooch.setOnClickListener(this);
        bt_check_version.setOnClickListener(this);
        // The anonymous view receives every presenter result, and each callback first hides the
        // wait dialog opened before its request.
        jdDeviceDetailsPresenter = new JdDeviceDetailsPresenter(this, new JdDeviceDetailsContract.View() {
            @Override
            public void onOperationFail(int errCode, String errMsg) {
                hideWaitDialog();
                showToast(errMsg + "errCode:" + errCode);
            }

            @Override
            public void onGetJdDeviceInfoSuccess(final JdDeviceInfo jdDeviceInfo) {
                hideWaitDialog();
                // Fields are set inside runOnUiThread, so this callback can arrive off the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("test", "jdDeviceInfo.getSoftwareInfo():" + jdDeviceInfo.getSoftwareInfo());
                        // Prefers the nickname and falls back to the device name when the nickname
                        // is empty.
                        String deviceName = TextUtils.isEmpty(jdDeviceInfo.getNickName())?jdDeviceInfo.getName():jdDeviceInfo.getNickName();
                        et_device_name.setText(deviceName);
                        // Only an online status of 1 shows as online; any other value shows as
                        // offline.
                        tv_device_onoff_line.setText(jdDeviceInfo.getOnlineStatus() == 1 ? getString(R.string.online) : getString(R.string.offline));
                        tv_pingtai.setText(jdDeviceInfo.getSoftwareInfo().getOs());
                        tv_version.setText(jdDeviceInfo.getSoftwareInfo().getRelease());
                    }
                });
            }

            @Override
            public void onSetDeviceNameSuccess() {
                hideWaitDialog();
                showToast(getString(R.string.set_successful));
            }
        });

        showWaitDialog(getString(R.string.prompt), getString(R.string.geting_device));
        jdDeviceDetailsPresenter.getJdDeviceInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_change_tooch:
                // A name that is empty after trimming is rejected with a toast before any request
                // is sent.
                name = et_device_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast(getString(R.string.edit_device_name));
                    return;
                }
                if (jdDeviceDetailsPresenter != null) {
                    showWaitDialog(getString(R.string.prompt), getString(R.string.renameding));
                    jdDeviceDetailsPresenter.setDeviceName(name);
                }
                break;
            case R.id.bt_check_version:
                // No wait dialog is opened here, and no update result comes back through this
                // screen's callbacks.
                DeviceUpdateManager.getInstance().checkUpdate();
                break;
            default:
                break;
        }
    }
}
