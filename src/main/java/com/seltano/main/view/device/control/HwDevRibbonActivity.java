/*
 * Drives a light strip's control screen. Three colour seek bars (0–255) and a speed seek bar
 * (0–100) show the stored device state, and releasing any bar sends the shared cmd byte with
 * speed, red, green and blue through ElectricSendCmd. onClickControl sets cmd from the mode
 * buttons before sending. refreshStatus reads cmd and a value array from HwDevicePresenter and
 * pushes them into the bars and status text; it runs at creation and on every
 * "action_device_state_change" broadcast. ElectricSendCmd either calls the presenter directly
 * (mCurrentType 1) or packs an 8-byte array for hwModePresente (mCurrentType 2).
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

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwDevicePresenter;

import java.util.Arrays;

/**
 * 智能灯带
 */
public class HwDevRibbonActivity extends HwDevBaseActivity {
	private SeekBar mRibbonSpeedBar, mRibbonLightR, mRibbonLightG, mRibbonLightB;
	private TextView mRibbonSpeedText, mRibbonRText, mRibbonGText, mRibbonBText,
			mRibbonText;

	private ImageView mRibbonImage;
	private String[] mRibbonMode;// 模式
	private TypedArray mDevControlOpenImages;

	/**
	 * These hold the values ElectricSendCmd receives, in device units rather than slider positions
	 * (speed is stored inverted, see the speed listener).
	 */
	private int mRibbonLightRCount = 0, mRibbonLightGCount = 0,
			mRibbonLightBCount = 0, mRibbonSpeedCount = 0;
	private int mRibbonModeState = 0;

	HwDevicePresenter hwDevicePresenter;
	HwElectricInfo hwElectricInfo;

	/**
	 * Command byte shared by refreshStatus, which loads it from the device status, the seek-bar
	 * release handlers and onClickControl; every send reuses the value it last held.
	 */
	byte cmd = 0x00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_control_ribbon_activity);
		// Must run before refreshStatus, which uses hwDevicePresenter and the seek bars created
		// here.
		initRibbonViewItem();// 初始化
		refreshStatus();
		registerBroadcast();
	}

	private void initRibbonViewItem() {
		hwDevicePresenter = new HwDevicePresenter(HwDevRibbonActivity.this);
		hwElectricInfo = hwDevicePresenter.getELectricInfo(mCurrentArea,
				mCurrentElecIndex);
		findViewById(R.id.hw_general_dev_code).setVisibility(View.GONE);
		findViewById(R.id.hw_general_dev_return).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		mDevControlOpenImages = getResources().obtainTypedArray(
				R.array.dev_control_open_images);
		mRibbonText = (TextView) findViewById(R.id.ribbon_control_text);
		((TextView) findViewById(R.id.hw_dev_control_general_name))
				.setText(electricName);

		mRibbonSpeedBar = (SeekBar) findViewById(R.id.ribbon_speed_seekbar);
		mRibbonLightR = (SeekBar) findViewById(R.id.ribbon_light_r_seekbar);
		mRibbonLightG = (SeekBar) findViewById(R.id.ribbon_light_g_seekbar);
		mRibbonLightB = (SeekBar) findViewById(R.id.ribbon_light_b_seekbar);
		mRibbonSpeedText = (TextView) findViewById(R.id.ribbon_speed_text);
		mRibbonRText = (TextView) findViewById(R.id.ribbon_light_r_text);
		mRibbonGText = (TextView) findViewById(R.id.ribbon_light_g_text);
		mRibbonBText = (TextView) findViewById(R.id.ribbon_light_b_text);
		mRibbonMode = getResources().getStringArray(R.array.ribbon_mode);

		mRibbonSpeedBar.setMax(100);
		mRibbonSpeedBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// With every colour at zero, the release forces cmd to 0xc0, the same
						// value the always-bright button sends; otherwise the last cmd is kept.
						if (mRibbonLightRCount == 0 && mRibbonLightGCount == 0
								&& mRibbonLightBCount == 0) {
							cmd = (byte) 0xc0;
						}
						ElectricSendCmd(mCurrentElecCode, cmd,
								mRibbonSpeedCount, mRibbonLightRCount,
								mRibbonLightGCount, mRibbonLightBCount);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						mRibbonSpeedText
								.setText(getString(R.string.hw_ribbon_control_speed)
										+ progress);

						// The device value runs opposite to the slider: progress 30 is sent as
						// speed 70, and progress 100 as 0; refreshStatus applies the same 100 - x
						// when reading back.
						mRibbonSpeedCount = 100 - progress;

					}
				});

		// The red, green and blue bars follow the same pattern: dragging only stores the progress
		// and updates the label, and only onStopTrackingTouch sends, so one drag produces one
		// command.
		mRibbonLightR.setMax(255);
		mRibbonLightR
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if (mRibbonLightRCount == 0 && mRibbonLightGCount == 0
								&& mRibbonLightBCount == 0) {
							cmd = (byte) 0xc0;
						}
						ElectricSendCmd(mCurrentElecCode, cmd,
								mRibbonSpeedCount, mRibbonLightRCount,
								mRibbonLightGCount, mRibbonLightBCount);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						mRibbonRText
								.setText(getString(R.string.hw_ribbon_control_light_r)
										+ progress);

						mRibbonLightRCount = progress;

					}
				});
		mRibbonLightG.setMax(255);
		mRibbonLightG
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if (mRibbonLightRCount == 0 && mRibbonLightGCount == 0
								&& mRibbonLightBCount == 0) {
							cmd = (byte) 0xc0;
						}
						ElectricSendCmd(mCurrentElecCode, cmd,
								mRibbonSpeedCount, mRibbonLightRCount,
								mRibbonLightGCount, mRibbonLightBCount);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						mRibbonGText
								.setText(getString(R.string.hw_ribbon_control_light_g)
										+ progress);

						mRibbonLightGCount = progress;
					}
				});
		mRibbonLightB.setMax(255);
		mRibbonLightB
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if (mRibbonLightRCount == 0 && mRibbonLightGCount == 0
								&& mRibbonLightBCount == 0) {
							cmd = (byte) 0xc0;
						}
						ElectricSendCmd(mCurrentElecCode, cmd,
								mRibbonSpeedCount, mRibbonLightRCount,
								mRibbonLightGCount, mRibbonLightBCount);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						mRibbonBText
								.setText(getString(R.string.hw_ribbon_control_light_b)
										+ progress);

						mRibbonLightBCount = progress;

					}
				});

		refreshStatus();
	}

	public void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_device_state_change");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(actionReceiver, intentFilter);
	}

	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_device_state_change")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备状态同步");
				// Reloads the bars and text from the presenter's stored state before updating
				// mCurrentDevStatus.
				refreshStatus();
				mCurrentDevStatus = hwDevicePresenter
						.getElectricStatusByDevCode(mCurrentElecCode);
			}
		}
	};

	/*
	 * 设备状态刷新
	 */
	private void refreshStatus() {
		// 获取设备状态
		cmd = (byte) hwDevicePresenter
				.getElectricStatusByDevCode(mCurrentElecCode);
		byte[] valua = hwDevicePresenter
				.getElectricStatusValueByDevCode(mCurrentElecCode);
		HwMyLog.d(HwMyLog.deviceStatusLog, "灯带设备状态：" + Arrays.toString(valua));
		// A zero status byte is handled as off. The bars are disabled only when mCurrentType is 1,
		// and only the status text changes, so the bars keep their previous positions.
		if (cmd == 0) {
			if (mCurrentType == 1) {

				mRibbonSpeedBar.setEnabled(false);
				mRibbonLightR.setEnabled(false);
				mRibbonLightG.setEnabled(false);
				mRibbonLightB.setEnabled(false);
			}

			mRibbonText
					.setText(hwDevicePresenter.getDeviceStatus(
							mCurrentDevType, cmd, valua, mCurrentDevFactory,
							hwDevicePresenter.getELectricInfoByDevCode(
									mCurrentElecCode).getAttribute()));
		} else {
			mRibbonSpeedBar.setEnabled(true);
			mRibbonLightR.setEnabled(true);
			mRibbonLightG.setEnabled(true);
			mRibbonLightB.setEnabled(true);
			// valua[0] holds speed in device units. Zero maps to slider 0 rather than 100, and any
			// other value is inverted, so 70 gives progress 30. setProgress fires the listeners
			// above when the value changes, which also updates the count fields and labels.
			if (valua[0] == 0) {
				mRibbonSpeedBar.setProgress(valua[0]);
			} else {
				mRibbonSpeedBar.setProgress((100 - valua[0]));
			}
			// Java bytes are signed, so colour values above 127 read as negative; each passes
			// through HwProjectUtil.getUnsignedByte before becoming progress.
			mRibbonLightR
					.setProgress(HwProjectUtil.getUnsignedByte(valua[1]));
			mRibbonLightG
					.setProgress(HwProjectUtil.getUnsignedByte(valua[2]));
			mRibbonLightB
					.setProgress(HwProjectUtil.getUnsignedByte(valua[3]));
			mRibbonText
					.setText(hwDevicePresenter.getDeviceStatus(
							mCurrentDevType, cmd, valua, mCurrentDevFactory,
							hwDevicePresenter.getELectricInfoByDevCode(
									mCurrentElecCode).getAttribute()));
		}
	}

	/**
	 * 模式切换
	 */
	public void onClickControl(View v) {
		switch (v.getId()) {
		// When all colours are zero, each mode case raises blue to 5 so the mode is sent with a
		// nonzero colour; close leaves the colours unchanged.
		case R.id.hw_ribbon_jump:// 跳变
			if (mRibbonLightRCount == 0 && mRibbonLightGCount == 0
					&& mRibbonLightBCount == 0) {
				mRibbonLightBCount = 5;
			}
			cmd = (byte) 0x80;
			break;
		case R.id.hw_ribbon_gradient:// 渐变
			if (mRibbonLightRCount == 0 && mRibbonLightGCount == 0
					&& mRibbonLightBCount == 0) {
				mRibbonLightBCount = 5;
			}
			cmd = (byte) 0x40;
			break;
		case R.id.hw_ribbon_always_bright:// 常亮
			if (mRibbonLightRCount == 0 && mRibbonLightGCount == 0
					&& mRibbonLightBCount == 0) {
				mRibbonLightBCount = 5;
			}
			cmd = (byte) 0xc0;
			break;
		case R.id.hw_ribbon_close:// 关机
			cmd = 0x00;
			break;
		// Any other id resends the existing cmd with the current values.
		default:
			break;
		}
		ElectricSendCmd(mCurrentElecCode, cmd, mRibbonSpeedCount,
				mRibbonLightRCount, mRibbonLightGCount, mRibbonLightBCount);
	}

	public void ElectricSendCmd(int devCode, int cmd, int speed,
			int brightnessR, int brightnessG, int brightnessB) {
		// For mCurrentType 2 the values go into an 8-byte array led by 0x05 for hwModePresente at
		// mModeDevIndex, with bytes 6 and 7 left zero.
		if(mCurrentType==1){
			hwDevicePresenter.ctlDevice(devCode, cmd, speed, brightnessR,
					brightnessG, brightnessB);
		}else if (mCurrentType==2){
			byte[] cmds=new byte[8];
			cmds[0]=0x05;
			cmds[1]=(byte) cmd;
			cmds[2]=(byte) speed;
			// The cast keeps only the low 8 bits, so brightness 255 is stored as -1, whose bit
			// pattern is 0xFF.
			cmds[3]=(byte) brightnessR;
			cmds[4]=(byte) brightnessG;
			cmds[5]=(byte) brightnessB;
			HwMyLog.d(HwMyLog.deviceStatusLog, "灯带情景发码：" +Arrays.toString(cmds));
			hwModePresente.setMOdeDevCmd(mModeDevIndex,cmds);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes registerBroadcast and releases the TypedArray obtained in initRibbonViewItem.
		unregisterReceiver(actionReceiver);
		mDevControlOpenImages.recycle();
	}
}
