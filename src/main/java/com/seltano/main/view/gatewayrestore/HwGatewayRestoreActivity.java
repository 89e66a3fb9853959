/*
 * Lets the user pick a gateway and then one of its local backups, and asks that gateway to restore
 * from it, all in one list that switches between two levels. The field gatewayRestore records the
 * level: 1 lists gateway names from the gateway presenter, and 2 lists backup names read from that
 * gateway's folder. The level decides what a row tap, the title bar return button and the back key
 * do. Confirming a backup hands its path to the restore presenter and opens a progress dialog. A
 * receiver, registered in onCreate and unregistered in onDestroy, closes that dialog when a
 * success, local or failure broadcast arrives.
 */
package com.seltano.main.view.gatewayrestore;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.seltano.main.App;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.presenter.gatewayrestore.HwGatewayRestorePresenter;
import com.seltano.main.utils.ProjectUtils;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.gatewayrestore.adapter.HwGatewayRestoreListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主机恢复信息类
 *
 */
public class HwGatewayRestoreActivity extends HwBaseActivity {

    /**
     * Adapter, gateway presenter and restore presenter are created in initView and fillingAdapter,
     * so none of them is usable before onCreate has run.
     */
    HwGatewayRestoreListAdapter hwGatewayRestoreListAdapter;
    HwGatewayPresenter hwGatewayPresenter;
    HwGatewayRestorePresenter hwGatewayRestorePresenter;

    private TextView titleName;
    private Button restoreSave;
    /**
     * Position of the last tapped row; getGatewayBackupList reads it as an index into the
     * presenter's gateway list.
     */
    int clickIndex;


    private ListView gatewayRestoreList;    //主机所有备份文件列表
    /**
     * Rows the adapter shows. getGatewayBackupList replaces this object rather than filling it, so
     * fillingAdapter must run afterwards to bind the new list.
     */
    private List<String> allGatewayRestoreList = new ArrayList<>();

    /**
     * Gateway id picked at level 1 and backup name picked at level 2, joined as backupDir + "/" +
     * restoreDir when the restore starts.
     */
    private String backupDir;
    private String restoreDir;

    /**
     * Per-gateway backups sit in a folder named by the gateway id under this root, e.g. root +
     * "ABC" for id "ABC".
     */
    private String gatewayBackupDir = App.fileAddress + "/HwSmartHome/";
    int gatewayRestore = 1;     //主机恢复标记

    HwCustomProgressDialog hwCustomProgressDialog;
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The three checks are independent ifs on exact action strings, so each broadcast runs
            // at most one branch.
            if (intent.getAction().equals("action_gateway_restore_success")) {
                HwMyLog.d(HwMyLog.gatewayLog, "主机恢复文件成功!");
                // The progress dialog is dismissed and the login broadcast is sent only after this
                // 3000 ms wait, which is posted so the main thread keeps running.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hwCustomProgressDialog != null)
                            hwCustomProgressDialog.dismiss();

                        Intent it = new Intent("action_gateway_resrore_login");
                        sendBroadcast(it);
                    }
                }, 3000);
            }

            // Local and failed results close the dialog at once; only success waits before
            // continuing.
            if (intent.getAction().equals("action_gateway_restore_local")) {
                if (hwCustomProgressDialog != null)
                    hwCustomProgressDialog.dismiss();
                ProjectUtils.showToast(HwGatewayRestoreActivity.this, getResources().getString(R.string.hw_gateway_backup_local), Toast.LENGTH_SHORT);
            }

            if (intent.getAction().equals("action_gateway_restore_failed")) {
                HwMyLog.d(HwMyLog.gatewayLog, "主机主机恢复文件失败!");
                if (hwCustomProgressDialog != null)
                    hwCustomProgressDialog.dismiss();
                // The error shown is read from the failure intent itself.
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_gateway_restore_activity);

        // initView must run first because it creates the gateway presenter that
        // getAllGatewayBackupList reads.
        initView();
        getAllGatewayBackupList();
        fillingAdapter();
        registerBroadcast();//注册广播
    }

    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_gateway_restore_success");
        filter.addAction("action_gateway_restore_local");
        filter.addAction("action_gateway_restore_failed");
        registerReceiver(actionReceiver, filter);
    }

    public void initView() {
        hwGatewayPresenter = new HwGatewayPresenter(this);
        hwGatewayRestorePresenter = new HwGatewayRestorePresenter(this);
        gatewayRestoreList = (ListView) findViewById(R.id.hw_gateway_restore_listview);
        titleName = (TextView) findViewById(R.id.currency_blue_top_text);
        // Mirrors the back key in onKeyDown: it leaves from level 1 and returns to the gateway
        // list from level 2.
        findViewById(R.id.hw_general_dev_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gatewayRestore == 1) {
                    finish();
                } else if (gatewayRestore == 2) {
                    getAllGatewayBackupList();
                    fillingAdapter();
                }
            }
        });

        titleName.setText(getResources().getString(R.string.hw_gateway_restore));
        restoreSave = (Button) findViewById(R.id.currency_blue_top_save);
        restoreSave.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter over whatever list object allGatewayRestoreList holds now, and sets the
     * row listener again each time.
     */
    public void fillingAdapter() {
        hwGatewayRestoreListAdapter = new HwGatewayRestoreListAdapter(HwGatewayRestoreActivity.this, allGatewayRestoreList, R.layout.hw_gateway_backup_list_item);
        gatewayRestoreList.setAdapter(hwGatewayRestoreListAdapter);

        gatewayRestoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickIndex = position;
                if (gatewayRestore == 1) {
                    //点击某个主机备份存放文件
                    backupDir = hwGatewayPresenter.getGatewayList().get(clickIndex).getGatewayId();
                    getGatewayBackupList();
                    fillingAdapter();
                } else if (gatewayRestore == 2) {
                    restoreDir = allGatewayRestoreList.get(position);
                    saveRestoreInfo();
                }
            }
        });
    }

    /**
     * Resets to level 1 and refills the current list object with gateway names in presenter order;
     * an empty gateway list leaves no rows.
     */
    private void getAllGatewayBackupList() {
        gatewayRestore = 1;
        allGatewayRestoreList.clear();
        for (int i = 0; i < hwGatewayPresenter.getGatewayList().size(); i++) {
            allGatewayRestoreList.add(hwGatewayPresenter.getGatewayList().get(i).getGatewayName());
        }
    }

    //获得某个主机中备份文件列表
    private void getGatewayBackupList() {
        gatewayRestore = 2;
        // The level 2 rows are whatever ProjectUtils reports for the gateway's folder, e.g. root +
        // "ABC" when the tapped gateway has id "ABC".
        allGatewayRestoreList = ProjectUtils.getGatewayBackupFile(gatewayBackupDir + hwGatewayPresenter.getGatewayList().get(clickIndex).getGatewayId());
        HwMyLog.d(HwMyLog.log, "主机恢复" + gatewayBackupDir + hwGatewayPresenter.getGatewayList().get(clickIndex).getGatewayId());
    }

    private void saveRestoreInfo() {
        //Alert消息
        AlertDialog.Builder builder = new AlertDialog.Builder(HwGatewayRestoreActivity.this);
        builder.setTitle(getResources().getText(R.string.hw_gateway_dialog_title_text));
        builder.setMessage(getResources().getString(R.string.hw_gateway_restore_dialog_message));

        builder.setPositiveButton(getResources().getText(R.string.hw_btn_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With backupDir "ABC" and restoreDir "b1", the path sent is "ABC/b1", together
                // with this device's local unique id.
                hwGatewayRestorePresenter.restoreGatewayInfo(backupDir + "/" + restoreDir, HwAppConfigManager.getLocalUniqueId(HwGatewayRestoreActivity.this));//点击确定开始恢复
                dialog.dismiss();
                // The dialog is kept in a field so the broadcast receiver can dismiss it when the
                // result arrives.
                hwCustomProgressDialog = new HwCustomProgressDialog(HwGatewayRestoreActivity.this, getResources().getString(R.string.hw_gateway_restore_toast));
                hwCustomProgressDialog.show();
            }

        }).setNegativeButton(getResources().getText(R.string.hw_btn_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gatewayRestore == 1) {
                finish();
                return true;
            } else if (gatewayRestore == 2) {
                getAllGatewayBackupList();
                fillingAdapter();
                return true;
            }
        }

        // Keys other than back are not consumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in registerBroadcast.
        unregisterReceiver(actionReceiver);
    }
}
