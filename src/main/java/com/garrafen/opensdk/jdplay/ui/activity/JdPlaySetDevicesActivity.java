/*
 * Device settings hub that also acts as the JdOnOffPresenter view. Four buttons open the mode,
 * alarm, Bluetooth and details screens. The power button toggles the device: onCreate queries the
 * power state, onDeviceStatus stores it in powerOn, and the button is labelled with the opposite
 * action. A click sends the opposite of powerOn and records it in requestedOn, which becomes
 * powerOn once the switch succeeds.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garrafen.support.jdplay.sdk.JdOnOffContract;
import com.garrafen.support.jdplay.sdk.JdOnOffPresenter;
import com.seltano.main.R;

/**
 * Desc:设备设置
 */

public class JdPlaySetDevicesActivity extends BaseActivity implements View.OnClickListener, JdOnOffContract.View {
    private final String tag = "JdPlaySetDevicesActivity";
    /**
     * Power button, labelled by the two status callbacks with the action opposite to powerOn.
     */
    private Button mSwitchBt;
    private JdOnOffPresenter mJdOnOffPresenter;

    /**
     * Last known power state: true until onDeviceStatus reports the queried state, then updated
     * again after each successful switch.
     */
    private boolean powerOn = true;

    /**
     * State asked for by the last power request.
     */
    private boolean requestedOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_control_set);
        findViewById(R.id.tv_play_set_switch).setOnClickListener(this);
        mSwitchBt = (Button) findViewById(R.id.tv_play_set_onoroff);
        mSwitchBt.setOnClickListener(this);
        findViewById(R.id.tv_play_set_alarm).setOnClickListener(this);
        findViewById(R.id.tv_play_set_bluetooth).setOnClickListener(this);
        findViewById(R.id.tv_play_set_details).setOnClickListener(this);

        /**
         * presenter 初始化
         */
        mJdOnOffPresenter = new JdOnOffPresenter(this, this);

        showWaitDialog(getString(R.string.prompt), getString(R.string.load_device_status));
        // The status query answers through onDeviceStatus or onOperationFail, each of which closes
        // this dialog.
        mJdOnOffPresenter.queryDeviceStatus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_play_set_switch:
                /**
                 * 切换模式
                 */
                Intent intentSwitch = new Intent(this, JdPlaySettingModeActivity.class);
                startActivity(intentSwitch);
                break;
            case R.id.tv_play_set_onoroff:
                // Sends the opposite of the known state and keeps it for onSwitchOnOrOffSuccess:
                // with powerOn true, requestedOn becomes false and powerOnOrOff(false) is sent. No
                // wait dialog is opened for this request.
                requestedOn = !powerOn;
                mJdOnOffPresenter.powerOnOrOff(requestedOn);
                break;
            case R.id.tv_play_set_alarm:
                /**
                 * 闹钟
                 */
                Intent intentControl = new Intent(this, JdPlayAlarmActivity.class);
                startActivity(intentControl);
                break;
            case R.id.tv_play_set_bluetooth:
                /**
                 * 蓝牙设置
                 */
                Intent intentBlue = new Intent(this, JdPlaySetBluetoothActivity.class);
                startActivity(intentBlue);
                break;
            case R.id.tv_play_set_details:
                /**
                 * 设备详情
                 */
                Intent intentDetails = new Intent(this, JdPlayGetDeviceDetailsActivity.class);
                startActivity(intentDetails);
                break;
        }
    }

    @Override
    public void onDeviceStatus(boolean on) {
        /**
         * 设备开关机状态
         */
        hideWaitDialog();
        // The field is set before posting, and the runnable reads the field, so the label uses the
        // newest value: on shows the power_off label, off shows power_on.
        powerOn = on;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwitchBt.setText(powerOn ? R.string.power_off : R.string.power_on);
            }
        });
    }

    @Override
    public void onSwitchOnOrOffSuccess() {
        /**
         * 开机/关机 成功
         */
        hideWaitDialog();
        // Takes on the requested state instead of querying again, on the assumption that success
        // means the requested state took effect.
        powerOn = requestedOn;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwitchBt.setText(powerOn ? R.string.power_off : R.string.power_on);
            }
        });
    }

    @Override
    public void onOperationFail(int errCode, String errMsg) {
        hideWaitDialog();
        // A failure leaves powerOn and requestedOn unchanged, so the label keeps offering the
        // previous action.
        showToast(errMsg + "  errCode:" + errCode);
    }
}
