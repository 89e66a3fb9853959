/*
 * Bean for one alarm area: index, area code, image byte, a raw 22-byte description and 4-byte
 * password alongside their String forms, and a map of HwElectricInfo keyed by Integer. Fields are
 * package-private, so other classes in this package can read them without the accessors.
 */
package com.smarthome.main.model.bean;

import java.util.HashMap;
import java.util.Map;

//警区信息

public class HwAreaInfo {
	byte areaIndex;     //警区索引
	byte areaCode;		//警区号
	byte areaImage;     //警区图片
	/**
	 * Starts as a zero-filled 22-byte array, and setAreaDescribe stores the given array without
	 * copying it.
	 */
	byte[] areaDescribe = new byte[22]; //警区描述
	String areaName; //警区描述
	byte[] areaPwd = new byte[4]; //警户密码
	String areaPassword; //警户密码
	Map<Integer, HwElectricInfo> electricInfoDataMap = new HashMap<Integer, HwElectricInfo>(); //报警区电器配置信息
	
	public byte getAreaIndex() {
		return areaIndex;
	}
	public void setAreaIndex(byte areaIndex) {
		this.areaIndex = areaIndex;
	}
	public byte[] getAreaDescribe() {
		// Returns the stored array itself, so changes by the caller show up in this object.
		return areaDescribe;
	}
	public void setAreaDescribe(byte[] areaDescribe) {
		this.areaDescribe = areaDescribe;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public byte[] getAreaPwd() {
		// Returns the stored password array itself, not a copy.
		return areaPwd;
	}
	public void setAreaPwd(byte[] areaPwd) {
		this.areaPwd = areaPwd;
	}
	public String getAreaPassword() {
		return areaPassword;
	}
	public void setAreaPassword(String areaPassword) {
		this.areaPassword = areaPassword;
	}
	public byte getAreaImage() {
		return areaImage;
	}
	public void setAreaImage(byte areaImage) {
		this.areaImage = areaImage;
	}
	
	public Map<Integer, HwElectricInfo> getElectricInfoDataMap() {
		// Returns the live map, so entries added by callers are kept in this area.
		return electricInfoDataMap;
	}
	public void setElectricInfoDataMap(Map<Integer, HwElectricInfo> electricInfoDataMap) {
		this.electricInfoDataMap = electricInfoDataMap;
	}
	public byte getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(byte areaCode) {
		this.areaCode = areaCode;
	}
	
}
