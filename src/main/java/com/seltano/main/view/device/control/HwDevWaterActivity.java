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

	private TypedArray mDevControlOpenImages;

	private TextView mDevName;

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
		// Indexed by mCurrentDevType, which must be a valid index into dev_control_open_images.
		mDevControlOpenImages = getResources().obtainTypedArray(
				R.array.dev_control_open_images);
		mWaterImage = (ImageView) findViewById(R.id.water_image);
		mWaterText = (TextView) findViewById(R.id.water_control_text);

		mWaterImage.setImageDrawable(mDevControlOpenImages
				.getDrawable(mCurrentDevType));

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

		// Only the status text changes here; this method sends no device command. water_code shows
		// the same text as water_open.
		switch (view.getId()) {
		case R.id.water_return:
			onClickBackFinish(view);
		case R.id.water_close:
			mWaterText
					.setText(getString(R.string.hw_air_control_status_close));
			break;
		case R.id.water_code:
			mWaterText.setText(getString(R.string.hw_water_text_open));
			break;
		case R.id.water_one:
			// 一号
			mWaterText.setText(getString(R.string.hw_water_control_one_volume));
			break;
		case R.id.water_two:
			// 二号
			mWaterText.setText(getString(R.string.hw_water_control_two_volume));
			break;
		case R.id.water_three:
			// 三号
			mWaterText
					.setText(getString(R.string.hw_water_control_three_volume));
			break;
		case R.id.water_four:
			// 四号
			mWaterText.setText(getString(R.string.hw_water_control_four_volume));
			break;
		case R.id.water_open:
			// 打开
			mWaterText.setText(getString(R.string.hw_water_text_open));
			break;
		}
	}

}
