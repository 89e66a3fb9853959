/*
 * Lets the user edit a device's arm level and its alarm or linkage behaviour, then writes the
 * result into bytes 1 to 5 of the device's attribute array and sends it through the device
 * presenter. onCreate relies on the base class having already read the device code, type and name
 * from the intent. initView wires views and presenters, initData turns the stored bytes into
 * switch, text and checkbox state, and onAlarmSave turns that state back into bytes. Mode choices
 * are kept as positions in the mode presenter's list and converted to and from mode codes only at
 * those two points. The outcome of an edit arrives as a broadcast, which may close the screen.
 */
package com.seltano.main.view.device.control;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;

/**
 * Description:设备报警界面
 */
@SuppressLint("Recycle")
public class HwDevAlarmActivity extends HwDevBaseActivity{
    /**
     * Created in initView; used there to find the device by its code and in onAlarmSave to send
     * the edited attribute array.
     */
    HwDevicePresenter hwDevicePresenter;
    /**
     * 普通设备对象
     */
    HwElectricInfo hwElectricInfo;
    /**
     * 模式编号
     */
    private byte modeIndex;
    /**
     * 报警的模式编号
     */
    private int mPoliceModeIndex = 0;
    /**
     * 开状态报警的模式编号
     */
    private int mOpenModeIndex = 0;
    /**
     * 关状态报警的模式编号
     */
    private int mCloseModeIndex = 0;
    /**
     * 布防挡位
     */
    private byte mArmAndDisarm = 0;
    /**
     * Checked means alarm (attribute byte 2 = 1) and unchecked means linkage (byte 2 = 0); only
     * enabled for device types 40 and 41.
     */
    private CheckBox mAlarmSwitch;
    private CheckBox mAlarmModeCheck;
    private CheckBox mAlarmOpenModeCheck;
    private CheckBox mAlarmCloseModeCheck;
    private TextView mAlarmPoliceText;
    private TextView mAlarmOpenText;
    private TextView mNonAlarmText;
    private TextView mAlarmCloseText;
    /**
     * 报警和联动
     */
    private LinearLayout mAlarmPoliceLinear;
    private LinearLayout mAlarmOpenLinear;
    private LinearLayout mAlarmCloseLinear;
    private TypedArray mModeImagesIdArray;
    private RelativeLayout mAlarmSetAlarm;
    private RelativeLayout mAlarmSetAthomeAlarm;
    private RelativeLayout mAlarmSetDisAlarm;
    private byte[] alarmByte;
    /**
     * 数据加载框
     */
    private HwCustomProgressDialog mProgressDialog;
    HwModePresenter hwModePresenter;
    HwModeControlDataInfo modeControlDataInfo;
    /**
     * Set only by the save button, so only that save closes the screen when the success broadcast
     * arrives; the three arm buttons also save but leave it false.
     */
    private boolean isAlarmSave = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the base onCreate fills mCurrentElecCode, mCurrentDevType and
        // electricName from the intent, and initView reads all three.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hw_dev_control_alarm_activity);
        initView();
        // setAlarmSpinner lays out the panels from the switch's current state; initData runs
        // afterwards and replaces that layout whenever attribute byte 2 is 0 or 1.
        setAlarmSpinner();
        initData();
        registerBroadcast();

    }

    public void registerBroadcast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_edit_success");
        intentFilter.addAction("action_edit_error");
        registerReceiver(actionReceiver,intentFilter);

    }
    /**
     * Receives the outcome of editDevice: success goes to editDeviceSuccess, which may close the
     * screen, and failure shows the error carried in the intent as a toast.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("action_edit_success")){
                editDeviceSuccess();
                HwMyLog.d(HwMyLog.log,HwMyLog.deviceLog+"编辑设备成功!!!!!");
            }
            if(intent.getAction().equals("action_edit_error")){
                HwMyLog.d(HwMyLog.log,HwMyLog.deviceLog+"编辑设备失败!!!!!");
                HwErrorCode.toastErrorInfo(intent,getApplicationContext());
            }
        }
    };

    private void initView() {

        TextView tvAlarmTitle = (TextView)findViewById(R.id.hw_dev_control_general_name);
        tvAlarmTitle.setText(electricName);
        TextView tvBtnRight = (TextView)findViewById(R.id.hw_general_dev_code);
        tvBtnRight.setText(R.string.hw_btn_save);
        modeControlDataInfo = HwModeControlDataInfo.getInstance(this);
        hwModePresenter = new HwModePresenter(this);
        hwDevicePresenter=new HwDevicePresenter(this);
        // initData and onAlarmSave both read and overwrite this object's attribute array, so the
        // lookup by the intent's device code has to happen before either runs.
        hwElectricInfo = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode);
        mModeImagesIdArray = getResources().obtainTypedArray(R.array.hw_mode_image);
        mAlarmPoliceLinear = (LinearLayout)findViewById(R.id.alarm_police_linear);
        mAlarmOpenLinear = (LinearLayout)findViewById(R.id.alarm_open_linear);
        mAlarmCloseLinear = (LinearLayout)findViewById(R.id.alarm_close_linear);

        mAlarmSetAlarm = (RelativeLayout)findViewById(R.id.alarm_setalarm);
        mAlarmSetAthomeAlarm = (RelativeLayout)findViewById(R.id.alarm_setathomealarm);
        mAlarmSetDisAlarm = (RelativeLayout)findViewById(R.id.alarm_setdisalarm);
        mAlarmSwitch =(CheckBox)findViewById(R.id.alarm_switch);

        mAlarmModeCheck =(CheckBox)findViewById(R.id.control_alarm_mode_checkbox);
        mAlarmOpenModeCheck = (CheckBox)findViewById(R.id.control_alarm_mode_open_checkbox);
        mAlarmCloseModeCheck = (CheckBox)findViewById(R.id.control_alarm_mode_close_checkbox);

        mAlarmPoliceText = (TextView)findViewById(R.id.control_alarm_mode_text);
        mAlarmPoliceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog(1);
            }
        });
        mAlarmOpenText = (TextView)findViewById(R.id.control_open_mode_text);
        mAlarmOpenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog(2);
            }
        });
        mNonAlarmText = (TextView)findViewById(R.id.non_alarm_text);
        mAlarmCloseText = (TextView)findViewById(R.id.control_close_mode_text);
        mAlarmCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog(3);
            }
        });
        // The alarm/linkage switch can only be toggled for device types 40 and 41; for any other
        // type it keeps the state initData gives it.
        if(mCurrentDevType == 40 || mCurrentDevType == 41){
            mAlarmSwitch.setEnabled(true);
        }else {
            mAlarmSwitch.setEnabled(false);
        }
    }

    /**
     * 初始化数据显示，（修改的对象里面有数据）
     */
    public void initData(){
        // Attribute layout used here and in onAlarmSave: byte 1 is the arm level (0 disarm, 1
        // at-home arm, 2 arm), byte 2 is 0 for linkage or 1 for alarm, and bytes 3, 4 and 5 hold
        // the mode codes behind the police, open and close rows, with -1 meaning none.
        byte[] data = hwElectricInfo.getAttribute();
        //根据不同的went给布防切换选中状态
        switch (data[1]) {
            case 0:
                mArmAndDisarm = 0;
                break;
            case 1:
                mArmAndDisarm = 1;
                break;
            case 2:
                mArmAndDisarm = 2;
                break;
        }
        //设置报警和联动的选中状态和模式选择
        switch (data[2]) {
            case 0://值为0时候，联动显示
                mAlarmSwitch.setChecked(false);
                mAlarmPoliceLinear.setVisibility(View.VISIBLE);
                mAlarmOpenLinear.setVisibility(View.GONE);
                mAlarmCloseLinear.setVisibility(View.GONE);
                break;
            case 1://值为1时候，报警显示
                mAlarmSwitch.setChecked(true);
                mAlarmPoliceLinear.setVisibility(View.GONE);
                mAlarmOpenLinear.setVisibility(View.VISIBLE);
                // Type 40 shows the close-state row with open-state wording; type 41 hides it and
                // uses non-alarm wording.
                if(mCurrentDevType == 40){
                    mAlarmCloseLinear.setVisibility(View.VISIBLE);
                    mNonAlarmText.setText(getString(R.string.hw_alarm_control_mode_open_settings));
                    mAlarmOpenText.setText(getString(R.string.hw_alarm_control_please_open_association_mode));
                }else if(mCurrentDevType == 41){
                    mNonAlarmText.setText(getString(R.string.hw_alarm_control_non_mode_text));
                    mAlarmOpenText.setText(getString(R.string.hw_alarm_control_please_non_alarm_association_mode));
                    mAlarmCloseLinear.setVisibility(View.GONE);
                }
                break;
        }
        //报警模式编号
        if(data[3]!=-1){
            // A stored code is shown only if it still maps to a non-empty mode name; then the
            // checkbox is ticked and the mode's list position, not its code, is kept for
            // onAlarmSave to turn back into a code.
            if(hwModePresenter.getModeName(data[3])!=null&&!hwModePresenter.getModeName(data[3]).equals("")){
                mAlarmPoliceText.setText(hwModePresenter.getModeName(data[3]));
                //如果触发器里面有这个模式，那就说明这个模式有被选中的可能，那么就给个checkbox的状态
                mAlarmModeCheck.setChecked(true);
                mPoliceModeIndex = hwModePresenter.getModeIndex(data[3]);
            }
        }else if(hwModePresenter.getModeList().size()!=0){
            mAlarmPoliceText.setText(hwModePresenter.getModeList().get(0).getModeName());
        }else{
            // An empty mode list sets the index to -1, so the checkbox handler undoes any tick and
            // onAlarmSave writes -1.
            mPoliceModeIndex = -1;
        }
        //开状态报警模模式编号
        if(data[4]!=-1){
            if(hwModePresenter.getModeName(data[4])!=null&&!hwModePresenter.getModeName(data[4]).equals("")){
                mAlarmOpenText.setText(hwModePresenter.getModeName(data[4]));
                //如果触发器里面有这个模式，那就说明这个模式有被选中的可能，那么就给个checkbox的状态
                mAlarmOpenModeCheck.setChecked(true);
                mOpenModeIndex = hwModePresenter.getModeIndex(data[4]);
            }
        }else if(hwModePresenter.getModeList().size()!=0){
            mAlarmOpenText.setText(hwModePresenter.getModeList().get(0).getModeName());
        }else{
            mOpenModeIndex = -1;
        }
        //关状态报警模模式编号
        if(data[5]!=-1){
            if(hwModePresenter.getModeName(data[5])!=null&&!hwModePresenter.getModeName(data[5]).equals("")){
                mAlarmCloseText.setText(hwModePresenter.getModeName(data[5]));
                //如果触发器里面有这个模式，那就说明这个模式有被选中的可能，那么就给个checkbox的状态
                mAlarmCloseModeCheck.setChecked(true);
                mCloseModeIndex = hwModePresenter.getModeIndex(data[5]);
            }
        }else if(hwModePresenter.getModeList().size()!=0){
            mAlarmCloseText.setText(hwModePresenter.getModeList().get(0).getModeName());
        }else{
            mCloseModeIndex = -1;
        }
    }

    /**
     * 点击报警或联动切换
     */
    public void setAlarmSpinner() {
        // Maps the switch to 0 when checked and 1 when not, then shows the alarm panels for 0 and
        // the linkage panel for 1.
        byte alarmIndex = 0;
        if(mAlarmSwitch.isChecked()){
            alarmIndex = 0;
        }else{
            alarmIndex = 1;
        }
        if(alarmIndex == 0){//开关开的时候为报警界面
            mAlarmSwitch.setChecked(true);
            mAlarmPoliceLinear.setVisibility(View.GONE);
            mAlarmOpenLinear.setVisibility(View.VISIBLE);
            // This branch shows the close-state row for every device type, unlike initData and the
            // switch handler, which show it only for type 40.
            mAlarmCloseLinear.setVisibility(View.VISIBLE);
        }else if(alarmIndex == 1){//开关关的时候为联动界面
            mAlarmSwitch.setChecked(false);
            mAlarmPoliceLinear.setVisibility(View.VISIBLE);
            mAlarmOpenLinear.setVisibility(View.GONE);
            mAlarmCloseLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches clicks on view id; each arm button saves at once, while the save button also
     * marks the screen to close once the edit succeeds.
     */
    public void onClickControl(View view) {
        switch (view.getId()) {
            case R.id.hw_general_dev_return://返回
                onClickBackFinish(view);
                break;
            case R.id.alarm_setalarm://布防
                // 2 = arm, 1 = at-home arm, 0 = disarm; onAlarmSave writes this value straight
                // into attribute byte 1.
                mArmAndDisarm = 2;
                HwProjectUtil.showToast(HwDevAlarmActivity.this,getResources().getString(R.string.hw_toast_alarm), Toast.LENGTH_SHORT);
                onAlarmSave();
                break;
            case R.id.alarm_setathomealarm://在家布防
                mArmAndDisarm = 1;
                HwProjectUtil.showToast(HwDevAlarmActivity.this,getResources().getString(R.string.hw_toast_at_home_alarm), Toast.LENGTH_SHORT);
                onAlarmSave();
                break;
            case R.id.alarm_setdisalarm://撤防
                mArmAndDisarm = 0;
                HwProjectUtil.showToast(HwDevAlarmActivity.this,getResources().getString(R.string.hw_toast_disalarm), Toast.LENGTH_SHORT);
                onAlarmSave();
                break;
            // The CheckBox has already toggled itself when its click reaches here, so isChecked
            // gives the new state; the panels follow the same type 40/41 rules as initData.
            case R.id.alarm_switch://报警和联动切换
                if (mAlarmSwitch.isChecked()) {//报警显示
                    mAlarmPoliceLinear.setVisibility(View.GONE);
                    mAlarmOpenLinear.setVisibility(View.VISIBLE);
                    if(mCurrentDevType == 40)
                    {
                        mAlarmCloseLinear.setVisibility(View.VISIBLE);
                        mNonAlarmText.setText(getString(R.string.hw_alarm_control_mode_open_settings));
                    }else if(mCurrentDevType == 41){
                        mNonAlarmText.setText(getString(R.string.hw_alarm_control_non_mode_text));
                        mAlarmCloseLinear.setVisibility(View.GONE);
                    }
                } else {//联动显示
                    mAlarmPoliceLinear.setVisibility(View.VISIBLE);
                    mAlarmOpenLinear.setVisibility(View.GONE);
                    mAlarmCloseLinear.setVisibility(View.GONE);
                }
                break;
            case R.id.control_alarm_mode_text://报警模式选择
                ActionSheetDialog(1);
                break;
            case R.id.control_alarm_mode_checkbox:
                // Index -1 means no mode is available, so the tick the click just made is reversed
                // and the user is asked to choose a mode first.
                if(mPoliceModeIndex == -1){
                    if(mAlarmModeCheck.isChecked()){
                        mAlarmModeCheck.setChecked(false);
                    }else{
                        mAlarmModeCheck.setChecked(true);
                    }
                    HwProjectUtil.showToast(HwDevAlarmActivity.this,getResources().getString(R.string.hw_toast_dev_edit_alarm_mode_select), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.control_open_mode_text://开状态报警模式选择
                ActionSheetDialog(2);
                break;
            case R.id.control_alarm_mode_open_checkbox:
                // Same guard as above, for the open-state mode.
                if(mOpenModeIndex == -1){
                    if(mAlarmOpenModeCheck.isChecked()){
                        mAlarmOpenModeCheck.setChecked(false);
                    }else{
                        mAlarmOpenModeCheck.setChecked(true);
                    }
                    HwProjectUtil.showToast(HwDevAlarmActivity.this,getResources().getString(R.string.hw_toast_dev_edit_alarm_mode_select), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.control_close_mode_text://关状态报警模式选择
                ActionSheetDialog(3);
                break;
            case R.id.control_alarm_mode_close_checkbox:
                // Same guard as above, for the close-state mode.
                if(mCloseModeIndex == -1){
                    if(mAlarmCloseModeCheck.isChecked()){
                        mAlarmCloseModeCheck.setChecked(false);
                    }else{
                        mAlarmCloseModeCheck.setChecked(true);
                    }
                    HwProjectUtil.showToast(HwDevAlarmActivity.this,getResources().getString(R.string.hw_toast_dev_edit_alarm_mode_select), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.hw_general_dev_code:
                isAlarmSave = true;
                onAlarmSave();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the on-screen state into the device's attribute array and sends it with editDevice;
     * the result comes back later through actionReceiver.
     */
    private void onAlarmSave()
    {
        byte[] data = hwElectricInfo.getAttribute();
        //根据GUI修改的内容
        data[1] = mArmAndDisarm;

        byte alarmIndex = 0;
        if(mAlarmSwitch.isChecked()){
            //为0说明屏幕上是是联动，赋值为1的时候说明屏幕上是报警
            alarmIndex = 1;
        }else{
            alarmIndex = 0;
        }
        data[2] = alarmIndex;
        // A byte becomes -1 unless a mode position is set and its box is ticked; e.g.
        // mPoliceModeIndex 2 with the box ticked stores getModeCode(2) cast to a byte, while an
        // unticked box stores -1 whatever mode is shown.
        data[3] = (byte) ((mPoliceModeIndex!=-1)?(mAlarmModeCheck.isChecked()?hwModePresenter.getModeCode(mPoliceModeIndex):-1):-1);
        data[4] = (byte) ((mOpenModeIndex!=-1)?(mAlarmOpenModeCheck.isChecked()?hwModePresenter.getModeCode(mOpenModeIndex):-1):-1);
        data[5] = (byte) ((mCloseModeIndex!=-1)?(mAlarmCloseModeCheck.isChecked()?hwModePresenter.getModeCode(mCloseModeIndex):-1):-1);
        hwElectricInfo.setAttribute(data);
        hwDevicePresenter.editDevice(mCurrentArea,hwElectricInfo.getDeviceCode(), hwElectricInfo, HwProjectUtil.bytes2hex01(hwElectricInfo.getDeviceId()), false);//修改报警联动

    }


    /**
     * Builds the picker from the mode list in list order, so the clicked position indexes that
     * same list; alarmType selects which row is updated: 1 police, 2 open state, 3 close state.
     */
    private void ActionSheetDialog(final int alarmType) {
        String[] stringItems = new String[hwModePresenter.getModeList().size()];
        for(int i = 0;i < hwModePresenter.getModeList().size();i++)
        {
            stringItems[i]=hwModePresenter.getModeList().get(i).modeName;
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(HwDevAlarmActivity.this,stringItems, null);
        dialog.title(getString(R.string.hw_device_top_mode_select)).titleTextSize_SP(14.5f).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (alarmType) {
                    case 1://报警模式
                        mAlarmPoliceText.setText(hwModePresenter.getModeList().get(position).modeName);
                        // Only the text and position change; the checkbox is left as it was, so
                        // the box must still be ticked for onAlarmSave to keep this mode's code.
                        mPoliceModeIndex = position;
                        break;
                    case 2://开状态时的模式
                        mAlarmOpenText.setText(hwModePresenter.getModeList().get(position).modeName);
                        mOpenModeIndex = position;
                        break;
                    case 3://关状态时的模式
                        mAlarmCloseText.setText(hwModePresenter.getModeList().get(position).modeName);
                        mCloseModeIndex = position;
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    public void editDeviceSuccess()
    {
        if(isAlarmSave){
            finish();
        }
    }

    /**
     * Closes without setting a result, whereas onClickBackFinish returns result 1.
     */
    public void onDevAlarmBack(View view) {
        // the receiver is unregistered in onDestroy
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
        // Releases the typed array obtained in initView.
        mModeImagesIdArray.recycle();
    }
}
