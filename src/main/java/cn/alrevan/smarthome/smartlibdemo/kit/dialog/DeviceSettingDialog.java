/*
 * Wraps a MaterialDialog holding four source buttons (music, circuit input, Bluetooth, alarm
 * clock), inflated through data binding. The constructor builds the whole view at once, so the
 * binding exists for every later call. Taps are routed by view id to the OnDeviceBtnClick callback
 * set by the caller, while setBtnClickState lets the caller mark which source is current. show and
 * dismiss only forward to the wrapped dialog.
 */
package cn.alrevan.smarthome.smartlibdemo.kit.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.seltano.main.R;
import com.seltano.main.databinding.LayoutDeviceSettingBinding;

import me.drakeet.materialdialog.MaterialDialog;

public class DeviceSettingDialog implements View.OnClickListener {

    private Context context;
    private MaterialDialog materialDialog;
    private LayoutDeviceSettingBinding databinding;
    private OnDeviceBtnClick deviceBtnClick;

    public DeviceSettingDialog(Context context) {
        this.context = context;

        materialDialog = new MaterialDialog(context);
        create();
    }

    private void create() {

        databinding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.layout_device_setting, null));
        materialDialog.setView(databinding.getRoot());
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.setBackgroundResource(R.color.transparent);

        databinding.bluetoothBtn.setOnClickListener(this);
        databinding.musicBtn.setOnClickListener(this);
        databinding.circuitInputBtn.setOnClickListener(this);
        databinding.alarmClockBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The music button maps to localDeviceBtn. setDeviceBtnClick must run before any tap,
        // because the callback is used without a null check.
        switch (view.getId()) {
            case R.id.music_btn:
                deviceBtnClick.localDeviceBtn();
                break;
            case R.id.bluetooth_btn:
                deviceBtnClick.bluetoothBtn();
                break;
            case R.id.circuit_input_btn:
                deviceBtnClick.circuitBtn();
                break;
            case R.id.alarm_clock_btn:
                deviceBtnClick.alarmClockBtn();
                break;
        }
    }

    public void setDeviceBtnClick(OnDeviceBtnClick deviceBtnClick) {
        this.deviceBtnClick = deviceBtnClick;
    }

    /**
     * Clears all four buttons first so at most one stays selected. Index 1 is music, 2 circuit
     * input, 3 Bluetooth and 4 alarm clock. For example, 3 selects only bluetoothBtn, and any
     * other value, such as 0, leaves none selected.
     */
    public void setBtnClickState(int index) {
        databinding.bluetoothBtn.setSelected(false);
        databinding.musicBtn.setSelected(false);
        databinding.circuitInputBtn.setSelected(false);
        databinding.alarmClockBtn.setSelected(false);

        switch (index) {
            case 1:
                databinding.musicBtn.setSelected(true);
                break;
            case 2:
                databinding.circuitInputBtn.setSelected(true);
                break;
            case 3:
                databinding.bluetoothBtn.setSelected(true);
                break;
            case 4:
                databinding.alarmClockBtn.setSelected(true);
                break;
        }
    }

    public void show() {
        materialDialog.show();

    }

    public void dismiss() {
        materialDialog.dismiss();
    }

    /**
     * Implemented by the caller; each method matches one button in the dialog.
     */
    public interface OnDeviceBtnClick {
        void bluetoothBtn();

        void localDeviceBtn();

        void circuitBtn();

        void alarmClockBtn();
    }
}
