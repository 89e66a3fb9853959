/*
 * Lets the user pick a mode for a mode-switch device, then either trigger it at once or save it
 * into the device's stored attributes. onCreate runs initView, then initData, then registers the
 * receiver; initData needs the device info and the label that initView sets up. The chosen list
 * position is kept in modeIndex, which both the trigger and save actions read. Saving goes through
 * editDevice, and the outcome arrives as an action_edit_success or action_edit_error broadcast
 * handled by actionReceiver, which finishes the screen on success.
 */
package com.seltano.main.view.device.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.mode.HwModePresenter;

public class HwDevModeSwitchActivity extends HwDevBaseActivity {

    HwModePresenter hwModePresenter;//控制模式
    HwElectricInfo hwElectricInfo;
    private TextView mModeSelect;
    private Button mModeSwitchControl;
    /**
     * -1 means no mode has been picked on this screen yet; the label may still show the stored
     * mode from initData, but trigger and save stay inactive until a pick is made.
     */
    private int modeIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_dev_control_mode_switch_activity);
        initView();
        initData();
        registerBroadcast();
    }

    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_edit_success");
        filter.addAction("action_edit_error");
        // Paired with unregisterReceiver in onDestroy, so the receiver is live for the whole life
        // of the screen.
        registerReceiver(actionReceiver, filter);
    }


    public void initView() {
        hwModePresenter = new HwModePresenter(this);
        // Loaded once here and edited in place when saving.
        hwElectricInfo = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode);
        TextView nameText = (TextView) findViewById(R.id.hw_dev_control_general_name);
        nameText.setText(electricName);
        TextView saveText = (TextView) findViewById(R.id.hw_general_dev_code);
        saveText.setText(R.string.hw_btn_save);

        mModeSelect = (TextView) findViewById(R.id.control_mode_select_text);
        mModeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ActionSheetDialog();
            }
        });
        mModeSwitchControl = (Button) findViewById(R.id.hw_mode_switch_control_btn);


    }

    public void initData() {
        byte[] attributes = hwElectricInfo.getAttribute();
        // Byte 0 of the attributes holds the stored mode code, which is shown by its name.
        mModeSelect.setText("" + hwModePresente.getModeName(attributes[0]));
    }

    private void ActionSheetDialog() {
        // The sheet lists names in mode-list order, so the clicked position is also the index into
        // that list.
        final String[] stringItems = new String[hwModePresenter.getModeList().size()];
        for (int i = 0; i < hwModePresenter.getModeList().size(); i++) {
            stringItems[i] = hwModePresenter.getModeList().get(i).modeName;
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title(getString(R.string.hw_device_top_mode_select))
                .titleTextSize_SP(14.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                mModeSelect.setText(hwModePresenter.getModeList().get(position).modeName);
                modeIndex = position;
                dialog.dismiss();
            }
        });

    }

    public void onClickControl(View v) {
        switch (v.getId()) {
            case R.id.hw_general_dev_return:
                onClickBackFinish(v);
                break;
            case R.id.control_mode_select_text:
                ActionSheetDialog();
                break;
            case R.id.hw_mode_switch_control_btn:
                if (modeIndex != -1) {
                    // Triggers the chosen mode right away without saving it.
                    hwModePresenter.ctrlModeInfo(modeIndex);
                }
                break;
            case R.id.hw_general_dev_code:
                // An empty mode list or no pick leads to the toast instead of saving.
                if (hwModePresenter.getModeList().size() != 0 && modeIndex != -1) {
                    byte[] attribute = hwElectricInfo.getAttribute();
                    // The list position is turned into a mode code and written into attribute byte
                    // 0, the same byte that initData reads.
                    attribute[0] = (byte) hwModePresente.getModeCode(modeIndex);
                    hwElectricInfo.setAttribute(attribute);
                    // No result comes back here; the outcome arrives later through actionReceiver.
                    hwDevicePresenter.editDevice(mCurrentArea, hwElectricInfo.getDeviceCode(), hwElectricInfo,
                            HwProjectUtil.bytes2hex01(hwElectricInfo.getDeviceId()), false);

                } else {
                    HwProjectUtil.showToast(this, getResources().getString(R.string.hw_toast_dev_edit_alarm_mode_select), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two checks are independent, and an action that matches neither is ignored.
            if (intent.getAction().equals("action_edit_success")) {
                editDeviceSuccess();
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备成功!!!!!");

            }
            if (intent.getAction().equals("action_edit_error")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备失败!!!!!");
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
            }
        }
    };

    public void editDeviceSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the receiver would outlive the screen.
        unregisterReceiver(actionReceiver);
    }


}
