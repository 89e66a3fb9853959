/*
 * Controls a drying-rack screen with lamp, disinfect, wind, heat, up, down and stop buttons.
 * initRack fetches the device's HwElectricInfo. refreshStatus shows its status byte as text and
 * maps it bit by bit onto button backgrounds; it runs at creation and again on each
 * action_device_state_change broadcast. onClickControl turns a button into a command and channel
 * whose values depend on mCurrentDevFactory (0x70, 0x12 or 0x16). It then sends them directly or
 * stores them for a mode slot, depending on mCurrentType. initRack must run before refreshStatus,
 * which reads hwElectricInfo and the button fields it sets. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.seltano.main.view.device.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.seltano.main.R;

public class HwDevRacksActivity extends HwDevBaseActivity {
	/**
	 * Image arrays indexed by mCurrentDevType. The open set is shown at start and on up, the close
	 * set on down. Both are recycled in onDestroy.
	 */
	private TypedArray mDevControlOpenImages;
	private TypedArray mDevControlCloseImages;
	private Button mClearBtn;
	private Button mWindBtn;
	private Button mLampBtn;
	private Button mHotBtn;
	private Button mRackUpBtn;
	private Button mRackDownBtn;
	private Button mRackStopBtn;
	private ImageView mRackImage;
	private TextView mRackText;
	/**
	 * Last status byte read in refreshStatus. For factory 0x70, its bits choose between the paired
	 * on and off commands in onClickControl.
	 */
	private byte mCurrentStatus;
	HwElectricInfo hwElectricInfo;
	/**
	 * On a state-change broadcast, the screen is redrawn from the stored device info and
	 * mCurrentDevStatus is fetched again by device code.
	 */
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action_device_state_change")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备状态同步");
				refreshStatus();
				mCurrentDevStatus = hwDevicePresenter
						.getElectricStatusByDevCode(mCurrentElecCode);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_control_racks_activity);
		initRack();
		refreshStatus();
		// Registered last, once the views and hwElectricInfo that refreshStatus needs are in
		// place.
		registerBroadcast();
	}

	public void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_device_state_change");
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * The text comes from the presenter for every factory, but button backgrounds change only for
	 * factory 112, the same value as 0x70 in onClickControl. A set bit gives the focused
	 * background and a clear bit the pressed one. Bits: 0x01 lamp, 0x02 disinfect, 0x04 wind, 0x08
	 * heat, 0x40 up, 0x80 down. For example, status 0x41 marks lamp and up as set.
	 */
	private void refreshStatus() {
		mCurrentStatus = hwElectricInfo.getElectricStatus().getCmdData();
		mRackText.setText(hwDevicePresenter.getDeviceStatus(
				mCurrentDevType,
				hwDevicePresenter.getElectricStatusByDevCode(mCurrentElecCode),
				hwDevicePresenter.getElectricStatusValueByDevCode(mCurrentElecCode),
				 mCurrentDevFactory,
				 hwElectricInfo.getAttribute()));
		if (mCurrentDevFactory == 112) {
			if ((mCurrentStatus & 0x01) != 0) {
				mLampBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_focused_normal);
			} else {
				mLampBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_pressed);
			}
			if ((mCurrentStatus & 0x02) != 0) {
				mClearBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_focused_normal);
			} else {
				mClearBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_pressed);
			}
			if ((mCurrentStatus & 0x04) != 0) {
				mWindBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_focused_normal);
			} else {
				mWindBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_pressed);
			}
			if ((mCurrentStatus & 0x08) != 0) {
				mHotBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_focused_normal);
			} else {
				mHotBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_pressed);
			}
			if ((mCurrentStatus & 0x40) != 0) {
				mRackUpBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_focused_normal);
			} else {
				mRackUpBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_pressed);
			}
			if ((mCurrentStatus & 0x80) != 0) {
				mRackDownBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_focused_normal);
			} else {
				mRackDownBtn
						.setBackgroundResource(R.drawable.hw_dev_btn_bg_pressed);
			}
			// Stop works the other way round: it shows focused only when neither 0x40 nor 0x80 is
			// set. With status 0x41 the up bit is within 0xC0, so stop shows pressed.
			if ((mCurrentStatus & 0xC0) != 0) {
				mRackStopBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_pressed);
			} else {
				mRackStopBtn.setBackgroundResource(R.drawable.hw_dev_btn_bg_focused_normal);
			}
		}
	}

	public void initRack() {
		// The info object is fetched once here. refreshStatus reads status through it rather than
		// looking it up again.
		hwElectricInfo = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode);
		((TextView) findViewById(R.id.hw_dev_control_general_name))
				.setText(electricName);
		mDevControlOpenImages = getResources().obtainTypedArray(
				R.array.dev_control_open_images);
		mDevControlCloseImages = getResources().obtainTypedArray(
				R.array.dev_control_close_images);
		mClearBtn = (Button) findViewById(R.id.rack_clear);
		mWindBtn = (Button) findViewById(R.id.rack_wind);
		mLampBtn = (Button) findViewById(R.id.rack_lamp);
		mHotBtn = (Button) findViewById(R.id.rack_hot);
		mRackUpBtn = (Button) findViewById(R.id.rack_up);
		mRackDownBtn = (Button) findViewById(R.id.rack_down);
		mRackStopBtn = (Button) findViewById(R.id.rack_stop);
		mRackImage = (ImageView) findViewById(R.id.rack_image);
		mRackText = (TextView) findViewById(R.id.rack_control_text);
		// The open image is shown first, at the index given by mCurrentDevType.
		mRackImage.setImageDrawable(mDevControlOpenImages
				.getDrawable(mCurrentDevType));
	}

	/**
	 * Each button first sets its label text, then chooses cmd and channel by factory. Both start
	 * at 0, so a factory matching no branch sends cmd 0 on channel 0. For 0x70, the toggles read
	 * mCurrentStatus: disinfect sends 2 when bit 0x02 is set and 3 otherwise. Lamp, wind and heat
	 * follow the same pattern with the pairs 0/1, 4/5 and 6/7.
	 */
	public void onClickControl(View v) {
		byte cmd = 0;
		byte channel = 0;
		switch (v.getId()) {
		case R.id.hw_general_dev_return:
			onClickBackFinish(v);
			return;
		case R.id.rack_clear:
			mRackText.setText(getString(R.string.hw_rack_text_disinfection));
			if (mCurrentDevFactory == 0x70) {
				if ((mCurrentStatus & 0x02) != 0) {
					cmd = 2;
				} else {
					cmd = 3;
				}
			} else if (mCurrentDevFactory == 0x12) {
				channel = 1;
				cmd = 0x23;
			} else if (mCurrentDevFactory == 0x16) {
				channel = 1;
				cmd = 2;
			}
			break;
		case R.id.rack_wind:
			mRackText.setText(getString(R.string.hw_rack_text_airdry));
			if (mCurrentDevFactory == 0x70) {
				if ((mCurrentStatus & 0x04) != 0) {
					cmd = 4;
				} else {
					cmd = 5;
				}
			} else if (mCurrentDevFactory == 0x12) {
				cmd = 0x43;
				channel = 1;
			} else if (mCurrentDevFactory == 0x16) {
				channel = 1;
				cmd = 1;
			}
			break;
		case R.id.rack_lamp:
			mRackText.setText(getString(R.string.hw_rack_text_lights));
			if (mCurrentDevFactory == 0x70) {
				// Masking with 0x01 leaves 0 or 1, so comparing with 1 gives the same result as
				// the other cases' != 0 test.
				if ((mCurrentStatus & 0x01) == 1) {
					cmd = 0;
				} else {
					cmd = 1;
				}
			} else if (mCurrentDevFactory == 0x12) {
				cmd = 0x0B;
				channel = 1;
			} else if (mCurrentDevFactory == 0x16) {
				channel = 1;
				cmd = 0x23;
			}
			break;
		// Factory 0x16 sets nothing here, so stop goes out as cmd 0 on channel 0.
		case R.id.rack_stop:
			mRackText.setText(getString(R.string.hw_rack_text_stop));
			if (mCurrentDevFactory == 0x70) {
				cmd = 14;
			} else if (mCurrentDevFactory == 0x12) {
				cmd = 0x23;
				channel = 0x02;
			} else if (mCurrentDevFactory == 0x16) {
			}
			break;
		case R.id.rack_hot:
			mRackText.setText(getString(R.string.hw_rack_text_dry));
			if (mCurrentDevFactory == 0x70) {
				if ((mCurrentStatus & 0x08) != 0) {
					cmd = 6;
				} else {
					cmd = 7;
				}
			} else if (mCurrentDevFactory == 0x12) {
				cmd = 0x53;
				channel = 1;
			} else if (mCurrentDevFactory == 0x16) {
				channel = 1;
				cmd = 0x03;
			}
			break;
		// For 0x12 and 0x16, up and down also switch the picture between the open and close image
		// sets. 0x70 leaves the picture as it is.
		case R.id.rack_up:
			mRackText.setText(getString(R.string.hw_rack_text_up));
			if (mCurrentDevFactory == 0x70) {
				cmd = 13;
			} else if (mCurrentDevFactory == 0x12) {
				mRackImage.setImageDrawable(mDevControlOpenImages
						.getDrawable(mCurrentDevType));
				cmd = 0x0B;
				channel = 0x02;
			} else if (mCurrentDevFactory == 0x16) {
				channel = 1;
				mRackImage.setImageDrawable(mDevControlOpenImages
						.getDrawable(mCurrentDevType));
				cmd = 0x0B;
			}
			break;
		case R.id.rack_down:
			mRackText.setText(getString(R.string.hw_rack_text_down));
			if (mCurrentDevFactory == 0x70) {
				cmd = 12;
			} else if (mCurrentDevFactory == 0x12) {
				mRackImage.setImageDrawable(mDevControlCloseImages
						.getDrawable(mCurrentDevType));
				cmd = 0x43;
				channel = 0x02;
			} else if (mCurrentDevFactory == 0x16) {
				mRackImage.setImageDrawable(mDevControlCloseImages
						.getDrawable(mCurrentDevType));
				cmd = 0x43;
				channel = 1;
			}
			break;
		// The code button sends its own sequence and returns before the shared dispatch. In mode
		// editing (type 2) it only updates the text.
		case R.id.hw_general_dev_code:
			mRackText.setText(getString(R.string.hw_btn_code));
			if (mCurrentType == 2) {//情景模式：对码不发送
				return;
			}
			// Factory 0x12 sends command 0x0B on channel 1 and then on channel 2, back to back.
			if (mCurrentDevFactory == 0x12) {
				ElectricSendCmd(mCurrentElecCode, 0, 0x0B, (byte) 0x01);
				ElectricSendCmd(mCurrentElecCode, 0, 0x0B, (byte) 0x02);
			} else if (mCurrentDevFactory == 0x16) {
				ElectricSendCmd(mCurrentElecCode, 0, 0x55, (byte) 0x01);
				// For 0x16, 0x55 goes out on channel 1 first, and 0x0B follows about a second
				// later on a background thread so the sleep does not block the UI thread. If the
				// sleep is interrupted, the second send happens at once.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						ElectricSendCmd(mCurrentElecCode, 0, 0x0B, (byte) 0x01);
					}
				}).start();
			}
			return;
		}
		// Type 1 sends at once. Type 2 stores an 8-byte mode command with 2 in byte 0, where the
		// projector screen uses 1. Any other type does nothing.
		if (mCurrentType == 1) {
			ElectricSendCmd(mCurrentElecCode, 0, cmd, channel);
		} else if (mCurrentType == 2) {
			// mode command layout: device kind, command, channel
			byte[] cmds = new byte[8];
			cmds[0] = 2;
			cmds[1] = cmd;
			cmds[2] = channel;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmds);
		}
	}
	/**
	 * Unregisters the receiver added in onCreate and recycles both typed arrays, which must not be
	 * used after this.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(actionReceiver);
		mDevControlOpenImages.recycle();
		mDevControlCloseImages.recycle();
	}
}
