/*
 * Provides the screen for adding a fingerprint-lock user, with a name, a code and an optional
 * scene mode. onCreate binds the views and presenters, reads the device code and a serialized
 * lock-user record from the launching Intent, then registers a receiver for four result actions.
 * Success broadcasts go to the editSuccess and addSuccess hooks, and error broadcasts are shown as
 * a toast through HwErrorCode. Clicks go through onClickControl: the mode label opens the mode
 * picker, which writes modeId and the label, and the save button calls onSaveLockInfo. The
 * receiver is unregistered in onDestroy.
 */
package com.seltano.main.view.fingerprintlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwFingerprintLockInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.fingerprintlock.HwFingerprintLockPresenter;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.seltano.main.view.device.control.HwDevBaseActivity;

/**
 * Holds the views, presenters and picked mode that view setup, the mode picker and the save and
 * result hooks share.
 */
public class HwDevLockUserIncreaseActivity extends HwDevBaseActivity {
    HwModePresenter hwModePresenter;
    public TextView titleName;
    public TextView mLockUserModeName;
    public EditText mLockUserName;
    public EditText mLockUserCode;
    public TextView mLockUserSave;
    /**
     * -1 means no scene mode is chosen; the picker sets it either back to -1 or to a mode code
     * from HwModePresenter.
     */
    public int modeId = -1;
    /**
     * Read from the "devCode" Intent extra, and 0 when that extra is absent.
     */
    int devCode;
    byte deviceFactory;
    LinearLayout userIdLinearLayout;
    Context mContext;
    HwFingerprintLockPresenter hwFingerprintLockPresenter;
    HwDevicePresenter hwDevicePresenter;
    /**
     * Read from the "lock_usesInfo" extra; getSerializableExtra returns null when the extra is
     * missing.
     */
    HwFingerprintLockInfo hwFingerprintLockInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_dev_lock_user_edit);
        // initView runs first so the views and presenters exist before initData and before the
        // receiver can deliver a result that touches them.
        initView();
        initLockIncrease();
        initData();
        registerBroadcast();
    }

    /**
     * Each action is tested in its own if, and only the four actions added in registerBroadcast
     * reach it; error intents are passed whole so HwErrorCode can read the error details from
     * them.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_edit_success")) {
                editSuccess();
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备成功!!!!!");
            }
            if (intent.getAction().equals("action_edit_error")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备失败!!!!!");
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
            }

            if (intent.getAction().equals("action_add_success")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "添加门锁用户信息成功!!!!!");
                addSuccess();

            }
            if (intent.getAction().equals("action_add_error")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "添加门锁用户信息失败!!!!!");
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
            }
        }
    };

    /**
     * Called once from onCreate; its registration must be matched by the unregisterReceiver call
     * in onDestroy.
     */
    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_edit_success");
        filter.addAction("action_edit_error");
        filter.addAction("action_add_success");
        filter.addAction("action_add_error");
        registerReceiver(actionReceiver, filter);
    }

    public void initView() {
        mContext = this;
        hwModePresenter = new HwModePresenter(mContext);
        hwFingerprintLockPresenter = new HwFingerprintLockPresenter(mContext);
        hwDevicePresenter = new HwDevicePresenter(mContext);
        devCode = getIntent().getIntExtra("devCode", 0);
        hwFingerprintLockInfo = (HwFingerprintLockInfo) getIntent().getSerializableExtra("lock_usesInfo");
        titleName = (TextView) findViewById(R.id.hw_dev_control_general_name);
        titleName.setText(R.string.hw_dev_lock_user_edit_title_name);
        mLockUserName = (EditText) findViewById(R.id.viewDevLockUserName_editText);
        mLockUserModeName = (TextView) findViewById(R.id.viewDevLockUserMode_Text);
        // The header view with id hw_general_dev_code is reused as the save button: its text
        // becomes the save label and its click goes to onSaveLockInfo.
        mLockUserSave = (TextView) findViewById(R.id.hw_general_dev_code);
        mLockUserSave.setText(R.string.hw_btn_save);
        mLockUserCode = (EditText) findViewById(R.id.viewDevLockCode_editText);
        userIdLinearLayout = (LinearLayout) findViewById(R.id.user_id_linearLayout);

    }

    public void initLockIncrease() {
    }

    public void onClickControl(View view) {
        // Ids other than the three listed are ignored.
        switch (view.getId()) {
            case R.id.viewDevLockUserMode_Text:
                ActionSheetDialog();
                break;
            case R.id.hw_general_dev_return:
                finish();
                break;
            case R.id.hw_general_dev_code:
                onSaveLockInfo();
                break;
        }
    }

    public void initData() {
    }

    public void editSuccess() {

    }

    public void editFailed(Intent intent) {

    }


    public void onSaveLockInfo() {

    }

    public void addSuccess() {

    }

    public void addFailed(Intent intent) {

    }

    /**
     * 选择场景模式对话框
     */
    private void ActionSheetDialog() {
        // The array has one slot more than the mode list, and that last slot holds the "no mode"
        // label; with 3 modes, indices 0 to 2 get mode names and index 3 gets the label.
        String[] stringItems = new String[hwModePresenter.getModeList().size() + 1];
        for (int i = 0; i < hwModePresenter.getModeList().size() + 1; i++) {
            if (i == hwModePresenter.getModeList().size()) {
                stringItems[i] = getResources().getString(R.string.hw_dev_lock_user_not_mode);
            } else {
                stringItems[i] = hwModePresenter.getModeList().get(i).modeName;
            }

        }

        // The click listener is attached after show(); this works because no item can be clicked
        // until the dialog is on screen.
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title(getString(R.string.hw_device_top_mode_select))
                .titleTextSize_SP(14.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the "no mode" entry and resets modeId to -1. With 3 modes,
                // position 3 gives -1, while position 1 gives getModeCode(1), whose name is then
                // looked up with the code narrowed to byte.
                if (position == hwModePresenter.getModeList().size()) {
                    modeId = -1;
                    mLockUserModeName.setText(getResources().getString(R.string.hw_dev_lock_user_not_mode));
                    dialog.dismiss();
                } else {
                    modeId = hwModePresenter.getModeCode(position);
                    mLockUserModeName.setText(hwModePresenter.getModeName((byte) modeId));
                    dialog.dismiss();
                }

            }
        });
    }

    public void setModeName(int mode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Android reports a leaked receiver if it is still registered when the activity is
        // destroyed.
        unregisterReceiver(actionReceiver);
    }

}
