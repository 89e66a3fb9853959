/*
 * Holds alarm phone numbers and alarm history decoded from gateway payloads. getAllAlarmPhoneData
 * keeps a raw 256-byte copy, decodes eight 20-byte phone strings and broadcasts
 * "action_get_alarm_phone_info". getAlarmHistoryInfo rebuilds the history from fixed 58-byte
 * records without broadcasting. The raw buffer and the Context are static and shared through the
 * singleton, so getInstance(Context) must run before phone data is handled.
 */
package com.smarthome.main.model.alarmphone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwAlarmInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class HwAlarmDataInfo {
	/**
	 * getAlarmPhoneSet returns this array itself, so callers read and can change the stored bytes.
	 */
	private static byte[] alarmPhoneSet = new byte[256];
	public List<String> alarmPhoneList = new ArrayList<>();
	private List<HwAlarmInfo> alarmHistoryList = new ArrayList<>();
	private static Context mContext;
	
	private HwAlarmDataInfo(){

	}
	private static class HwAlarmDataInfoHolder{
		private static HwAlarmDataInfo instance = new HwAlarmDataInfo();
	}
	public static HwAlarmDataInfo getInstance(){
		return HwAlarmDataInfoHolder.instance;
	}
	public static HwAlarmDataInfo getInstance(Context iContext){
		mContext = iContext;
		return HwAlarmDataInfoHolder.instance;
	}
	
	public List<String> getAlarmPhoneList() {
		return alarmPhoneList;
	}
	public List<HwAlarmInfo> getAlarmHistoryList() {
		return alarmHistoryList;
	}
	
	public void setAlarmHistoryList(HwAlarmInfo hwAlarmInfo) {
		 // Despite its name, this appends one record rather than replacing the list.
		 alarmHistoryList.add(hwAlarmInfo);
	}
	public byte[] getAlarmPhoneSet() {
		return alarmPhoneSet;
	}
	
	/**
	 * 发送数据
	 * @param sendCmd
	 */
	public void sendCmd(byte[] sendCmd,int delayed){
		HwSendData.SendCmd(sendCmd, delayed);
	}
	
	/**
	 * 获取报警电话
	 * @param dataInfo
	 */
	public void getAllAlarmPhoneData(byte[] dataInfo){
		// The raw copy is refreshed only for payloads of at least 256 bytes, and shorter ones
		// leave the previous bytes in place.
		if (dataInfo.length>=256) {
			System.arraycopy(dataInfo, 0, HwAlarmDataInfo.alarmPhoneSet, 0, HwAlarmDataInfo.alarmPhoneSet.length);
		}
		
		List<String> alarmDataList = new ArrayList<>();
		// The eight numbers sit at offsets 0, 20, ... 140, so dataInfo needs at least 160 bytes or
		// the copy throws.
		for (int i = 0; i < 8; i++) {
			int nStartLen = i*20;
			byte[] alarmPhone = new byte[20];
			System.arraycopy(dataInfo, nStartLen, alarmPhone, 0, alarmPhone.length);
			
			alarmDataList.add(HwProjectUtil.byteToString(alarmPhone));
			HwMyLog.d(HwMyLog.dataLog +"报警电话====="+ i + "======", HwProjectUtil.byteToString(alarmPhone));
		}
		// The list is replaced, not edited in place.
		alarmPhoneList = alarmDataList;
		Intent it = new Intent("action_get_alarm_phone_info");
		mContext.sendBroadcast(it);
	}
	
	/**
	 * 获取报警历史记录
	 * @param dataInfo
	 */
	public void getAlarmHistoryInfo(byte[] dataInfo){
		alarmHistoryList.clear();
		// Integer division drops a trailing partial record, so 120 bytes give 2 records and the
		// last 4 bytes are ignored.
		int size = dataInfo.length/58;
		for (int i = 0; i < size; i++) {
			int nStart = i*58;
			HwAlarmInfo hwAlarmInfo ;
			// A first byte of 0xff marks an empty record. Bytes 8-11 hold the UTC time, 12-33 the
			// area name, 34-55 the user name and 56-57 the alarm code, and bytes 0-7 are not read
			// here.
			if (dataInfo[nStart] != (byte) 0xff) {
				hwAlarmInfo = new HwAlarmInfo();
				byte[] utcTime = new byte[4];
				System.arraycopy(dataInfo, 8+nStart, utcTime, 0, utcTime.length);
				int utc = HwProjectUtil.byteArrayToInt(utcTime);
				hwAlarmInfo.setDataInfo(HwProjectUtil.getDataUtc(utc));
				byte[] areaName = new byte[22];
				System.arraycopy(dataInfo, 12+nStart, areaName, 0, areaName.length);
				// A zero first byte gives an empty area name instead of a decoded string.
				if (areaName[0] != 0) {
					hwAlarmInfo.setAreaName(HwProjectUtil.byteToString(areaName));
				}else{
					hwAlarmInfo.setAreaName("");
				}
				byte[] userName = new byte[22];
				System.arraycopy(dataInfo, 34+nStart, userName, 0, userName.length);
				hwAlarmInfo.setUserName(HwProjectUtil.byteToString(userName));
				byte[] alarmCode = new byte[2];
				System.arraycopy(dataInfo, 56+nStart, alarmCode, 0, alarmCode.length);
				hwAlarmInfo.setAlarmCode(HwProjectUtil.byte2short(alarmCode));
				alarmHistoryList.add(hwAlarmInfo);
			}
		}
	}
}
