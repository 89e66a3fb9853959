/*
 * Runs the remote-control screen for a TV or TV box, turning button presses into numeric commands.
 * initTvViewItem binds the views, hooks a shared touch listener onto the five direction-pad views
 * and paints every command button black. The pad goes through doTouch: a press only highlights,
 * and a release sends. The other buttons go through onClickControl. Both paths send through the
 * same two routes, chosen by mCurrentType. A code-mode flag, mTvCodeState, turns the button text
 * red and changes the last argument of each command sent.
 */
package com.seltano.main.view.device.control;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltano.main.R;

/**
 * @ClassName: HwDevTvAndTvBoxActivity
 * @Description: 电器设备中点击电视或者电视盒子之后进入的Activity 进行相关的控制
 * 
 */
public class HwDevTvAndTvBoxActivity extends HwDevBaseActivity {

	/**
	 * Shares its space with mTvControlDigtal: the two panel-switch buttons show one and hide the
	 * other, and this menu panel shows first because the numeric panel is hidden in
	 * initTvViewItem.
	 */
	private LinearLayout mTvControlMenu;

	private TextView mTvUp, mTvDown, mTvLeft, mTvRight, mTvOk;

	private Button mTvBtnVideoPlus, mTvBtnVideoMinus, mTvBtnSoundMinus,
			mTvBtnSoundPlus, mTvBtnBack, mTvBtnMenu, mTvBtnMainPage,
			mTvBtnNoSound, mTvBtnSetting, mTvBtnStar, mTvBtnDigtalChange,
			mTvBtnMenuChange;

	/**
	 * Indexed by the digit each button shows, so mTvBtnNum[0] is zero and mTvBtnNum[9] is nine;
	 * all ten slots are filled before the colour loops walk them.
	 */
	private Button mTvBtnNum[] = new Button[10];

	/**
	 * Holds the direction pad's background: doActionDown swaps in a per-direction highlight and
	 * doActionUp restores hw_control_tv_mil.
	 */
	private RelativeLayout mTvControlMenuOk;

	private RelativeLayout mTvControlDigtal;

	/**
	 * When true, every command goes out with 1 instead of 0 as the last ElectricSendCmd argument
	 * and the buttons show red text; only hw_general_dev_code toggles it.
	 */
	private boolean mTvCodeState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_device_tv_and_tvbox_activity);
		// Must follow setContentView, because initTvViewItem looks up views in that layout.
		initTvViewItem();
	}

	/**
	 * @Fun: initTvViewItem
	 * @return void
	 * @Description: 初始化View控件
	 */
	private void initTvViewItem() {
		((TextView) findViewById(R.id.hw_dev_control_general_name))
				.setText(electricName);
		// 增大的按钮
		mTvBtnVideoPlus = (Button) findViewById(R.id.tv_video_add);
		// 减小的按钮
		mTvBtnVideoMinus = (Button) findViewById(R.id.tv_video_minue);
		// 减小的声音按钮
		mTvBtnSoundMinus = (Button) findViewById(R.id.tv_sound_minue);
		// 增大的声音按钮
		mTvBtnSoundPlus = (Button) findViewById(R.id.tv_sound_add);

		// 初始化后退按钮
		mTvBtnBack = (Button) findViewById(R.id.tv_back);
		// 初始化主菜单按钮
		mTvBtnMenu = (Button) findViewById(R.id.tv_menu);
		// 初始化首页按钮
		mTvBtnMainPage = (Button) findViewById(R.id.tv_mainpage);
		// 初始化静音按钮
		mTvBtnNoSound = (Button) findViewById(R.id.tv_no_sound);
		// 初始化设置按钮
		mTvBtnSetting = (Button) findViewById(R.id.tv_set);

		// 初始化星按钮
		mTvBtnStar = (Button) findViewById(R.id.tv_xing);
		// 初始化数字按钮切换按钮
		mTvBtnDigtalChange = (Button) findViewById(R.id.tv_digtal_change);
		// 初始化菜单切换按钮
		mTvBtnMenuChange = (Button) findViewById(R.id.tv_menu_change);
		// 初始化上下左右和中间View

		mTvControlMenu = (LinearLayout) findViewById(R.id.tv_control_menu);
		mTvControlMenuOk = (RelativeLayout) findViewById(R.id.tv_layout);
		mTvUp = (TextView) findViewById(R.id.tv_up);
		mTvDown = (TextView) findViewById(R.id.tv_down);
		mTvLeft = (TextView) findViewById(R.id.tv_left);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mTvOk = (TextView) findViewById(R.id.tv_stop);

		// One listener serves all five pad views and forwards to doTouch, which tells them apart
		// by view id.
		View.OnTouchListener mTvTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}

		};

		mTvOk.setOnTouchListener(mTvTouchListener);
		mTvUp.setOnTouchListener(mTvTouchListener);
		mTvDown.setOnTouchListener(mTvTouchListener);
		mTvLeft.setOnTouchListener(mTvTouchListener);
		mTvRight.setOnTouchListener(mTvTouchListener);

		mTvControlDigtal = (RelativeLayout) findViewById(R.id.tv_control_digtal);
		mTvControlDigtal.setVisibility(View.GONE);
		// 初始化数字键盘上的按钮
		mTvBtnNum[0] = (Button) findViewById(R.id.tv_zero);
		mTvBtnNum[1] = (Button) findViewById(R.id.tv_one);
		mTvBtnNum[2] = (Button) findViewById(R.id.tv_two);
		mTvBtnNum[3] = (Button) findViewById(R.id.tv_three);
		mTvBtnNum[4] = (Button) findViewById(R.id.tv_four);
		mTvBtnNum[5] = (Button) findViewById(R.id.tv_five);
		mTvBtnNum[6] = (Button) findViewById(R.id.tv_six);
		mTvBtnNum[7] = (Button) findViewById(R.id.tv_seven);
		mTvBtnNum[8] = (Button) findViewById(R.id.tv_eight);
		mTvBtnNum[9] = (Button) findViewById(R.id.tv_nine);

		// Cleared here as well, so a newly built screen starts out of code mode with black text,
		// matching the colours set below.
		mTvCodeState = false;
		// 设置初始化按钮的颜色
		mTvBtnVideoMinus.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnVideoPlus.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnSoundPlus.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnSoundMinus.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnBack.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnMenu.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnMainPage.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnNoSound.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnSetting.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnMenuChange.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnDigtalChange.setTextColor(Color.rgb(0, 0, 0));
		mTvBtnStar.setTextColor(Color.rgb(0, 0, 0));

		for (int i = 0; i < 10; i++) {
			mTvBtnNum[i].setTextColor(Color.rgb(0, 0, 0));
		}
	}

	/**
	 * Returns true for every action so the view keeps receiving the rest of the gesture; without
	 * that, the MOVE and UP after a DOWN would not arrive. DOWN and MOVE only highlight, and UP
	 * clears the highlight and sends, so a press sends one command however long it is held. Any
	 * other action changes nothing.
	 */
	public boolean doTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			doActionDown(v);
			break;
		case MotionEvent.ACTION_UP:
			doActionUp(v);
			break;
		}

		return true;
	}

	/**
	 * An id other than the five pad views leaves the background as it is.
	 */
	public void doActionDown(View view) {
		switch (view.getId()) {
		case R.id.tv_up:
			mTvControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_top);
			break;
		case R.id.tv_left:
			mTvControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_left);
			break;
		case R.id.tv_down:
			mTvControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_down);
			break;
		case R.id.tv_stop:
			mTvControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_ok);
			break;
		case R.id.tv_right:
			mTvControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_right);
			break;
		}
	}

	public void doActionUp(View view) {

		// Pad codes are up 0, down 1, left 2, right 3 and the centre view tv_stop 4; an unmatched
		// id keeps 0, the same code as up.
		byte opCmd = 0;
		switch (view.getId()) {
		case R.id.tv_up:
			mTvControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_mil);
			opCmd = 0;
			break;
		case R.id.tv_left:
			mTvControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_mil);
			opCmd = 2;
			break;
		case R.id.tv_down:
			mTvControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_mil);
			opCmd = 1;
			break;
		case R.id.tv_stop:
			mTvControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_mil);
			opCmd = 4;
			break;
		case R.id.tv_right:
			mTvControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_mil);
			opCmd = 3;
			break;
		}

		// Type 1 sends at once through ElectricSendCmd. Type 2 hands an 8-byte action to
		// hwModePresente for mModeDevIndex, made of 1, the command, then six zero bytes; releasing
		// right gives {1, 3, 0, 0, 0, 0, 0, 0}. Any other type sends nothing.
		if (mCurrentType == 1) {
			if (mTvCodeState) {
				ElectricSendCmd(mCurrentElecCode, 0, opCmd, 1);
			} else {
				ElectricSendCmd(mCurrentElecCode, 0, opCmd, 0);
			}
		} else if (mCurrentType == 2) {
			byte mobuf[] = new byte[8];
			mobuf[0] = 1;
			mobuf[1] = opCmd;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, mobuf);
		}

	}

	public void onClickControl(View view) {
		// Button codes are close 5, open 6, tv_video_add through tv_set 7 to 15 in the order of
		// the cases below, digits one to nine 16 to 24, zero 25 and star 26; so tv_three sends 18.
		// An id matching no case still sends 0.
		byte btncmd = 0;
		switch (view.getId()) {
		// This case, the code toggle and the two panel switches all return early and send nothing.
		case R.id.hw_general_dev_return:
			onClickBackFinish(view);
			return;
		case R.id.hw_btn_close:
			btncmd = 5;
			break;
		case R.id.hw_btn_open:
			btncmd = 6;
			break;
		case R.id.hw_general_dev_code:
			// Only the buttons are recoloured; the five pad views keep their colour in both modes.
			mTvCodeState = !mTvCodeState;
			if (mTvCodeState) {
				mTvBtnVideoMinus.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnVideoPlus.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnSoundPlus.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnSoundMinus.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnBack.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnMenu.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnMainPage.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnNoSound.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnSetting.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnMenuChange.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnDigtalChange.setTextColor(Color.rgb(255, 0, 0));
				mTvBtnStar.setTextColor(Color.rgb(255, 0, 0));

				for (int i = 0; i < 10; i++) {
					mTvBtnNum[i].setTextColor(Color.rgb(255, 0, 0));
				}
			} else {
				mTvBtnVideoMinus.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnVideoPlus.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnSoundPlus.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnSoundMinus.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnBack.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnMenu.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnMainPage.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnNoSound.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnSetting.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnMenuChange.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnDigtalChange.setTextColor(Color.rgb(0, 0, 0));
				mTvBtnStar.setTextColor(Color.rgb(0, 0, 0));
				for (int i = 0; i < 10; i++) {
					mTvBtnNum[i].setTextColor(Color.rgb(0, 0, 0));
				}

			}
			return;

		case R.id.tv_one:
			btncmd = 16;
			break;
		case R.id.tv_two:
			btncmd = 17;
			break;
		case R.id.tv_three:
			btncmd = 18;
			break;
		case R.id.tv_four:
			btncmd = 19;
			break;
		case R.id.tv_five:
			btncmd = 20;
			break;
		case R.id.tv_six:
			btncmd = 21;
			break;
		case R.id.tv_seven:
			btncmd = 22;
			break;
		case R.id.tv_eight:
			btncmd = 23;
			break;
		case R.id.tv_nine:
			btncmd = 24;
			break;
		case R.id.tv_xing:
			btncmd = 26;
			break;
		case R.id.tv_zero:
			btncmd = 25;
			break;
		case R.id.tv_menu_change:
			mTvControlDigtal.setVisibility(View.GONE);
			mTvControlMenu.setVisibility(View.VISIBLE);
			return;
		case R.id.tv_video_add:
			btncmd = 7;
			break;
		case R.id.tv_video_minue:
			btncmd = 8;
			break;
		case R.id.tv_sound_add:
			btncmd = 9;
			break;
		case R.id.tv_sound_minue:
			btncmd = 10;
			break;
		case R.id.tv_back:
			btncmd = 11;
			break;
		case R.id.tv_menu:
			btncmd = 12;
			break;
		case R.id.tv_mainpage:
			btncmd = 13;
			break;
		case R.id.tv_no_sound:
			btncmd = 14;
			break;
		case R.id.tv_set:
			btncmd = 15;
			break;
		case R.id.tv_digtal_change:
			mTvControlDigtal.setVisibility(View.VISIBLE);
			mTvControlMenu.setVisibility(View.GONE);
			return;
		}

		// Same dispatch as in doActionUp, with the button code in place of the pad code; digit
		// five in type 2 gives {1, 20, 0, 0, 0, 0, 0, 0}.
		if (mCurrentType == 1) {
			if (mTvCodeState) {
				ElectricSendCmd(mCurrentElecCode, 0, btncmd, 1);
			} else {
				ElectricSendCmd(mCurrentElecCode, 0, btncmd, 0);
			}
		} else if (mCurrentType == 2) {
			byte mobuf[] = new byte[8];
			mobuf[0] = 1;
			mobuf[1] = btncmd;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, mobuf);
		}
	}
}
