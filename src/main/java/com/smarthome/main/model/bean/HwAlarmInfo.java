/*
 * Carries one alarm record for display: the alarm time as ready-made text, the area and device or
 * user names, and a numeric alarm code, each read and set through plain accessors.
 */
package com.smarthome.main.model.bean;

//报警记录
public class HwAlarmInfo {
	String dataInfo; //报警时间
	String areaName; //区域名称
	String userName; //设备/用户名称
	int alarmCode; //报警码

	public String getDataInfo() {
		return dataInfo;
	}
	public void setDataInfo(String dataInfo) {
		this.dataInfo = dataInfo;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getAlarmCode() {
		return alarmCode;
	}
	public void setAlarmCode(int alarmCode) {
		this.alarmCode = alarmCode;
	}
}
