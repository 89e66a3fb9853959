/*
 * Turns floor-heating button presses into a one-byte command. Winter, summer, add and reduce each
 * set fixed low bits, and a set-mode toggle turns those four buttons red and ORs mCodeDataByte
 * into their bytes. Open and close always send 0x00. Depending on mCurrentType, the byte is either
 * sent at once through ElectricSendCmd or saved as an action for hwModePresente.
 */
package com.seltano.main.view.device.control;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltano.main.R;

public class HwDevFloorHeatingActivity extends HwDevBaseActivity {

	private Button mDiNuanWinter;//冬季模式
	private Button mDiNuanSummer;//夏季模式
	private Button mDiNuanAdd;//增加
	private Button mDiNuanReductionOf;//减少
	private TextView mDiNuanControlText;//状态文字
	
	/**
	 * Flipped only by the set button; while true, the text colours of the four mode buttons are
	 * red.
	 */
	private boolean mDiNuanCodeState = false;//设置模式状态

	/**
	 * This bit is ORed into the winter, summer, add and reduce command bytes while set mode is on.
	 */
	public byte mCodeDataByte = (byte) 0x40;//设定模式指令字节
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_control_floor_heating_activity);
		initView();
	}

    public void initView(){
    	
    	TextView titleName = (TextView) findViewById(R.id.hw_dev_control_general_name);
		titleName.setText(electricName);
		
		mDiNuanWinter = (Button) findViewById(R.id.dn_winter);
		mDiNuanSummer = (Button) findViewById(R.id.dn_summer);
		mDiNuanAdd = (Button) findViewById(R.id.dn_add);
		mDiNuanReductionOf = (Button) findViewById(R.id.dn_reduction_of);
		mDiNuanControlText = (TextView) findViewById(R.id.dn_control_text);
		
		// Black matches the initial off state of mDiNuanCodeState.
		mDiNuanWinter.setTextColor(Color.rgb(0, 0, 0));
	    mDiNuanSummer.setTextColor(Color.rgb(0, 0, 0));
	    mDiNuanAdd.setTextColor(Color.rgb(0, 0, 0));
	    mDiNuanReductionOf.setTextColor(Color.rgb(0, 0, 0));
    }

    /**
	 * 点击方法
	 * @param v
	 */
    public void onClickControl(View v) {

		byte bt = 0x00;//指令字节
		
		// Open and close are excluded, so they send 0x00 even in set mode. For example, winter
		// with set mode on gives 0x40 | 0x04 = 0x44, and summer gives 0x43.
		if (mDiNuanCodeState && v.getId() != R.id.hw_btn_open && v.getId() != R.id.hw_btn_close) {//判断设定模式
			bt |= mCodeDataByte;
		}

		switch (v.getId()) {

		case R.id.hw_general_dev_return:// 返回
			onClickBackFinish(v);
			break;

		case R.id.dn_winter:// 冬季模式
			
			mDiNuanControlText.setText(R.string.hw_dinuan_control_winter_mode);
			bt |= (byte) 0x04;
			
			break;

		case R.id.dn_summer:// 夏季模式
			
			mDiNuanControlText.setText(R.string.hw_dinuan_control_summer_mode);
			bt |= (byte) 0x03;
			
			break;
			
		case R.id.dn_add:
			
			bt |= (byte) 0x02;
			
			break;
			
		case R.id.dn_reduction_of:
			
			bt |= (byte) 0x01;
			
			break;
			
		case R.id.hw_btn_open://开

			mDiNuanControlText.setText(R.string.hw_dinuan_text_open);
			// Open and close both give 0x00 and differ only in the status text, so the device
			// cannot tell them apart by this byte.
			bt |= (byte) 0x00;
			
			break;
			
		case R.id.hw_btn_close://关
			
			mDiNuanControlText.setText(R.string.hw_air_control_status_close);
			bt |= (byte) 0x00;
			
			break;
			
		case R.id.hw_general_dev_code://设定
			// The toggle sends nothing itself; it only changes the button colours and the bit
			// added to later presses.
			mDiNuanCodeState = !mDiNuanCodeState;
			if (mDiNuanCodeState) {
				mDiNuanWinter.setTextColor(Color.rgb(255, 0, 0));
                mDiNuanSummer.setTextColor(Color.rgb(255, 0, 0));
                mDiNuanAdd.setTextColor(Color.rgb(255, 0, 0));
                mDiNuanReductionOf.setTextColor(Color.rgb(255, 0, 0));
			}else {
				mDiNuanWinter.setTextColor(Color.rgb(0, 0, 0));
			    mDiNuanSummer.setTextColor(Color.rgb(0, 0, 0));
			    mDiNuanAdd.setTextColor(Color.rgb(0, 0, 0));
			    mDiNuanReductionOf.setTextColor(Color.rgb(0, 0, 0));
			}
			
			break;
			
		default:
			break;
		}
		// 返回和设定键不发命令；其余与其它红外界面一样发送（情景编辑时保存 8 字节动作）
		if (v.getId() == R.id.hw_general_dev_return || v.getId() == R.id.hw_general_dev_code) {
			return;
		}
		// Type 1 sends the byte to mCurrentElecCode; type 2 stores it; with any other type the
		// press only updates the text.
		if (mCurrentType == 1) {
			ElectricSendCmd(mCurrentElecCode, 0, bt, 0);
		} else if (mCurrentType == 2) {
			// Byte 0 is 1, byte 1 is the command, and bytes 2 to 7 stay zero.
			byte[] cmds = new byte[8];
			cmds[0] = 1;
			cmds[1] = bt;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmds);
		}
	}
}
