/*
 * Lets the user bind a scene mode to each of two triggers of one device, shown as wind and light,
 * and save both to the device record. onCreate builds the views and presenters, then initData
 * fills the labels and checkboxes from the first two attribute bytes, where 0xff means no mode.
 * Tapping a label opens a mode picker that stores the chosen list position. Saving writes the
 * checked modes back into the same attribute array as mode codes, or 0xff, and asks the device
 * presenter to edit the device. The outcome arrives as a broadcast, and only a success after a
 * save closes the screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;

/**
 * 风雨感应器
 */

@SuppressLint("Recycle")
public class HwDevWindRainActivity extends HwDevBaseActivity {
	private TextView mWindText;
	private TextView mLightText;
	private CheckBox mWindModeCheck;
	private CheckBox mLightModeCheck;
	private TypedArray mModeImagesIdArray;

	/**
	 * Position in the presenter's mode list, not a mode code; onAlarmSave turns it back into a
	 * code with getModeCode. -1 means the list was empty, which makes the checkbox refuse to
	 * change.
	 */
	private int mWindModeIndex = 0; // 风
	private int mLightModeIndex = 0;
	/**
	 * Set only by the save button, so an edit-success broadcast closes this screen only after its
	 * own save.
	 */
	private boolean isAlarmSave = false;

	/**
	 * 保存数据
	 */
	HwElectricInfo hwElectricInfo;
	HwModeControlDataInfo modeControlDataInfo;
	private HwCustomProgressDialog mProgressDialog;

	/**
	 * 根据数据库更新视图
	 */
	HwDevicePresenter hwDevicePresenter;
	HwModePresenter hwModePresenter;
	private byte modeIndex;

	/**
	 * 各种Activity入口
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_control_wind_rain_activity);
		// 初始化View
		initView();
		// 初始化数据
		initData();
		// 注册通用广播
		registerBroadcast();
	}

	/**
	 * 注册通用广播
	 */
	public void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_edit_success");
		filter.addAction("action_edit_error");
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		((TextView) findViewById(R.id.hw_dev_control_general_name)).setText(electricName);
		((TextView) findViewById(R.id.hw_general_dev_code)).setText(R.string.hw_btn_save);
		modeControlDataInfo = HwModeControlDataInfo.getInstance(this);
		hwModePresenter = new HwModePresenter(this);
		hwDevicePresenter = new HwDevicePresenter(this);
		// mCurrentElecCode comes from the base activity. initData and onAlarmSave both read this
		// object's attribute array without a null check.
		hwElectricInfo = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode);
		// Obtained here and recycled in onDestroy.
		mModeImagesIdArray = this.getResources().obtainTypedArray(R.array.hw_mode_image);
		mWindModeCheck = (CheckBox) findViewById(R.id.control_wind_mode_checkbox);
		mLightModeCheck = (CheckBox) findViewById(R.id.control_light_mode_open_checkbox);
		mWindText = (TextView) findViewById(R.id.control_wind_mode_text);
		mLightText = (TextView) findViewById(R.id.control_light_mode_text);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {

		// Byte 0 holds the wind mode code and byte 1 the light mode code, so the array needs at
		// least two bytes.
		byte[] attribute = hwElectricInfo.getAttribute();
		// 0xff means no mode is assigned. The checkbox then stays unchecked and the label shows
		// the first mode as a default.
		if (attribute[0] != (byte) 0xff) {
			// A code with no matching name (for example a mode no longer in the list) is treated
			// like no mode: the first mode is shown, the box stays unchecked and the index stays
			// 0.
			if (hwModePresenter.getModeName(attribute[0]) == null
					|| hwModePresenter.getModeName(attribute[0]).equals("")) {
				if (hwModePresenter.getModeList().size() != 0) {
					mWindText.setText(hwModePresenter.getModeList().get(0).getModeName());
				}
			} else {
				mWindText.setText(hwModePresenter.getModeName(attribute[0]));
				mWindModeCheck.setChecked(true);
				// Converts the stored code into a list position, so the picker and the save step
				// use the same index space.
				mWindModeIndex = hwModePresenter.getModeIndex(attribute[0]);
			}
		} else {
			if (hwModePresenter.getModeList().size() != 0) {
				mWindText.setText(hwModePresenter.getModeList().get(0).getModeName());
			} else {
				// No mode exists to offer, so the -1 marker makes the checkbox click handler undo
				// any toggle.
				mWindModeIndex = -1;
			}
		}
		// Same rules as the wind branch, applied to byte 1 and the light controls.
		if (attribute[1] != (byte) 0xff) {
			if (hwModePresenter.getModeName(attribute[1]) == null
					|| hwModePresenter.getModeName(attribute[1]).equals("")) {
				if (hwModePresenter.getModeList().size() != 0) {
					mLightText.setText(hwModePresenter.getModeList().get(0).getModeName());
				}
			} else {
				mLightText.setText(hwModePresenter.getModeName(attribute[1]));
				mLightModeCheck.setChecked(true);
				mLightModeIndex = hwModePresenter.getModeIndex(attribute[1]);
			}
		} else {
			if (hwModePresenter.getModeList().size() != 0) {
				mLightText.setText(hwModePresenter.getModeList().get(0).getModeName());
			} else {
				mLightModeIndex = -1;
			}
		}
	}

	/**
	 * 视图点击事件
	 * 
	 * @param v
	 */
	public void onClickControl(View v) {
		switch (v.getId()) {
		case R.id.hw_general_dev_return:
			onClickBackFinish(v);
			break;
		case R.id.hw_general_dev_code:
			// The flag must be set before saving so that editDeviceSuccess finishes the activity.
			isAlarmSave = true;
			onAlarmSave();
			break;
		case R.id.control_wind_mode_text:
			ActionSheetDialog(1);
			break;
		case R.id.control_wind_mode_checkbox: {
			// The checkbox has already toggled itself by the time this runs. Toggling it back
			// keeps it at its old state while no mode can be chosen, and the toast asks the user
			// to pick one.
			if (mWindModeIndex == -1) {
				if (mWindModeCheck.isChecked()) {
					mWindModeCheck.setChecked(false);
				} else {
					mWindModeCheck.setChecked(true);
				}
				HwProjectUtil.showToast(this,
						getResources().getString(R.string.hw_toast_dev_edit_alarm_mode_select), Toast.LENGTH_SHORT);
			}

		}
			break;
		case R.id.control_light_mode_text:
			ActionSheetDialog(2);
			break;
		case R.id.control_light_mode_open_checkbox: {
			if (mLightModeIndex == -1) {
				if (mLightModeCheck.isChecked()) {
					mLightModeCheck.setChecked(false);
				} else {
					mLightModeCheck.setChecked(true);
				}
				HwProjectUtil
						.showToast(
								this, getResources().getString(R.string.hw_toast_dev_edit_alarm_mode_select),
								Toast.LENGTH_SHORT);
			}

		}
			break;
		default:
			break;
		}
	}

	/**
	 * 保存所选模式
	 */
	private void onAlarmSave() {
		// The array is changed in place and then set back on the same object before the edit is
		// sent.
		byte[] attribute = hwElectricInfo.getAttribute();
		// Checked means the mode code at the stored list position; unchecked means 0xff. For
		// example, wind checked with index 2 writes the code of the third mode, and light
		// unchecked writes 0xff into byte 1.
		attribute[0] = (byte) (mWindModeCheck.isChecked() ? hwModePresenter.getModeCode(mWindModeIndex) : 0xff);
		attribute[1] = (byte) (mLightModeCheck.isChecked() ? hwModePresenter.getModeCode(mLightModeIndex) : 0xff);
		hwElectricInfo.setAttribute(attribute);
		// The device id bytes are passed as a hex string. This screen's receiver handles the
		// action_edit_success and action_edit_error broadcasts.
		hwDevicePresenter.editDevice(mCurrentArea, hwElectricInfo.getDeviceCode(), hwElectricInfo,
				HwProjectUtil.bytes2hex01(hwElectricInfo.getDeviceId()), false);
	}

	/**
	 * 自定义弹框
	 */
	private void ActionSheetDialog(final int Type) {
		// Items are built in mode-list order, so the clicked position is also the mode-list index.
		String[] stringItems = new String[hwModePresenter.getModeList().size()];

		for (int i = 0; i < hwModePresenter.getModeList().size(); i++) {
			stringItems[i] = hwModePresenter.getModeList().get(i).modeName;
		}
		final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
		dialog.title(getString(R.string.hw_device_top_mode_select)).titleTextSize_SP(14.5f).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Type 1 updates the wind controls and type 2 the light controls. Only the label
				// and index change; nothing is saved until the save button is pressed.
				switch (Type) {
				case 1:
					mWindText.setText(hwModePresenter.getModeList().get(position).modeName);
					mWindModeIndex = position;
					break;
				case 2:
					mLightText.setText(hwModePresenter.getModeList().get(position).modeName);
					mLightModeIndex = position;
					break;

				default:
					break;
				}
				dialog.dismiss();
			}
		});
	}

	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		/**
		 * 获取返回参数
		 * 
		 * @param context
		 * @param intent
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// On success the screen closes only if it was a save from this screen. On error it
			// shows the error carried by the intent and stays open.
			if (intent.getAction().equals("action_edit_success")) {
				editDeviceSuccess();
				HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备成功!!!!!");
			}
			if (intent.getAction().equals("action_edit_error")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备失败!!!!!");
				// 显示错误的信息
				HwErrorCode.toastErrorInfo(intent, getApplicationContext());
			}

		}
	};

	/**
	 * 编辑设备回调成功
	 */
	public void editDeviceSuccess() {
		/**
		 * 保存后返回
		 */
		if (isAlarmSave) {
			finish();
		}
	}

	/**
	 * 通用返回点击事件
	 */
	public void onDevAlarmBack(View v) {
		// Closes without saving.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(actionReceiver);
		mModeImagesIdArray.recycle();
	}
}
