/*
 * Describes one device action inside a scene: the device code it targets, an 8-byte command, a
 * delay in seconds, and start and end hour and minute bytes.
 */
package com.smarthome.main.model.bean;

//情景中一个设备的动作
public class HwModeDevCMD {
	int devCode; //设备代码
	/**
	 * Public, and also exposed by getCmd and replaced by setCmd, so callers may write into it
	 * directly; its length is 8 only until another array is set.
	 */
	public byte[] cmd = new byte[8]; //动作
	double delayTime; //延时（秒）
	/**
	 * Hours and minutes are stored as raw signed bytes with no range check.
	 */
	byte startHour;
	byte startMinute;
	byte endHour;
	byte endMinute;

	public int getDevCode() {
		return devCode;
	}
	public void setDevCode(int devCode) {
		this.devCode = devCode;
	}
	public byte[] getCmd() {
		return cmd;
	}
	public void setCmd(byte[] cmd) {
		this.cmd = cmd;
	}
	public double getDelayTime() {
		return delayTime;
	}
	public void setDelayTime(double delayTime) {
		this.delayTime = delayTime;
	}
	public byte getStartHour() {
		return startHour;
	}
	public void setStartHour(byte startHour) {
		this.startHour = startHour;
	}
	public byte getStartMinute() {
		return startMinute;
	}
	public void setStartMinute(byte startMinute) {
		this.startMinute = startMinute;
	}
	public byte getEndHour() {
		return endHour;
	}
	public void setEndHour(byte endHour) {
		this.endHour = endHour;
	}
	public byte getEndMinute() {
		return endMinute;
	}
	public void setEndMinute(byte endMinute) {
		this.endMinute = endMinute;
	}
}
