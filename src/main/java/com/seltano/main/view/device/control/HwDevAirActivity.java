/*
 * Drives an air conditioner control screen with nine preset buttons plus open and close. Each
 * press maps to a one-byte command and echoes a label in the status text. A code toggle turns the
 * preset labels red and makes later commands carry a flag of 1 instead of 0. The inherited
 * mCurrentType picks the send path. Type 1 calls ElectricSendCmd with the current electric code.
 * Type 2 wraps the byte in an 8-byte array for the mode presenter at mModeDevIndex. Any other type
 * sends nothing.
 */
package com.seltano.main.view.device.control;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltano.main.R;

public class HwDevAirActivity extends HwDevBaseActivity {
	private TextView mAirText;
	private TypedArray mDevControlOpenImages;
	/**
	 * Preset buttons; each button's array index is the command byte sent when it is pressed.
	 */
	private Button[] mAirBtn = new Button[9];
	/**
	 * True while code mode is on: commands then go out with flag 1 and the preset labels are red.
	 */
	private boolean mAirCodeState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_device_air_activity);

		// Must follow setContentView, since initView looks up views in that layout.
		initView();
	}

	@SuppressLint("Recycle")
	public void initView() {
		((TextView) findViewById(R.id.hw_dev_control_general_name)).setText(electricName);
		// Kept for the Activity's lifetime and released in onDestroy.
		mDevControlOpenImages = getResources().obtainTypedArray(R.array.dev_control_open_images);
		mAirText = (TextView) findViewById(R.id.air_control_text);
		mAirBtn[0] = (Button) findViewById(R.id.air_btn_one);
		mAirBtn[1] = (Button) findViewById(R.id.air_btn_two);
		mAirBtn[2] = (Button) findViewById(R.id.air_btn_three);
		mAirBtn[3] = (Button) findViewById(R.id.air_btn_four);
		mAirBtn[4] = (Button) findViewById(R.id.air_btn_five);
		mAirBtn[5] = (Button) findViewById(R.id.air_btn_six);
		mAirBtn[6] = (Button) findViewById(R.id.air_btn_seven);
		mAirBtn[7] = (Button) findViewById(R.id.air_btn_eight);
		mAirBtn[8] = (Button) findViewById(R.id.air_btn_nine);

		// Starts in normal mode, with black text and code mode off, the same state the toggle's
		// off branch restores.
		for (int i = 0; i < 9; i++) {
			mAirBtn[i].setTextColor(Color.rgb(0, 0, 0));
		}
		mAirText.setTextColor(Color.rgb(0, 0, 0));
		mAirCodeState = false;
	}

	@Override
	protected void onDestroy() {
		// The null check and reset stop a second call from recycling the array twice.
		if (mDevControlOpenImages != null) {
			mDevControlOpenImages.recycle();
			mDevControlOpenImages = null;
		}
		super.onDestroy();
	}

	public void onClickControl(View v) {
		// Stays 0 for unmatched ids, so any other view routed here sends the same command as the
		// first preset.
		byte cmd = 0;
		switch (v.getId()) {
		case R.id.hw_general_dev_return:
			onClickBackFinish(v);
			return;
		case R.id.hw_btn_open:
			// Open and close use 10 and 9, outside the preset range 0 to 8.
			cmd = 10;
			mAirText.setText(getString(R.string.hw_air_control_text_open));
			break;
		case R.id.hw_btn_close:
			cmd = 9;
			mAirText.setText(getString(R.string.hw_air_control_status_close));
			break;
		case R.id.air_btn_one:
			// The status text shows the pressed button's own label. For example, the fifth button
			// sends 4.
			cmd = 0;
			mAirText.setText(mAirBtn[0].getText().toString());
			break;
		case R.id.air_btn_two:
			cmd = 1;
			mAirText.setText(mAirBtn[1].getText().toString());
			break;
		case R.id.air_btn_three:
			cmd = 2;
			mAirText.setText(mAirBtn[2].getText().toString());
			break;
		case R.id.air_btn_four:
			cmd = 3;
			mAirText.setText(mAirBtn[3].getText().toString());
			break;
		case R.id.air_btn_five:
			cmd = 4;
			mAirText.setText(mAirBtn[4].getText().toString());
			break;
		case R.id.air_btn_six:
			cmd = 5;
			mAirText.setText(mAirBtn[5].getText().toString());
			break;
		case R.id.air_btn_seven:
			cmd = 6;
			mAirText.setText(mAirBtn[6].getText().toString());
			break;
		case R.id.air_btn_eight:
			cmd = 7;
			mAirText.setText(mAirBtn[7].getText().toString());
			break;
		case R.id.air_btn_nine:
			cmd = 8;
			mAirText.setText(mAirBtn[8].getText().toString());
			break;
		case R.id.hw_general_dev_code:
			// Toggling only changes state and colours; the return skips the send step below.
			mAirCodeState = !mAirCodeState;
			if (mAirCodeState) {
				for (int i = 0; i < 9; i++) {
					mAirBtn[i].setTextColor(Color.rgb(255, 0, 0));
				}
				mAirText.setText(getString(R.string.hw_btn_code));
			} else {
				for (int i = 0; i < 9; i++) {
					mAirBtn[i].setTextColor(Color.rgb(0, 0, 0));
				}
				mAirText.setTextColor(Color.rgb(0, 0, 0));
			}
			return;
		default:
			break;
		}
		// Example: type 1, code mode on, third preset pressed sends ElectricSendCmd(code, 0, 2,
		// 1).
		if (mCurrentType == 1) {
			if (mAirCodeState) {
				ElectricSendCmd(mCurrentElecCode, 0, cmd, 1);
			} else {
				ElectricSendCmd(mCurrentElecCode, 0, cmd, 0);
			}
		} else if (mCurrentType == 2) {
			// Byte 0 is 1 and byte 1 is the command. For example, open gives {1, 10, 0, 0, 0, 0,
			// 0, 0}.
			byte[] cmds = new byte[8];
			cmds[0] = 1;
			cmds[1] = cmd;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmds);
		}
	}
}
