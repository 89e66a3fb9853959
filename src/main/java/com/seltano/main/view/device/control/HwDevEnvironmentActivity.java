/*
 * Shows live readings from a combined environment sensor device (temperature, humidity,
 * illumination, CO2) and edits its threshold rules, each pairing a limit value with a mode to run.
 * onCreate sets the layout, and initView loads the device record through HwDevicePresenter and
 * fills the screen through refreshStatus. The device's attribute byte array is the shared store:
 * refreshStatus decodes it into the edit texts and mode labels, the action sheet changes the
 * chosen mode indexes, and onEnviSave encodes everything back and sends an edit request. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, refreshes the screen
 * on state changes and closes it after a successful save.
 */
package com.seltano.main.view.device.control;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;

@SuppressLint("Recycle")
public class HwDevEnvironmentActivity extends HwDevBaseActivity {

    HwElectricInfo hwElectricInfo;
    HwModePresenter hwModePresenter;
    HwDevicePresenter hwDevicePresenter;
    HwModeControlDataInfo modeControlDataInfo;
    /**
     * Set only by onEnviSave; editDeviceSuccess closes the screen only when this is true, so an
     * edit-success broadcast arriving before this screen saves leaves it open.
     */
    boolean isEnviSave = false;

    public EditText mTeAboveEt;
    public EditText mTeLtEt;
    public EditText mHmAboveEt;
    public EditText mHmLtEt;
    public EditText mLightAboveEt;
    public EditText mLightLtEt;
    public EditText mCoAboveEt;

    /**
     * These hold positions in hwModePresenter.getModeList(), not mode codes; onEnviSave turns them
     * into codes with getModeCode. A slot whose stored mode is 0xFF keeps 0 here, so saving a
     * value for it without picking a mode uses the first list entry.
     */
    public int mTeAboveInt;
    public int mTeLtInt;
    public int mHmAboveInt;
    public int mHmLtInt;
    public int mLightAboveInt;
    public int mLightLtInt;
    public int mCoAboveInt;

    public TextView mTeAboveTv;
    public TextView mTeLtTv;
    public TextView mHmAboveTv;
    public TextView mHmLtTv;
    public TextView mLightAboveTv;
    public TextView mLightLtTv;
    public TextView mCoAboveTv;

    public TextView mTempTv;
    public TextView mHumTv;
    public TextView mLxTv;
    public TextView mCo2Tv;

    /**
     * Each action is tested separately; the edit success and error actions report the result of
     * the editDevice request sent by onEnviSave.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_device_state_change")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备状态同步");
                refreshStatus();
            }
            if (intent.getAction().equals("action_edit_success")) {
                //面板编辑设备成功
                editDeviceSuccess();
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备成功!!!!!");
            }
            if (intent.getAction().equals("action_edit_error")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备失败!!!!!");
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_dev_environment_control_layout);
        // initView must run after setContentView so findViewById finds the views, and it calls
        // refreshStatus, which needs both the views and hwElectricInfo.
        initView();
        // Registered after initView so a state-change broadcast cannot reach refreshStatus before
        // the views and device record exist.
        registerBroadcast();
    }

    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_device_state_change");
        filter.addAction("action_edit_success");
        filter.addAction("action_edit_error");
        registerReceiver(actionReceiver, filter);
    }

    public void initView() {
        modeControlDataInfo = HwModeControlDataInfo.getInstance(this);
        //获取该模式列表
        hwModePresenter = new HwModePresenter(this);
        hwDevicePresenter = new HwDevicePresenter(this);
        // mCurrentElecCode, electricName and mCurrentArea are not declared here and come from
        // HwDevBaseActivity.
        hwElectricInfo = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode);

        ((TextView) findViewById(R.id.hw_dev_control_general_name)).setText(electricName);
        ((Button) findViewById(R.id.hw_general_dev_code)).setText(R.string.save);

        // Leaves without saving; edits held only in the views and index fields are dropped.
        findViewById(R.id.hw_general_dev_return).setOnClickListener(v -> {
            finish();
        });

        mTeAboveTv = findViewById(R.id.hw_envi_te_above_mode);
        mTeLtTv = findViewById(R.id.hw_envi_te_lt_mode);
        mHmAboveTv = findViewById(R.id.hw_envi_hm_above_mode);
        mHmLtTv = findViewById(R.id.hw_envi_hm_lt_mode);
        mLightAboveTv = findViewById(R.id.hw_envi_light_above_mode);
        mLightLtTv = findViewById(R.id.hw_envi_light_lt_mode);
        mCoAboveTv = findViewById(R.id.hw_envi_co_above_mode);

        mTeAboveEt = findViewById(R.id.envi_te_above_et);
        mTeLtEt = findViewById(R.id.envi_te_lt_et);
        mHmAboveEt = findViewById(R.id.envi_hm_above_et);
        mHmLtEt = findViewById(R.id.envi_hm_lt_et);
        mLightAboveEt = findViewById(R.id.envi_light_above_et);
        mLightLtEt = findViewById(R.id.envi_light_lt_et);
        mCoAboveEt = findViewById(R.id.envi_co_above_et);

        mTempTv = findViewById(R.id.temp_text);
        mHumTv = findViewById(R.id.hum_text);
        mLxTv = findViewById(R.id.lx_text);
        mCo2Tv = findViewById(R.id.co2_text);

         refreshStatus();
    }

    /**
     * Bytes 0 to 11 form six pairs of mode code and one-byte limit; bytes 12 to 14 hold the CO2
     * mode code and a two-byte limit. A mode code of 0xFF marks a slot as unset, and that slot's
     * views are left as they are.
     */
    public void refreshStatus() {

        byte[] attribute = hwElectricInfo.getAttribute();
        if (attribute[0] != (byte) 0xFF) {
            // The & 0xff reads the limit as unsigned, so a stored byte of -56 is shown as 200.
            mTeAboveEt.setText("" + (attribute[1] & 0xff));
            mTeAboveInt = hwModePresenter.getModeIndex(attribute[0]);
            mTeAboveTv.setText("" + hwModePresenter.getModeName(attribute[0]));
        }
        if (attribute[2] != (byte) 0xFF) {
            mTeLtEt.setText("" + (attribute[3] & 0xff));
            mTeLtInt = hwModePresenter.getModeIndex(attribute[2]);
            mTeLtTv.setText("" + hwModePresenter.getModeName(attribute[2]));
        }
        if (attribute[4] != (byte) 0xFF) {
            mHmAboveEt.setText("" + (attribute[5] & 0xff));
            mHmAboveInt = hwModePresenter.getModeIndex(attribute[4]);
            mHmAboveTv.setText("" + hwModePresenter.getModeName(attribute[4]));
        }
        if (attribute[6] != (byte) 0xFF) {
            mHmLtEt.setText("" + (attribute[7] & 0xff));
            mHmLtInt = hwModePresenter.getModeIndex(attribute[6]);
            mHmLtTv.setText("" + hwModePresenter.getModeName(attribute[6]));
        }
        if (attribute[8] != (byte) 0xFF) {
            mLightAboveEt.setText("" + (attribute[9] & 0xff));
            mLightAboveInt = hwModePresenter.getModeIndex(attribute[8]);
            mLightAboveTv.setText("" + hwModePresenter.getModeName(attribute[8]));
        }
        if (attribute[10] != (byte) 0xFF) {
            mLightLtEt.setText("" + (attribute[11] & 0xff));
            mLightLtInt = hwModePresenter.getModeIndex(attribute[10]);
            mLightLtTv.setText("" + hwModePresenter.getModeName(attribute[10]));
        }
        if (attribute[12] != (byte) 0xFF) {
            // Unlike the other limits, the CO2 limit spans two bytes and is read as an unsigned
            // short, so it can go above 255.
            byte[] coByte = {attribute[13], attribute[14]};
            mCoAboveEt.setText("" + HwProjectUtil.byteArrayToUnShort(coByte));
            mCoAboveInt = hwModePresenter.getModeIndex(attribute[12]);
            mCoAboveTv.setText("" + hwModePresenter.getModeName(attribute[12]));
        }

        // The temperature's first byte comes from getCmdData() and its second from value[0]; the
        // short is divided by 10.0, so a combined value of 235 is shown as 23.5.
        byte[] temperature = new byte[]{hwElectricInfo.getElectricStatus().getCmdData(), hwElectricInfo.getElectricStatus().getValue()[0]};
        byte humidity = hwElectricInfo.getElectricStatus().getValue()[1];
        // value[2] is skipped here and appears only in the log line below; illumination uses
        // value[3] and value[4], CO2 uses value[5] and value[6].
        byte[] illumination = new byte[]{hwElectricInfo.getElectricStatus().getValue()[3], hwElectricInfo.getElectricStatus().getValue()[4]};
        byte[] co = new byte[]{hwElectricInfo.getElectricStatus().getValue()[5], hwElectricInfo.getElectricStatus().getValue()[6]};

        mTempTv.setText("" + (HwProjectUtil.byteArrayToShort(temperature) / 10.0));
        mHumTv.setText("" + (int) humidity);
        mLxTv.setText("" + HwProjectUtil.byteArrayToUnShort(illumination));
        mCo2Tv.setText("" + HwProjectUtil.byteArrayToUnShort(co));

        // Prints the decoded values together with their raw bytes to standard output.
        System.out.println("6合1设备状态 温度 ：" + HwProjectUtil.byteArrayToShort(temperature) + "  -- " + hwElectricInfo.getElectricStatus().getCmdData() + " -- " + hwElectricInfo.getElectricStatus().getValue()[0] +
                " 湿度："+humidity +" 保留字节："+ hwElectricInfo.getElectricStatus().getValue()[2]  +
                " 光照强度："+HwProjectUtil.byteArrayToUnShort(illumination) +" % " + illumination[0]  +" % " + illumination[1] +
                " 二氧化碳："+HwProjectUtil.byteArrayToUnShort(co) +" % " + co[0]  +" % " + co[1] );
}


/**
 * Dispatches by view id: the save button runs onEnviSave, and each mode label opens the action
 * sheet with a slot number from 1 to 7 that the dialog callback maps back to that same label and
 * index field.
 */
public void onClickControl(View v) {
        switch (v.getId()) {
        case R.id.hw_general_dev_code:
        onEnviSave();
        break;
        case R.id.hw_envi_te_above_mode:
        ActionSheetDialog(1);
        break;
        case R.id.hw_envi_te_lt_mode:
        ActionSheetDialog(2);
        break;
        case R.id.hw_envi_hm_above_mode:
        ActionSheetDialog(3);
        break;
        case R.id.hw_envi_hm_lt_mode:
        ActionSheetDialog(4);
        break;
        case R.id.hw_envi_light_above_mode:
        ActionSheetDialog(5);
        break;
        case R.id.hw_envi_light_lt_mode:
        ActionSheetDialog(6);
        break;
        case R.id.hw_envi_co_above_mode:
        ActionSheetDialog(7);
        break;
        default:
        break;
        }
        }

        /**
         * Names are added in list order, so a position picked in the dialog is also an index into
         * getModeList(), which is why the callback can store the position directly.
         */
        private void ActionSheetDialog(int alarmType){
        String[] stringItems = new String [hwModePresenter.getModeList().size()];
        for (int i=0;i<hwModePresenter.getModeList().size();i++){
        stringItems[i] = hwModePresenter.getModeList().get(i).modeName;
        }
        final  ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title(getString(R.string.hw_device_top_mode_select)).titleTextSize_SP(14.5f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
@Override
public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        // alarmType is captured from the enclosing call, so each open dialog updates only the slot
        // that opened it.
        switch (alarmType) {
        case 1:
        mTeAboveTv.setText(hwModePresenter.getModeList().get(position).modeName);
        mTeAboveInt = position;
        break;
        case 2:
        mTeLtTv.setText(hwModePresenter.getModeList().get(position).modeName);
        mTeLtInt = position;
        break;
        case 3:
        mHmAboveTv.setText(hwModePresenter.getModeList().get(position).modeName);
        mHmAboveInt = position;
        break;
        case 4:
        mHmLtTv.setText(hwModePresenter.getModeList().get(position).modeName);
        mHmLtInt = position;
        break;
        case 5:
        mLightAboveTv.setText(hwModePresenter.getModeList().get(position).modeName);
        mLightAboveInt = position;
        break;
        case 6:
        mLightLtTv.setText(hwModePresenter.getModeList().get(position).modeName);
        mLightLtInt = position;
        break;
        case 7:
        mCoAboveTv.setText(hwModePresenter.getModeList().get(position).modeName);
        mCoAboveInt = position;
        break;
default:
        break;
        }
        // The dialog is closed after any pick, including an unmatched alarmType.
        dialog.dismiss();
        }
        });
        }

/**
 * An empty edit text leaves its slot's bytes untouched, including the mode code, so a slot that
 * was 0xFF stays unset.
 */
private void onEnviSave() {
        isEnviSave = true;
        // The array is changed in place and then passed back through setAttribute, so both paths
        // end with the same contents.
        byte[] attribute = hwElectricInfo.getAttribute();
        if (!mTeAboveEt.getText().toString().equals("")) {
        System.out.println("6合1设备状态  温度大于于");
        attribute[0]=(byte)hwModePresenter.getModeCode(mTeAboveInt);
        // The (byte) cast keeps only the low 8 bits: entering 200 stores -56, which refreshStatus
        // reads back as 200 through & 0xff.
        attribute[1]=(byte) Integer.parseInt(mTeAboveEt.getText().toString());
        }
        if (!mTeLtEt.getText().toString().equals("")) {
        System.out.println("6合1设备状态  温度小于");
        attribute[2]=(byte)hwModePresenter.getModeCode(mTeLtInt);
        attribute[3]=(byte) Integer.parseInt(mTeLtEt.getText().toString());
        }
        if (!mHmAboveEt.getText().toString().equals("")) {
        System.out.println("6合1设备状态  湿度大于于");
        attribute[4]=(byte)hwModePresenter.getModeCode(mHmAboveInt);
        attribute[5]=(byte) Integer.parseInt(mHmAboveEt.getText().toString());
        }
        if (!mHmLtEt.getText().toString().equals("")) {
        System.out.println("6合1设备状态  湿度小于");
        attribute[6]=(byte)hwModePresenter.getModeCode(mHmLtInt);
        attribute[7]=(byte) Integer.parseInt(mHmLtEt.getText().toString());
        }
        if (!mLightAboveEt.getText().toString().equals("")) {
        System.out.println("6合1设备状态  光照大于于");
        attribute[8]=(byte)hwModePresenter.getModeCode(mLightAboveInt);
        attribute[9]=(byte) Integer.parseInt(mLightAboveEt.getText().toString());
        }
        if (!mLightLtEt.getText().toString().equals("")) {
        System.out.println("6合1设备状态  光照小于");
        attribute[10]=(byte)hwModePresenter.getModeCode(mLightLtInt);
        attribute[11]=(byte) Integer.parseInt(mLightLtEt.getText().toString());
        }
        if (!mCoAboveEt.getText().toString().equals("")) {
        System.out.println("6合1设备状态  二氧化碳大于于");
        attribute[12]=(byte)hwModePresenter.getModeCode(mCoAboveInt);
        int co = Integer.parseInt(mCoAboveEt.getText().toString());
        // Only two bytes of the int array from intToByteArray are used, written as element 1 into
        // byte 13 and element 0 into byte 14.
        byte[] coByte = HwProjectUtil.intToByteArray(co);
        attribute[13]=coByte[1];
        attribute[14]=coByte[0];
        }
        hwElectricInfo.setAttribute(attribute);
        // The result does not come back from this call; it arrives later as the
        // action_edit_success or action_edit_error broadcast, handled by actionReceiver.
        hwDevicePresenter.editDevice(mCurrentArea, hwElectricInfo.getDeviceCode(),
        hwElectricInfo, HwProjectUtil.bytes2hex01(hwElectricInfo.getDeviceId()), false);
        }

/**
 * Runs on every edit-success broadcast, but only closes the screen once this screen has saved.
 */
public void editDeviceSuccess() {
        if(isEnviSave){
        finish();
        }
        }


@Override
protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(actionReceiver);
        }
}
