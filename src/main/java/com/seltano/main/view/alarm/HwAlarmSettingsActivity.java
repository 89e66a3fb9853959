/*
 * Edits up to eight SMS alarm phone numbers. On creation it asks the presenter for the stored
 * numbers and shows a loading dialog. The answer arrives as the "action_get_alarm_phone_info"
 * broadcast, which closes the dialog and fills the fields from the presenter's list. Save packs
 * the fields into fixed 20-byte slots and sends them through editAlarmUpdate. The success
 * broadcast closes the activity, and the error broadcast shows a toast. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.seltano.main.view.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.smarthome.main.constant.HwMyLog;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.control.HwAlarmPresenter;
import com.seltano.main.view.HwBaseActivity;

/**
 *
 * 短信报警管理
 */
public class HwAlarmSettingsActivity extends HwBaseActivity {

    private Button mAlarmSetBack;
    private TextView mAlarmSetTitle; // 顶部导航栏
    /**
     * Field i maps to byte slot i of the save buffer and to entry i of the presenter's phone list.
     */
    private EditText[] mAlarmTelText = new EditText[8]; // 输入报警手机号码
    private Button mAlarmSetSave; // 保存按钮
    HwAlarmPresenter hwAlarmPresenter;
    /**
     * One field holds whichever dialog is current, the loading one or the save one, so any handled
     * broadcast dismisses it.
     */
    HwCustomProgressDialog hwCustomProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning the window instead of resizing it keeps the focused number field visible above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.hw_alarm_settings_activity);
        initView();
        registerBroadcast();
    }

    /**
     * Register broadcast.
     */
    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_edit_success");
        filter.addAction("action_edit_error");
        filter.addAction("action_get_alarm_phone_info");
        registerReceiver(actionReceiver, filter);
    }

    /**
     * 初始化组件
     */
    public void initView() {
        hwAlarmPresenter = new HwAlarmPresenter(this);
        // This only sends the request. The numbers show up later, when the phone-info broadcast
        // triggers initData.
        hwAlarmPresenter.getAlarmDatainfo();

        mAlarmSetBack = (Button) findViewById(R.id.currency_top_back);
        mAlarmSetTitle = (TextView) findViewById(R.id.currency_top_text);
        mAlarmSetSave = (Button) findViewById(R.id.currency_top_save);

        mAlarmTelText[0] = (EditText) findViewById(R.id.alarm_tel_set_alarmclient_tel_edit1);
        mAlarmTelText[1] = (EditText) findViewById(R.id.alarm_tel_set_alarmclient_tel_edit2);
        mAlarmTelText[2] = (EditText) findViewById(R.id.alarm_tel_set_alarmclient_tel_edit3);
        mAlarmTelText[3] = (EditText) findViewById(R.id.alarm_tel_set_alarmclient_tel_edit4);
        mAlarmTelText[4] = (EditText) findViewById(R.id.alarm_tel_set_alarmclient_tel_edit5);
        mAlarmTelText[5] = (EditText) findViewById(R.id.alarm_tel_set_alarmclient_tel_edit6);
        mAlarmTelText[6] = (EditText) findViewById(R.id.alarm_tel_set_alarmclient_tel_edit7);
        mAlarmTelText[7] = (EditText) findViewById(R.id.alarm_tel_set_alarmclient_tel_edit8);

        mAlarmSetBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回安防系统设置界面
                finish();
            }
        });

        mAlarmSetTitle.setText(R.string.hw_main_title_sms_alarm);

        mAlarmSetSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 保存
                byte[] nAlarmTelInfo = new byte[20 * mAlarmTelText.length];
                // Each number is copied into its own 20-byte slot starting at offset i*20. For
                // example, field 3 starts at byte 60, and "13800" fills bytes 60 to 64 while bytes
                // 65 to 79 keep Java's default zero. Eight fields give a 160-byte buffer.
                for (int i = 0; i < mAlarmTelText.length; i++) {
                    String strTel = mAlarmTelText[i].getText().toString().trim();
                    // getBytes uses the platform default charset. If a number encodes to more than
                    // 20 bytes, arraycopy throws IndexOutOfBoundsException, and no dialog is shown
                    // and nothing is sent.
                    System.arraycopy(strTel.getBytes(), 0, nAlarmTelInfo, i * 20, strTel.getBytes().length);
                }

                // Replaces the reference to the loading dialog, so the edit broadcasts dismiss
                // this save dialog.
                hwCustomProgressDialog = new HwCustomProgressDialog(HwAlarmSettingsActivity.this, getResources().getString(
                        R.string.hw_gateway_wait));
                hwCustomProgressDialog.show();

                hwAlarmPresenter.editAlarmUpdate(nAlarmTelInfo);
            }
        });

        // Stays visible until a broadcast handled by actionReceiver dismisses it.
        hwCustomProgressDialog = new HwCustomProgressDialog(this, getString(R.string.hw_alarm_phone_progress_updata));
        hwCustomProgressDialog.show();

    }

    /**
     * 设置显示电话号码
     */
    public void initData() {
        // Precondition: the presenter's list holds at most eight entries, since each index
        // addresses mAlarmTelText directly. Entries that are blank after trimming are skipped,
        // which leaves that field as it was. Other entries are set untrimmed.
        for (int i = 0; i < hwAlarmPresenter.getAlarmPhoneList().size(); i++) {

            if (hwAlarmPresenter.getAlarmPhoneList().get(i).trim().length() != 0) {

                mAlarmTelText[i].setText(hwAlarmPresenter.getAlarmPhoneList().get(i));

            }

        }

    }

    /**
     * 编辑设备成功
     */
    public void editDeviceSuccess() {
        // Closing the activity leads to onDestroy, which unregisters the receiver.
        HwAlarmSettingsActivity.this.finish();
    }

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_edit_success")) {
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                editDeviceSuccess();

                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备成功!!!!!");
            }

            if (intent.getAction().equals("action_edit_error")) {
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }

                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备失败!!!!!");
                // HwErrorCode turns the error carried in the intent into a toast. The activity
                // stays open, so the user can edit the numbers and save again.
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());

            }

            if (intent.getAction().equals("action_get_alarm_phone_info")) {
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                // Fills the fields only now, once the presenter holds the fetched numbers.
                initData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcast in onCreate. Without it, Android reports the receiver as
        // leaked.
        unregisterReceiver(actionReceiver);
    }

}
