/*
 * Plain data holder for one mode entry: a name, index and code, several hour/minute pairs, a
 * picture index, flags, a 22-byte buffer and a short total. Every field is public and also has a
 * getter and setter, so code may write either way and both touch the same storage. Nothing checks
 * ranges, and the bytes hold signed values from -128 to 127.
 */
package com.smarthome.main.model.bean;

public class HwModeFandationInfo {
	public String modeName;
	public byte modeIndex;
	public byte modeCode;
	public byte hour;
	public byte minute;
	public byte startHour;
	public byte startMinute;
	public byte endHour;
	public byte endMinute;
	public byte picIndex;
	public byte peopleFlag;
	public byte arm;
	/**
	 * Preallocated to 22 bytes. setModedemo stores the given reference instead of copying it, and
	 * getModedemo returns this same array, so writes through either one change the bean.
	 */
	public byte[] modedemo = new byte[22];
	/**
	 * Stored as a short, so only values from -32768 to 32767 fit.
	 */
	public short mAllTime;
	public byte weekSelFlag;
	
	public String getModeName() {
		return modeName;
	}
	public void setModeName(String modeName) {
		this.modeName = modeName;
	}
	public byte getModeIndex() {
		return modeIndex;
	}
	public byte getWeekSelFlag() {
		return weekSelFlag;
	}
	public byte getModeCode() {
		return modeCode;
	}
	public void setModeCode(byte modeCode) {
		this.modeCode = modeCode;
	}
	public byte getHour() {
		return hour;
	}
	public byte getMinute() {
		return minute;
	}
	public byte getStartHour() {
		return startHour;
	}
	public byte getStartMinute() {
		return startMinute;
	}
	public byte getEndHour() {
		return endHour;
	}
	public byte getEndMinute() {
		return endMinute;
	}
	public byte getPeopleFlag() {
		return peopleFlag;
	}
	public byte getArm() {
		return arm;
	}
	public byte getPicIndex() {
		return picIndex;
	}
	public byte[] getModedemo() {
		return modedemo;
	}
	public void setModeIndex(byte modeIndex) {
		this.modeIndex = modeIndex;
	}
	public void setWeekSelFlag(byte weekSelFlag) {
		this.weekSelFlag = weekSelFlag;
	}
	public void setHour(byte hour) {
		this.hour = hour;
	}
	public void setMinute(byte minute) {
		this.minute = minute;
	}
	public void setStartHour(byte startHour) {
		this.startHour = startHour;
	}
	
	public void setStartMinute(byte startMinute) {
		this.startMinute = startMinute;
	}
	public void setEndHour(byte endHour) {
		this.endHour = endHour;
	}
	public void setEndMinute(byte endMinute) {
		this.endMinute = endMinute;
	}
	public void setPeopleFlag(byte peopleFlag) {
		this.peopleFlag = peopleFlag;
	}
	public void setArm(byte arm) {
		this.arm = arm;
	}
	public void setPicIndex(byte picIndex) {
		this.picIndex = picIndex;
	}
	public void setModedemo(byte[] modedemo) {
		this.modedemo = modedemo;
	}
	public short getmAllTime() {
		return mAllTime;
	}
	public void setmAllTime(short mAllTime) {
		this.mAllTime = mAllTime;
	}
	
	
}
