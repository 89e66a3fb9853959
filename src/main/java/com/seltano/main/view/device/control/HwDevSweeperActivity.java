/*
 * Drives a sweeper's remote-control screen. While one of four touch buttons is held, the shared
 * layout shows that button's pressed background; on release the background resets and a direction
 * or stop command is sent. Click handlers send the remaining commands, and a text view shows the
 * first status byte as a percentage. Status comes from the inherited hwDevicePresenter at start
 * and again on each "action_device_state_change" broadcast. mCurrentType picks how each command
 * goes out: 1 uses ElectricSendCmd, and 2 passes hwModePresente an 8-byte array led by 0x01.
 */
package com.seltano.main.view.device.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smarthome.main.constant.HwMyLog;
import com.seltano.main.R;

public class HwDevSweeperActivity extends HwDevBaseActivity {
	private RelativeLayout mSweeperControlMenuOk;// 触屏的布局框
	private TextView mSweeperUp, mSweeperLeft, mSweeperRight, mSweeperOk,
			mSweeperDanliang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_control_sweeper_activity);
		// Runs before registerBroadcast, so the percentage text is filled from stored status
		// before any broadcast can update it.
		initMusicViewItem();// 初始化
		registerBroadcast();
	}

	private void initMusicViewItem() {
		((TextView) findViewById(R.id.hw_dev_control_general_name))
				.setText(electricName);
		findViewById(R.id.hw_general_dev_code).setVisibility(View.GONE);

		mSweeperControlMenuOk = (RelativeLayout) findViewById(R.id.sweeper_layout);
		mSweeperUp = (TextView) findViewById(R.id.sweeper_up);
		mSweeperLeft = (TextView) findViewById(R.id.sweeper_left);
		mSweeperRight = (TextView) findViewById(R.id.sweeper_right);
		mSweeperOk = (TextView) findViewById(R.id.sweeper_stop);
		mSweeperDanliang = (TextView) findViewById(R.id.sweeper_down);

		// The view found by sweeper_down serves only as the percentage label and gets no touch
		// listener.
		mSweeperOk.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		mSweeperUp.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		mSweeperLeft.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		mSweeperRight.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		// The first byte of the stored status value is shown with a percent sign, e.g. 80 becomes
		// "电量：80%".
		byte[] mCurrentDevStatusByte = hwDevicePresenter
				.getELectricInfoByDevCode(mCurrentElecCode)
				.getElectricStatus().getValue();
		System.out.print("扫地机--------" + mCurrentDevStatus
				+ mCurrentDevStatusByte[0]);
		mSweeperDanliang.setText("电量：" + mCurrentDevStatusByte[0] + "%");
	}

	public void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_device_state_change");
		registerReceiver(actionReceiver, intentFilter);
	}

	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_device_state_change")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备状态同步");
				// Refreshes mCurrentDevStatus from the status's command data, then repeats the
				// percentage update done in initMusicViewItem.
				mCurrentDevStatus = hwDevicePresenter
						.getELectricInfoByDevCode(mCurrentElecCode)
						.getElectricStatus().getCmdData();
				byte[] mCurrentDevStatusByte = hwDevicePresenter
						.getELectricInfoByDevCode(mCurrentElecCode)
						.getElectricStatus().getValue();
				System.out.print("扫地机--------" + mCurrentDevStatus
						+ mCurrentDevStatusByte[0]);
				mSweeperDanliang
						.setText("电量：" + mCurrentDevStatusByte[0] + "%");
			}
		}
	};

	public boolean doTouch(View v, MotionEvent event) {
		// Returning true claims the gesture, so the view keeps receiving MOVE and UP after DOWN.
		// DOWN and MOVE only swap the pressed background, and only UP sends, so one press sends
		// one command.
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
	 * 第一次触屏按下与拖动时响应函数
	 */
	public void doActionDown(View v) {
		switch (v.getId()) {
		case R.id.sweeper_up:
			mSweeperControlMenuOk
					.setBackgroundResource(R.drawable.hw_sweeper_up_press);
			break;
		case R.id.sweeper_left:
			mSweeperControlMenuOk
					.setBackgroundResource(R.drawable.hw_sweeper_left_press);
			break;
		case R.id.sweeper_stop:
			mSweeperControlMenuOk
					.setBackgroundResource(R.drawable.hw_sweeper_ok_press);
			break;
		case R.id.sweeper_right:
			mSweeperControlMenuOk
					.setBackgroundResource(R.drawable.hw_sweeper_right_press);
			break;
		default:
			break;
		}
	}

	/**
	 * 第一次触屏放开时响应函数
	 */
	public void doActionUp(View v) {
		// Ids not matched below leave cmd at 0x00 and the background unchanged.
		byte cmd = 0x00;
		switch (v.getId()) {
		case R.id.sweeper_up:
			cmd = 0x06;
			mSweeperControlMenuOk
					.setBackgroundResource(R.drawable.hw_sweeper_btn_bg);
		
			break;
		case R.id.sweeper_left:
			cmd = 0x07;
			mSweeperControlMenuOk
					.setBackgroundResource(R.drawable.hw_sweeper_btn_bg);
		
			break;
		case R.id.sweeper_stop:
			cmd = 0x01;
			mSweeperControlMenuOk
					.setBackgroundResource(R.drawable.hw_sweeper_btn_bg);
			
			break;
		case R.id.sweeper_right:
			cmd = 0x08;
			mSweeperControlMenuOk
					.setBackgroundResource(R.drawable.hw_sweeper_btn_bg);
		
			break;
		default:
			break;
		}
		
		// Type 1 passes the code as the third argument of the four-argument ElectricSendCmd; type
		// 2 fills only bytes 0 and 1 of the array.
		if(mCurrentType==1){
			ElectricSendCmd(mCurrentElecCode, 0x00, cmd, 0x00);
		}else if(mCurrentType==2){
			byte[] cmds=new byte[8];
			cmds[0]=0x01;
			cmds[1]=(byte) cmd;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmds);
		}
	}

	/**
	 * 控制命令回调函数
	 */
	public void onClickControl(View v) {
		// Unmatched ids send 0x00, the same value the start button sends.
		byte cmd = 0x00;
		switch (v.getId()) {
		case R.id.hw_general_dev_return:// 标题栏返回
			// Returns before the send block, so the back button never emits a command.
			onClickBackFinish(v);
			return;
		case R.id.sweeper_open:// 开始
			cmd = 0x00;
			break;
		case R.id.sweeper_main:// 驻点
			cmd = 0x05;
			break;
		case R.id.sweeper_huixian:// 回现
			cmd = 0x02;
			break;
		case R.id.sweeper_huichong:// 回充
			cmd = 0x04;
			break;
		case R.id.sweeper_back:// 暂停
			cmd = 0x03;
			break;
		default:
			break;
		}
		if(mCurrentType==1){
		ElectricSendCmd(mCurrentElecCode, 0x00, cmd, 0x00);
	}else if(mCurrentType==2){
		byte[] cmds=new byte[8];
		cmds[0]=0x01;
		cmds[1]=(byte) cmd;
		hwModePresente.setMOdeDevCmd(mModeDevIndex, cmds);
	}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in registerBroadcast.
		unregisterReceiver(actionReceiver);
	}
}
