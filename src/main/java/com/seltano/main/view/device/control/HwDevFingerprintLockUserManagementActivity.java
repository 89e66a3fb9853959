/*
 * Shows the users of one fingerprint lock, picked by the devCode and devFactory extras, and lets
 * the user view, add or delete them. Every list read goes through the presenter's
 * getLockInfoList(devCode), and broadcasts drive the updates: a refresh broadcast rebuilds the
 * list, and a delete-success broadcast clears the presenter's data, sends a follow-up command and
 * rebuilds the list. A single progress dialog field is shared by the initial load and by deletes.
 * It is closed by the one-second handler message, by a broadcast, or by a branch that refuses the
 * delete. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.seltano.main.view.device.control;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwFingerprintLockInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.fingerprintlock.HwFingerprintLockPresenter;
import com.seltano.main.view.fingerprintlock.HwDevLockUserAddActivity;
import com.seltano.main.view.fingerprintlock.HwDevLockUserEditActivity;
import com.seltano.main.view.fingerprintlock.adapter.HwFingerprintLockAdapter;

import java.io.Serializable;
import java.util.List;

public class HwDevFingerprintLockUserManagementActivity extends HwDevBaseActivity {
    private HwFingerprintLockPresenter hwFingerprintLockPresenter;

    private TextView titleName;
    private Button mLockUserAdd;

    private ListView mLockUserList;
    /**
     * Compared with resultCode, not requestCode, in onActivityResult; both child screens are
     * started with request code 0, so the list is rebuilt only when a child returns result 1004.
     */
    private int LOCK_EDIT_REUESCODE = 1004;

    Context mContext;//上下文

    private HwFingerprintLockAdapter hwFingerprintLockAdapter;

    HwCustomProgressDialog hwCustomProgressDialog;

    /**
     * Message what 1 closes the progress dialog; initView posts it one second after showing the
     * loading dialog, so that dialog closes then even if no refresh broadcast has come.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (hwCustomProgressDialog != null) {
                        hwCustomProgressDialog.dismiss();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Defaults to 0 when the extra is absent; only 125 and 126 reach a delete call below.
     */
    byte devFactory;//设备出厂型号
    int devCode;//设备Code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_fingerprint_lock_user_management);

        registerBroadcast();
        initView();
    }
    /***
     * 注册广播
     */
    public void registerBroadcast() {
        // These action strings must match the ones compared in actionReceiver.onReceive; a
        // broadcast with any other action is not delivered here.
        IntentFilter predoIntentFilter = new IntentFilter();
        predoIntentFilter.addAction("action_lock_user_info_refresh_success");
        predoIntentFilter.addAction("action_del_success");
        predoIntentFilter.addAction("action_del_error");
        registerReceiver(actionReceiver, predoIntentFilter);
    }
    /**
     * 初始化控件
     */
    public void initView() {
        mContext = this;

        devFactory = getIntent().getByteExtra("devFactory", (byte) 0);
        devCode = getIntent().getIntExtra("devCode", 0);

        mLockUserList = findViewById(R.id.hw_lock_user_management_list);

        // The presenter is asked for the list each time rather than the list being kept here, so
        // taps and deletes index whatever list it holds at that moment.
        hwFingerprintLockPresenter = new HwFingerprintLockPresenter(this);

        mLockUserAdd = (Button) findViewById(R.id.hw_general_dev_code);
        /**设置按钮文字*/
        mLockUserAdd.setText(getResources().getString(R.string.hw_gateway_backup_add));

        titleName = (TextView) findViewById(R.id.hw_dev_control_general_name);
        titleName.setText(R.string.hw_dev_lock_user_management_list_title);

        mLockUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the presenter's list for devCode, the same list showList
                // gave the adapter, and the chosen entry is passed as a Serializable under
                // "lock_usesInfo".
                Intent intent = new Intent(mContext, HwDevLockUserEditActivity.class);
                intent.putExtra("lock_usesInfo",
                        (Serializable) hwFingerprintLockPresenter.getLockInfoList(devCode).get(position));
                startActivityForResult(intent, 0);

            }
        });

        mLockUserList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(getResources().getText(R.string.hw_gateway_dialog_title_text));
                builder.setMessage(getResources().getText(R.string.hw_dev_del_dialog_message));
                builder.setPositiveButton(getResources().getText(R.string.hw_btn_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Only entries whose user type is 3 can be deleted; every other type gets
                        // the "cannot delete" toast and no command is sent.
                        if (hwFingerprintLockPresenter.getLockInfoList(devCode).get(position).getLockUserType() == 3) {
                            hwCustomProgressDialog = new HwCustomProgressDialog(
                                    HwDevFingerprintLockUserManagementActivity.this,
                                    getResources().getString(R.string.hw_gateway_wait));
                            hwCustomProgressDialog.show();

                            // 厂家型号125需为管理员或用户本人才能删除
                            if (devFactory == 125) {
                                // For factory 125, an account whose user name equals the lock's
                                // admin name may delete any type-3 entry; otherwise the account
                                // may delete only the entry whose user name is its own.
                                if (hwFingerprintLockPresenter.getLockAdminUserName(devCode).equals(HwAppConfigManager.getAccountUserName(mContext))) {
                                    /***删除操作*/
                                    hwFingerprintLockPresenter.deleteLockUserInfo(
                                            hwFingerprintLockPresenter.getLockInfoList(devCode).get(position).getLockUserCode());
                                } else if (hwFingerprintLockPresenter.getLockInfoList(devCode).get(position).getLockUserName().equals(HwAppConfigManager.getAccountUserName(mContext))) {
                                    /***删除操作*/
                                    hwFingerprintLockPresenter.deleteLockUserInfo(
                                            hwFingerprintLockPresenter.getLockInfoList(devCode).get(position).getLockUserCode());
                                } else {
                                    // The wait dialog is closed here because no delete runs, so no
                                    // broadcast will arrive to close it.
                                    hwCustomProgressDialog.dismiss();
                                    HwProjectUtil.showToast(
                                            mContext,
                                            getResources().getString(R.string.hw_dev_lock_not_authority_del),
                                            Toast.LENGTH_SHORT);
                                }

                            } else if (devFactory == 126) {
                                /***删除操作*/
                                hwFingerprintLockPresenter.deleteLockUserInfo(
                                        hwFingerprintLockPresenter.getLockInfoList(devCode).get(position).getLockUserCode());
                            } else {
                                // Factories other than 125 and 126 send nothing and show no
                                // message; the dialog is just closed.
                                hwCustomProgressDialog.dismiss();
                            }
                        } else {
                            hwCustomProgressDialog.dismiss();
                            HwProjectUtil.showToast(
                                    mContext,
                                    getResources().getString(R.string.hw_dev_lock_current_user_not_del),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }).setNegativeButton(getResources().getText(R.string.hw_btn_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Returning true consumes the long press, so the item-click listener does not also
                // open the edit screen.
                return true;
            }
        });

        // This loading dialog is later closed by the handler message or the refresh broadcast; a
        // delete replaces the field with its own dialog.
        hwCustomProgressDialog = new HwCustomProgressDialog(
                mContext, getResources().getString(R.string.hw_loading_data));
        hwCustomProgressDialog.show();
        // what is set to 1 to match the only handled case in handler.
        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * 点击方法
     *
     * @param v
     */
    public void onClickControl(View v) {
        // The add button gets devCode and request code 0; returning only finishes this screen.
        switch (v.getId()) {
            case R.id.hw_general_dev_return:
                this.finish();
                break;
            case R.id.hw_general_dev_code:
                Intent intent = new Intent(mContext, HwDevLockUserAddActivity.class);
                intent.putExtra("devCode", devCode);
                startActivityForResult(intent, 0);
                break;

            default:
                break;
        }
    }


    /**
     * Each action is checked on its own, and every branch first closes the progress dialog if one
     * exists, so a pending wait indicator never stays up after a reply.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_lock_user_info_refresh_success")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "刷新门锁用户列表成功");
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                showList();
            }
            if (intent.getAction().equals("action_del_success")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "删除门锁用户信息成功!!!!!");
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }

                // Presenter data is cleared before delSuccess sends its command and calls
                // showList.
                hwFingerprintLockPresenter.clearAllLockInfo();
                delSuccess();
            }
            if (intent.getAction().equals("action_del_error")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备失败!!!!!");
                // The error text is taken from the broadcast intent; the list is left unchanged
                // after a failed delete.
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }

            }
        }
    };

    /**
     * A new adapter is built on every call, so each refresh, return or delete shows the
     * presenter's current list for devCode.
     */
    public void showList() {
        List<HwFingerprintLockInfo> fingerprintLockInfoList = hwFingerprintLockPresenter.getLockInfoList(devCode);
        hwFingerprintLockAdapter = new HwFingerprintLockAdapter(this, fingerprintLockInfoList, hwFingerprintLockPresenter);
        mLockUserList.setAdapter(hwFingerprintLockAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == LOCK_EDIT_REUESCODE) {
            showList();
        }
    }


    /**
     * 删除成功后发送指令并刷新列表
     */
    public void delSuccess() {
        // The payload is four bytes: bytes 0 and 1 stay zero and bytes 2 and 3 get 0xff, giving
        // {0x00, 0x00, 0xff, 0xff}.
        byte[] cmdDate = new byte[4];
        byte[] cmdDateFF = {(byte) 0xff, (byte) 0xff};
        System.arraycopy(cmdDateFF, 0, cmdDate, 2, cmdDateFF.length);
        /**组装指令*/
        byte[] txCmd = HwProjectUtil.backSendCmdByte2(
                cmdDate,
                (byte) 0x14,
                (byte) 0X24);
        /***发送指令*/
        HwSendData.SendCmd(txCmd, 8000);

        try {
            // Pauses the calling thread 500 ms between the send and showList; if the sleep throws,
            // the exception is printed and the list is still rebuilt.
            Thread.sleep(500);
        } catch (Exception e) {
            System.out.print(e);
        }

        showList();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(actionReceiver);
    }

}
