/*
 * Runs the control screen for a water heater. initWater shows an image picked by mCurrentDevType
 * and the device name. onClickWatercontrol maps each button to a numeric command and updates a
 * status text. It then sends the command the same way as the other device screens: directly when
 * mCurrentType is 1, or as an 8-byte action when it is 2.
 */
package com.seltano.main.view.device.control;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltano.main.R;

/**
 * @ClassName: HwDevWaterActivity
 * @Description: 终端进行热水器的控制时Activity
 * 
 */
public class HwDevWaterActivity extends HwDevBaseActivity {

	private ImageView mWaterImage;

	private TextView mWaterText;

	/**
	 * Read once in initWater at index mCurrentDevType and recycled straight after, so it must not
	 * be read again.
	 */
	private TypedArray mDevControlOpenImages;

	private TextView mDevName;

	/**
	 * Starts false; when true, commands go out with 1 as the last ElectricSendCmd argument.
	 */
	private boolean mWaterCodeState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_control_water_activity);
		initWater();
	}

	/**
	 * Fun: initWater
	 * @return void
	 * @Description: 初始化控件并设置名称
	 */

	public void initWater() {
		mDevControlOpenImages = getResources().obtainTypedArray(
				R.array.dev_control_open_images);
		mWaterImage = (ImageView) findViewById(R.id.water_image);
		mWaterText = (TextView) findViewById(R.id.water_control_text);

		mWaterImage.setImageDrawable(mDevControlOpenImages
				.getDrawable(mCurrentDevType));
		mDevControlOpenImages.recycle();

		mDevName = (TextView) findViewById(R.id.dev_control_water_name);
		mDevName.setText(electricName);
	}

	/**
	 * Fun: onClickWatercontrol
	 * @param view 点击的按钮
	 * @return void
	 * @Description: 控制热水器
	 */
	public void onClickWatercontrol(View view) {

		// Codes are water_one to water_four 0 to 3, close 9 and open 10; an id matching no case
		// leaves the text unchanged and still sends 0.
		byte cmd = 0;
		switch (view.getId()) {
		case R.id.water_return:
			onClickBackFinish(view);
			return;
		case R.id.water_close:
			cmd = 9;
			mWaterText
					.setText(getString(R.string.hw_air_control_status_close));
			break;
		case R.id.water_code:
			// Toggling sends nothing and only sets the status text; the new state applies from the
			// next button press.
			mWaterCodeState = !mWaterCodeState;
			mWaterText.setText(getString(R.string.hw_water_text_open));
			return;
		case R.id.water_one:
			// 一号
			cmd = 0;
			mWaterText.setText(getString(R.string.hw_water_control_one_volume));
			break;
		case R.id.water_two:
			// 二号
			cmd = 1;
			mWaterText.setText(getString(R.string.hw_water_control_two_volume));
			break;
		case R.id.water_three:
			// 三号
			cmd = 2;
			mWaterText
					.setText(getString(R.string.hw_water_control_three_volume));
			break;
		case R.id.water_four:
			// 四号
			cmd = 3;
			mWaterText.setText(getString(R.string.hw_water_control_four_volume));
			break;
		case R.id.water_open:
			// 打开
			cmd = 10;
			mWaterText.setText(getString(R.string.hw_water_text_open));
			break;
		}
		// 与空调等红外界面一样发送：对码状态时参数为 1；情景编辑时保存 8 字节动作
		if (mCurrentType == 1) {
			ElectricSendCmd(mCurrentElecCode, 0, cmd, mWaterCodeState ? 1 : 0);
		} else if (mCurrentType == 2) {
			byte[] cmds = new byte[8];
			cmds[0] = 1;
			cmds[1] = cmd;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmds);
		}
	}

}
