/*
 * Drives an air purifier control screen with seven preset buttons plus open and close, and no
 * status text. The code button is hidden. Each press maps to a command byte. The byte is sent by
 * ElectricSendCmd when mCurrentType is 1, with the code flag as the last argument. When the type
 * is 2, it goes in an 8-byte array to the mode presenter at mModeDevIndex.
 */
package com.seltano.main.view.device.control;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltano.main.R;

public class HwDevAirPurifierActivity extends HwDevBaseActivity {
	private Button codeBtn;
	private TypedArray mDevControlOpenImages;
	/**
	 * initView fills indices 0 to 6 only.
	 */
	private Button[] mAirBtn = new Button[9];
	private boolean mAirCodeState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_device_air_purifier_activity);

		initView();
	}

	@SuppressLint("Recycle")
	public void initView() {
		((TextView) findViewById(R.id.hw_dev_control_general_name)).setText(electricName);
		mDevControlOpenImages = getResources().obtainTypedArray(R.array.dev_control_open_images);
		mDevControlOpenImages.recycle();
		mAirBtn[0] = (Button) findViewById(R.id.air_purifier_btn_one);
		mAirBtn[1] = (Button) findViewById(R.id.air_purifier_btn_two);
		mAirBtn[2] = (Button) findViewById(R.id.air_purifier_btn_three);
		mAirBtn[3] = (Button) findViewById(R.id.air_purifier_btn_four);
		mAirBtn[4] = (Button) findViewById(R.id.air_purifier_btn_five);
		mAirBtn[5] = (Button) findViewById(R.id.air_purifier_btn_six);
		mAirBtn[6] = (Button) findViewById(R.id.air_purifier_btn_seven);
		// With the code button hidden, mAirCodeState normally stays false, so commands carry flag
		// 0.
		findViewById(R.id.hw_general_dev_code).setVisibility(View.GONE);

		mAirCodeState = false;
	}

	public void onClickControl(View v) {
		byte cmd = 0;
		switch (v.getId()) {
		case R.id.hw_general_dev_return:
			onClickBackFinish(v);
			return;
		case R.id.hw_btn_open:
			// Open and close both send 2.
			cmd = 2;
			break;
		case R.id.hw_btn_close:
			cmd = 2;
			break;
		case R.id.air_purifier_btn_one:
			// Preset mapping skips 2: the first preset sends 1, the second 3, and so on up to the
			// seventh, which sends 8.
			cmd = 1;
			break;
		case R.id.air_purifier_btn_two:
			cmd = 3;
			break;
		case R.id.air_purifier_btn_three:
			cmd = 4;
			break;
		case R.id.air_purifier_btn_four:
			cmd = 5;
			break;
		case R.id.air_purifier_btn_five:
			cmd = 6;
			break;
		case R.id.air_purifier_btn_six:
			cmd = 7;
			break;
		case R.id.air_purifier_btn_seven:
			cmd = 8;
			break;
		case R.id.hw_general_dev_code:
			// Flips the flag used by later sends and returns without sending anything.
			mAirCodeState = !mAirCodeState;
			return;
		default:
			break;
		}
		// Example: type 1 with the fourth preset sends ElectricSendCmd(code, 0, 5, 0). Type 2
		// sends {1, 5, 0, 0, 0, 0, 0, 0} instead.
		if (mCurrentType == 1) {
			if (mAirCodeState) {
				ElectricSendCmd(mCurrentElecCode, 0, cmd, 1);
			} else {
				ElectricSendCmd(mCurrentElecCode, 0, cmd, 0);
			}
		} else if (mCurrentType == 2) {
			byte[] cmds = new byte[8];
			cmds[0] = 1;
			cmds[1] = cmd;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmds);
		}
	}
}
