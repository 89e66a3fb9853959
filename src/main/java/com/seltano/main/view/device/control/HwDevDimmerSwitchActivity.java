/*
 * Controls a dimmable light with a two-byte command: an on/off flag, then a brightness of 0-100.
 * refreshStatus reads the device's on/off state and brightness from the presenter, picks the open
 * or closed image, and sets the seek bar and enables or disables it. It runs at setup and on each
 * "action_device_state_change" broadcast. The on/off buttons and the end of a seek-bar drag fill
 * the shared value array from cmd and mDimmerSwitchSeekBarInt and send it through ElectricSendCmd.
 */
package com.seltano.main.view.device.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarthome.main.constant.HwMyLog;
import com.seltano.main.R;

import java.util.Arrays;

public class HwDevDimmerSwitchActivity extends HwDevBaseActivity {
	/**
	 * One array is reused for every send, and both bytes are written just before each send.
	 */
	byte[] value = new byte[2];
	/**
	 * Last on/off flag, set by refreshStatus from the device or by the on/off buttons; it is sent
	 * as byte 0 with every brightness change.
	 */
	byte cmd = 0x00;
	/**
	 * Mirrors the seek-bar progress and is updated in onProgressChanged.
	 */
	private int mDimmerSwitchSeekBarInt;
	private TextView mDimmerSwitchSeekBarText;
	private TypedArray mDevControlOpenImages;
	private TypedArray mDevControlCloseImages;
	private ImageView mDimmerSwitceImage;
	private SeekBar mDimmerSwitchSeekBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_control_dimmer_switch_activity);
		initrView();
		/** 注册服务 **/
		registerBroadcast();
	}

	public void initrView() {
		((TextView) findViewById(R.id.hw_dev_control_general_name)).setText(electricName);
		findViewById(R.id.hw_general_dev_code).setVisibility(View.GONE);
		mDevControlOpenImages = getResources().obtainTypedArray(R.array.dev_control_open_images);
		mDevControlCloseImages = getResources().obtainTypedArray(R.array.dev_control_close_images);
		mDimmerSwitceImage = (ImageView) findViewById(R.id.dimmer_switch_image);
		// Picks the image from the closed-image array by mCurrentDevType, falling back to resource
		// 0; refreshStatus replaces it once the state is read.
		Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0)).override(500, 500).into(mDimmerSwitceImage);
		mDimmerSwitchSeekBarText = (TextView) findViewById(R.id.dimmer_switch_seekbar_text);
		mDimmerSwitchSeekBar = (SeekBar) findViewById(R.id.dimmer_switch_seekbar);
		// Progress runs 0-100, is shown as a percent and is sent as the brightness byte.
		mDimmerSwitchSeekBar.setMax(100);
		mDimmerSwitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Sending only when the drag ends gives one command per drag rather than one per
				// progress step.
				value[0] = cmd;
				value[1] = (byte) mDimmerSwitchSeekBarInt;
				ElectricSendCmd(mCurrentElecCode, value);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mDimmerSwitchSeekBarText.setText(progress + "%");
				mDimmerSwitchSeekBarInt = progress;	
			}
		});
		// Called last because it uses the image arrays and seek bar set up above.
		refreshStatus();
	}
	
	public void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_device_state_change");
		registerReceiver(this.actionReceiver, intentFilter);
	}

	public void onClickControl(View v) {
		switch (v.getId()) {
		case R.id.hw_general_dev_return:
			onClickBackFinish(v);
			return;
		case R.id.hw_btn_open:
			cmd = (byte) 1;
			break;
		case R.id.hw_btn_close:
			cmd = (byte) 0;
			break;
		default:
			break;
		}
		// The default case also reaches here and sends cmd and brightness unchanged.
		value[0] = cmd;
		value[1] = (byte) mDimmerSwitchSeekBarInt;
		HwMyLog.d(HwMyLog.deviceLog, "发码：状态："+value[0]+"设定温度："+value[1]);
		ElectricSendCmd(mCurrentElecCode, value);
	}

	@Override
	public void ElectricSendCmd(int nDevCode, byte[] value) {
		// Type 1 sends the two bytes directly; type 2 wraps them in an 8-byte buffer led by 2 for
		// the mode presenter; any other type sends nothing.
		if (mCurrentType == 1) {
			hwDevicePresenter.ctlDevice(nDevCode, value);
		} else if (mCurrentType == 2) {
			byte[] mValue = new byte[8];
			mValue[0] = 2;
			mValue[1] = value[0];
			mValue[2] = value[1];
			hwModePresente.setMOdeDevCmd(mModeDevIndex, mValue);
		}
	}
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 设备状态改变
			if (intent.getAction().equals("action_device_state_change")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备状态同步");
				refreshStatus();
				mCurrentDevStatus = hwDevicePresenter.getElectricStatusByDevCode(mCurrentElecCode);
			}
		}
	};
	private void refreshStatus(){
		cmd = (byte) hwDevicePresenter.getElectricStatusByDevCode(mCurrentElecCode);
		byte[] valua = hwDevicePresenter.getElectricStatusValueByDevCode(mCurrentElecCode);
		HwMyLog.d(HwMyLog.deviceStatusLog, "调光灯设备状态：" + Arrays.toString(valua));
		if (cmd == (byte) 1) {
			Glide.with(getBaseContext()).load(mDevControlOpenImages.getResourceId(mCurrentDevType, 0)).override(500, 500)
					.into(mDimmerSwitceImage);
			// setProgress fires onProgressChanged when the value changes, updating the label and
			// mDimmerSwitchSeekBarInt, so later sends carry the device's brightness.
			mDimmerSwitchSeekBar.setProgress(valua[0]);
			mDimmerSwitchSeekBar.setEnabled(true);
		} else if (cmd == (byte) 0) {
			Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0)).override(500, 500)
					.into(mDimmerSwitceImage);
			// When off, dragging is blocked; a status other than 0 or 1 matches neither branch and
			// changes nothing.
			mDimmerSwitchSeekBar.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(actionReceiver);
		// The TypedArrays are recycled here, so no image lookup may run after this point.
		mDevControlOpenImages.recycle();
		mDevControlCloseImages.recycle();
	}
}
