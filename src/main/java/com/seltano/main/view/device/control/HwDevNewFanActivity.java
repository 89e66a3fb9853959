/*
 * Shows and edits a panel whose whole state is two values: a status byte and a set temperature.
 * The status byte holds power in bit 0x10, mode in bit 0x20 and wind speed in the low two bits.
 * initStatus reads both values from the device presenter and redraws the views. Each button click
 * changes one field in onClickControl and immediately sends both bytes through the overridden
 * ElectricSendCmd, which routes them by mCurrentType. An action_device_state_change broadcast
 * reruns initStatus, so device reports overwrite the local copy; the receiver is registered in
 * onCreate and unregistered in onDestroy.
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

public class HwDevNewFanActivity extends HwDevBaseActivity{
	
	private RelativeLayout setTempRl;
	private LinearLayout roomTempLl;
	private TextView setTempText;
	private TextView roomTempText;
	private LinearLayout coolLinear;
	private LinearLayout hotLinear;
	private LinearLayout lowspeedLinear;
	private LinearLayout mediumspeedLinear;
	private LinearLayout highspeedLinear;
	private LinearLayout autospeedLinear;
	private Button openSwitchBtn;
	private Button modeSwitchBtn;
	private Button windSpeedSwitchBtn;
	private Button addSwitchBtn;
	private Button lessSwitchBtn;
	
	/**
	 * Only the low byte matters. Values pass through (byte) casts, so when bit 7 is set the int
	 * goes negative, but every mask here tests only low bits.
	 */
	int panelStatus;//面板当前状态值
	/**
	 * Kept between 10 and 30 by the add and less buttons; it starts from the device value, or from
	 * 25 when the device reports 0.
	 */
	int panelSetTemp;//设定面板温度值
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_device_newfan_activity);
		initDaiKin();
		// Registered after initDaiKin, so the receiver's call to initStatus finds the views
		// already set.
		registerBroadcast();
	}
	/**
	 * 注册广播
	 */
	public void registerBroadcast(){
		IntentFilter statusFilter = new IntentFilter();
		statusFilter.addAction("action_device_state_change");
		registerReceiver(actionReceiver, statusFilter);
	}
	/**
	 * 初始化其余dx面板组件
	 */
	public void initDaiKin(){
		// Every view is looked up before initStatus runs, because initStatus writes to them.
		TextView widgetName = (TextView)findViewById(R.id.hw_dev_control_general_name);
		widgetName.setText(electricName);
		setTempRl = (RelativeLayout)findViewById(R.id.hw_newfan_set_temp_rl);
		roomTempLl = (LinearLayout)findViewById(R.id.hw_newfan_room_temp_ll);
		setTempText = (TextView)findViewById(R.id.hw_newfan_set_temp_text);
		roomTempText = (TextView)findViewById(R.id.hw_newfan_room_temp_text);
		
		openSwitchBtn = (Button)findViewById(R.id.newfan_open);
		modeSwitchBtn = (Button)findViewById(R.id.newfan_mode);
		windSpeedSwitchBtn = (Button)findViewById(R.id.newfan_wind_speed);
		addSwitchBtn = (Button)findViewById(R.id.newfan_temp_add);
		lessSwitchBtn = (Button)findViewById(R.id.newfan_temp_less);
		
		coolLinear = (LinearLayout)findViewById(R.id.hw_newfan_mode_cool_ll);
		hotLinear = (LinearLayout)findViewById(R.id.hw_newfan_mode_hot_ll);
		lowspeedLinear = (LinearLayout)findViewById(R.id.hw_newfan_wind_lowspeed_ll);
		mediumspeedLinear = (LinearLayout)findViewById(R.id.hw_newfan_wind_mediumspeed_ll);
		highspeedLinear = (LinearLayout)findViewById(R.id.hw_newfan_wind_highspeed_ll);
		autospeedLinear = (LinearLayout)findViewById(R.id.hw_newfan_wind_auto_ll);
		initStatus();
	}
	long oldTime;
	/**
	 * 初始化面板状态
	 */
	public void initStatus(){
		// Needs the presenter to hold this device's status with at least two value bytes: byte 0
		// is the set temperature and byte 1 the room temperature.
		panelStatus = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getCmdData();
		byte[] statusData = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getValue();
		hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode);
		panelSetTemp = statusData[0];
		
		// A set temperature of 0 is treated as unset: 25 is shown and also stored, so the next
		// send carries 25.
		if (statusData[0] == 0) {
			setTempText.setText("25℃");
			panelSetTemp = 25;
		} else {
			setTempText.setText((int)statusData[0]+"℃");
		}
		roomTempText.setText((int)statusData[1]+"℃");
		// When power bit 0x10 is clear, both temperature views are hidden and the mode, speed, add
		// and less buttons are disabled. The power button stays enabled so the panel can be
		// switched on.
		if ((panelStatus & 0x10) == 0x00) {
			setBtnEnabled(false);
			setTempRl.setVisibility(View.GONE);
			roomTempLl.setVisibility(View.GONE);
			System.out.println("空调面板--关机");
		} else {
			setBtnEnabled(true);
			setTempRl.setVisibility(View.VISIBLE);
			roomTempLl.setVisibility(View.VISIBLE);
			System.out.println("空调面板--开机");
		}
		if ((panelStatus & 0x20) == 0x00) {
			setModeView(1);
			System.out.println("空调面板--制冷");
		} else {
			setModeView(2);
			System.out.println("空调面板--制热");
		}
		// The low two bits map 0 auto, 1 high, 2 medium and 3 low onto setWindView types 1 to 4.
		if((panelStatus & 0x03) == 0x00){
			setWindView(1);
			System.out.println("空调面板--自动");
		}else if((panelStatus & 0x03) == 0x01){
			setWindView(2);
			System.out.println("空调面板--高速");
		}else if((panelStatus & 0x03) == 0x02){
			setWindView(3);
			System.out.println("空调面板--中速");
		}else if((panelStatus & 0x03) == 0x03){
			setWindView(4);
			System.out.println("空调面板--低速");
		}
		
	}
	/**
	 * 设置“加”、“减”、“风速”、“模式”设置按钮是否可用
	 * @param enable true->可用；false->不可用
	 */
	public void setBtnEnabled(boolean enable){
		modeSwitchBtn.setEnabled(enable);
		windSpeedSwitchBtn.setEnabled(enable);
		addSwitchBtn.setEnabled(enable);
		lessSwitchBtn.setEnabled(enable);
	}
	/**
	 * 设置模式界面
	 * @param mode 1->制冷；2->制热
	 */
	public void setModeView(int mode){
		// Both views are shown first and then one is hidden, so any mode other than 1 or 2 leaves
		// both visible.
		coolLinear.setVisibility(View.VISIBLE);
		hotLinear.setVisibility(View.VISIBLE);
		if(mode == 1){
			hotLinear.setVisibility(View.GONE);
		}
		if(mode == 2){
			coolLinear.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置风速界面
	 * @param type 1->自动；2->高速；3->中速；4->低速
	 */
	public void setWindView(int type){
		// All four views are hidden, then only the one matching type is shown; an unknown type
		// leaves all four hidden.
		lowspeedLinear.setVisibility(View.GONE);
		mediumspeedLinear.setVisibility(View.GONE);
		highspeedLinear.setVisibility(View.GONE);
		autospeedLinear.setVisibility(View.GONE);
		if(type == 1){
			autospeedLinear.setVisibility(View.VISIBLE);
		} if(type == 2){
			highspeedLinear.setVisibility(View.VISIBLE);
		} if(type == 3){
			mediumspeedLinear.setVisibility(View.VISIBLE);
		} if(type == 4){
			lowspeedLinear.setVisibility(View.VISIBLE);
		}
	}
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){     
        @Override     
       public void handleMessage(Message msg) {     
          super.handleMessage(msg);     
          switch (msg.what) {     
          case 1:     
        	  	HwMyLog.d(HwMyLog.deviceLog, "点击发码："+ panelStatus + "==============" +panelSetTemp);
        	  	byte[] dxData = new byte[2];
				dxData[0] = (byte)panelStatus;
				dxData[1] = (byte)panelSetTemp;
				ElectricSendCmd(mCurrentElecCode, dxData);
        	   break;  
          default:  
             break;  
          }  
       }  
    };  
	public void onClickControl(View v) {
		// Every path except return ends by sending both bytes; an id not listed below still sends
		// the unchanged pair.
		byte[] appStatus = new byte[2];
		switch (v.getId()) {
		case R.id.hw_general_dev_return:
			onClickBackFinish(v);
			return;
		case R.id.newfan_open:
			if ((panelStatus & 0x10) == 0x00) {
				panelStatus = (byte)(panelStatus | 0x10);//打开开关
				System.out.println("空调面板-发送--开机");
			} else {
				panelStatus = (byte)(panelStatus & 0xEF);//关闭开关
				System.out.println("空调面板-发送--关机");
			}
			break;
		case R.id.newfan_mode:
			if ((panelStatus & 0x20) == 0x00) {
				// OR with 0x30 sets the mode bit and the power bit together. Example: 0x00 becomes
				// 0x30, and pressing again clears only 0x20, giving 0x10.
				panelStatus = (byte)(panelStatus | 0x30);//打开开关,制热
				System.out.println("空调面板-发送--制热");
			} else {
				panelStatus = (byte)(panelStatus & 0xDF);//制冷
				System.out.println("空调面板-发送--制冷");
			}
			break;
		case R.id.newfan_wind_speed:
			// Speed cycles from auto to high, medium, low and back to auto. Example: 0x12 (power
			// on, medium) becomes 0x13, then 0x10.
			if((panelStatus & 0x03) == 0x00){//自动->高速
				panelStatus = (byte)((panelStatus & 0xFD) | 0x01);
				System.out.println("空调面板-发送--高速");
			}else if((panelStatus & 0x03) == 0x01){//高速->中速1
				panelStatus = (byte)((panelStatus & 0xFE) | 0x02);
				System.out.println("空调面板-发送--中速");
			}else if((panelStatus & 0x03) == 0x02){//中速1->低速
				System.out.println("空调面板-发送--低速");
				panelStatus = (byte)(panelStatus | 0x03);
			}else if((panelStatus & 0x03) == 0x03){//低速->自动
				panelStatus = (byte)(panelStatus & 0xFC);
				System.out.println("空调面板-发送--自动");
			}
			break;
		case R.id.newfan_temp_add:
			// Example: 29 goes to 30 and a further press keeps 30; a value already above 30 is
			// pulled down to 30.
			if(panelSetTemp >= 30){//30°为上限
				panelSetTemp = 30;
			}else{
				panelSetTemp ++;
			}
			break;
		case R.id.newfan_temp_less:
			if(panelSetTemp <= 10){//10°为下限
				panelSetTemp = 10;
			}else{
				panelSetTemp --;
			}
			break;
		}
		appStatus[0] = (byte)panelStatus;
		appStatus[1] = (byte)panelSetTemp;
		HwMyLog.d(HwMyLog.deviceLog, "发码：状态："+appStatus[0] +"设定温度："+appStatus[1]);
		ElectricSendCmd(mCurrentElecCode, appStatus);
	}
	@Override
	public void ElectricSendCmd(int nDevCode, byte[] value) {
		if (mCurrentType == 1) {
			hwDevicePresenter.ctlDevice(nDevCode, value);
		} else if(mCurrentType == 2){
			byte[] cmdData = new byte[8];
			cmdData[0] = 0x02;
			cmdData[1] = value[0];
			cmdData[2] = value[1];
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmdData);
		}
	}
	/**
	 * 界面接收广播
	 */
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action_device_state_change")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备状态同步");
				// Reloads the local status and temperature from the presenter, then copies the
				// status into the inherited mCurrentDevStatus.
				initStatus();
				mCurrentDevStatus = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getCmdData();
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made from onCreate.
		unregisterReceiver(actionReceiver);//注销广播
	}
}
