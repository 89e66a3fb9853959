/*
 * Shows and drives an air-conditioner panel whose state is one status byte plus a set temperature.
 * initStatus reads the device's status and value bytes from the presenter into panelStatus and
 * panelSetTemp. It then redraws the power, mode, fan-speed and temperature views, at creation and
 * again on each "action_device_state_change" broadcast. onClickControl edits those two fields and
 * passes them as a two-byte payload to ElectricSendCmd, which routes it by mCurrentType. A click
 * does not change the views itself; they change only when a broadcast reruns initStatus.
 */
package com.seltano.main.view.device.control;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smarthome.main.constant.HwMyLog;
import com.seltano.main.R;

import java.util.Arrays;

//大金空调面板
public class HwDevDaikinAirActivity extends HwDevBaseActivity {
	/**
	 * Bit field: bit 0 is power, bits 1-2 are the mode (0 cool, 2 heat, 4 fan, 6 dehumidify) and
	 * bits 3-4 are the fan speed (8 low, 16 medium, 24 high).
	 */
	int panelStatus;
	/**
	 * Target temperature in degrees, kept within 16-30 by the plus and minus buttons and sent as
	 * the second payload byte.
	 */
	int panelSetTemp;
	long oldTime;
	private RelativeLayout setTempRl;
	private LinearLayout roomTempLl;
	private LinearLayout coolLinear;
	private LinearLayout hotLinear;
	private LinearLayout windLinear;
	private LinearLayout dehumidityLinear;
	private LinearLayout lowspeedLinear;
	private LinearLayout mediumspeedLinear;
	private LinearLayout highspeedLinear;
	private TextView setTempText;
	private TextView roomTempText;
	private Button openSwitchBtn;
	private Button modeSwitchBtn;
	private Button windSpeedSwitchBtn;
	private Button addSwitchBtn;
	private Button lessSwitchBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_control_air_panel_activity);
		initDaiKin();
		// Registered here and unregistered in onDestroy, so each created activity pairs one
		// register with one unregister.
		registerBroadcast();
	}
	public void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_device_state_change");
		registerReceiver(this.actionReceiver, intentFilter);
	}
	public void initDaiKin(){
		((TextView) findViewById(R.id.hw_dev_control_general_name)).setText(electricName);
		setTempRl=(RelativeLayout) findViewById(R.id.hw_air_panel_set_temp_rl);
		roomTempLl=(LinearLayout) findViewById(R.id.hw_air_panel_room_temp_ll);
		setTempText=(TextView) findViewById(R.id.hw_air_panel_set_temp_text);
		roomTempText=(TextView) findViewById(R.id.hw_air_panel_room_temp_text);
		openSwitchBtn=(Button) findViewById(R.id.air_panel_open);
		modeSwitchBtn=(Button) findViewById(R.id.air_panel_mode);
		windSpeedSwitchBtn=(Button) findViewById(R.id.air_panel_wind_speed);
		addSwitchBtn=(Button) findViewById(R.id.air_panel_temp_add);
		lessSwitchBtn=(Button) findViewById(R.id.air_panel_temp_less);
		coolLinear=(LinearLayout) findViewById(R.id.hw_air_panel_mode_cool_ll);
		hotLinear=(LinearLayout) findViewById(R.id.hw_air_panel_mode_hot_ll);
		windLinear=(LinearLayout) findViewById(R.id.hw_air_panel_mode_air_supply_ll);
		dehumidityLinear=(LinearLayout) findViewById(R.id.hw_air_panel_mode_dehumidity_ll);
		lowspeedLinear=(LinearLayout) findViewById(R.id.hw_air_panel_wind_lowspeed_ll);
		mediumspeedLinear=(LinearLayout) findViewById(R.id.hw_air_panel_wind_mediumspeed_ll);
		highspeedLinear=(LinearLayout) findViewById(R.id.hw_air_panel_wind_highspeed_ll);
		// Must run after all the lookups above, since it writes to those views.
		initStatus();
	}
	public void initStatus(){
		panelStatus=hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getCmdData();
		// Index 0 holds the set temperature and index 1 the room temperature; a set temperature of
		// 0 is shown and kept as 25.
		byte[] temp=hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getValue();
		hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode);
		panelSetTemp=temp[0];
		HwMyLog.d(HwMyLog.deviceLog, "大金空调回调状态："+panelStatus+Arrays.toString(temp));
		if(temp[0]==0){
			setTempText.setText("25℃");
			panelSetTemp=25;
		}else{
			setTempText.setText(temp[0]+"℃");
		}
		roomTempText.setText(temp[1]+"℃");
		// Example: status 11 (binary 1011) is on, 11&6=2 selects heat and 11&24=8 selects low
		// speed.
		if ((panelStatus&1)==0) {
			setBtnEnabled(false);
			// When off, the set-temperature block is hidden and the controls disabled, but the
			// room temperature stays visible.
			setTempRl.setVisibility(View.GONE);
			roomTempLl.setVisibility(View.VISIBLE);
			System.out.println("空调面板--关机");
		}else{
			setBtnEnabled(true);
			setTempRl.setVisibility(View.VISIBLE);
			roomTempLl.setVisibility(View.VISIBLE);
			System.out.println("空调面板--开机");
		}
		if((panelStatus&6)==0){
			setModeView(1);
		}else if((panelStatus&6)==2){
			setModeView(2);
			System.out.println("空调面板--制热");
		}else if((panelStatus&6)==4){
			setModeView(3);
			System.out.println("空调面板--送风");
		}else if((panelStatus&6)==6){
			setModeView(4);
			System.out.println("空调面板--除湿");
		}
		// If bits 3-4 are both 0, no branch matches and setWindView is not called, so the fan
		// views keep what they showed before.
		if((panelStatus&24)==8){
			setWindView(4);
			System.out.println("空调面板--低速");
		}else if((panelStatus&24)==16){
			setWindView(3);
			System.out.println("空调面板--中速");
		}else if((panelStatus&24)==24){
			setWindView(2);
			System.out.println("空调面板--高速");
		}
		
	}
	/**
	 * The power button is left out so the unit can still be switched on while it is off.
	 */
	public void setBtnEnabled(boolean enabled){
		modeSwitchBtn.setEnabled(enabled);
		windSpeedSwitchBtn.setEnabled(enabled);
		addSwitchBtn.setEnabled(enabled);
		lessSwitchBtn.setEnabled(enabled);
	}
	@SuppressLint("WrongConstant")
	public void setModeView(int type){
		coolLinear.setVisibility(View.GONE);
		hotLinear.setVisibility(View.GONE);
		windLinear.setVisibility(View.GONE);
		dehumidityLinear.setVisibility(View.GONE);
		if(type==1)coolLinear.setVisibility(View.VISIBLE);
		if(type==2)hotLinear.setVisibility(View.VISIBLE);
		if(type==3)windLinear.setVisibility(View.VISIBLE);
		if(type==4)dehumidityLinear.setVisibility(View.VISIBLE);
	}
	/**
	 * Types 2, 3 and 4 show high, medium and low speed; any other type, including 1, leaves all
	 * three hidden.
	 */
	public void setWindView(int type){
		lowspeedLinear.setVisibility(View.GONE);
		mediumspeedLinear.setVisibility(View.GONE);
		highspeedLinear.setVisibility(View.GONE);
		if(type==2)highspeedLinear.setVisibility(View.VISIBLE);
		if(type==3)mediumspeedLinear.setVisibility(View.VISIBLE);
		if(type==4)lowspeedLinear.setVisibility(View.VISIBLE);
	}
	/**
	 * Each path except the return button and a temperature already at its limit ends by sending
	 * [status, set temperature]; the default case also sends the unchanged state.
	 */
	public void onClickControl(View v) {
		byte[] temp=new byte[2];
		switch (v.getId()) {
		case R.id.hw_general_dev_return:
			onClickBackFinish(v);
			return;
		case R.id.air_panel_open:
			if((panelStatus&1)==0){
				// Only bit 0 is toggled, so mode and speed bits are kept.
				panelStatus=(byte)(panelStatus|1);
				System.out.println("空调面板-发送--开机");
			}else{
				panelStatus=(byte)panelStatus&254;
				System.out.println("空调面板-发送--关机");
			}
			break;
		case R.id.air_panel_mode:
			// Mask 249 clears bits 1-2 before the next mode is set, cycling cool, heat, fan,
			// dehumidify, then cool; e.g. status 11 (heat) becomes (11&249)|4 = 9|4 = 13 (fan).
			if((panelStatus&6)==0){
				panelStatus=(byte)((panelStatus&249)|2);
				System.out.println("空调面板-发送--制热");
			}else if((panelStatus&6)==2){
				panelStatus=(byte)((panelStatus&249)|4);
				System.out.println("空调面板-发送--送风");
			}else if((panelStatus&6)==4){
				panelStatus=(byte)((panelStatus&249)|6);
				System.out.println("空调面板-发送--除湿");
			}else if((panelStatus&6)==6){
				panelStatus=(byte)panelStatus&249;
				System.out.println("空调面板-发送--制冷");
			}
			break;
		case R.id.air_panel_wind_speed:
			// Mask 231 clears bits 3-4, cycling low, medium, high, then low; e.g. 13 becomes
			// (13&231)|16 = 21. If both bits are 0, nothing changes but the state is still sent.
			if((panelStatus&24)==8){
				panelStatus=(byte)((panelStatus&231)|16);
				System.out.println("空调面板-发送--中速");
			}else if((panelStatus&24)==16){
				System.out.println("空调面板-发送--高速");
				panelStatus=(byte)((panelStatus&231)|24);
			}else if((panelStatus&24)==24){
				panelStatus=(byte)((panelStatus&231)|8);
				System.out.println("空调面板-发送--低速");
			}
			break;
		case R.id.air_panel_temp_add:
			// At the limit the value is clamped and the method returns before sending, so a press
			// at 30 sends nothing.
			if(panelSetTemp>=30){
				panelSetTemp=30;
				return;
			}
			panelSetTemp++;
			break;
		case R.id.air_panel_temp_less:
			if(panelSetTemp<=16){
				panelSetTemp=16;
				return;
			}
			panelSetTemp--;
			break;
		default:
			break;
		}
		temp[0]=(byte)panelStatus;
		temp[1]=(byte) panelSetTemp;
		HwMyLog.d(HwMyLog.deviceLog, "发码：状态："+temp[0]+"设定温度："+temp[1]);
		ElectricSendCmd(mCurrentElecCode,temp);
	}
	

	@Override
	public void ElectricSendCmd(int nDevCode, byte[] value) {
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
				// Rereads and redraws the whole panel, replacing panelStatus and panelSetTemp with
				// the device's values and so overwriting whatever clicks had set.
				initStatus();
				mCurrentDevStatus = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getCmdData();
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 发送当前状态和设定温度
				HwMyLog.d(HwMyLog.deviceLog, "点击发码："+panelStatus+"=============="+panelSetTemp);
				byte[] temp=new byte[2];
				temp[0]=(byte) panelStatus;
				temp[1]=(byte) panelSetTemp;
				ElectricSendCmd(mCurrentElecCode,temp);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		unregisterReceiver(actionReceiver);
	}
}
